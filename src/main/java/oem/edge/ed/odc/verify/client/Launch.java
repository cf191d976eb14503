package oem.edge.ed.odc.verify.client;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Launches a simulation, compile, model build or both for the chosen files. Each job gets an
 * output package on the dropbox holding its job file, launch.parms, and a local results folder
 * that the project's result search fills once the job's results arrive.
 */
public class Launch {
	public static final int CMD_SIM = 0;
	public static final int CMD_COMPILE = 1;
	public static final int CMD_BUILD = 2;
	public static final int CMD_COMPILE_BUILD = 3;
	private static final String[] CMD_NAMES = { "sim", "compile", "build", "compile_build" };
	private static final String JOB_FILENAME = "launch.parms";

	private ClientResource client;
	private int launchCmd;
	private File optionsFile;
	private JDialog ivjLaunchFrame;

	public Launch(ClientResource client, int launchCmd) {
		this.client = client;
		this.launchCmd = launchCmd;
	}

	public void setLaunchCmd(int launchCmd) {
		this.launchCmd = launchCmd;
	}

	public void setOptionsFile(File optionsFile) {
		this.optionsFile = optionsFile;
	}

	public JDialog getLaunchFrame(String title, ClientFile[] files) {
		return getLaunchFrame(title, files, null);
	}

	/**
	 * Shows a modal dialog with the chosen files, the given panel under them, and the buttons
	 * Launch and Cancel; returns once it is closed.
	 */
	public JDialog getLaunchFrame(String title, final ClientFile[] files, JPanel configPanel) {
		try {
			ivjLaunchFrame = new JDialog(client.getVerClient(), title, true);
			ivjLaunchFrame.setName("LaunchFrame");
			String[] names = new String[files.length];
			for (int i = 0; i < files.length; i++)
				names[i] = files[i].getDispName();
			JPanel content = new JPanel(new BorderLayout(4, 4));
			content.add(new JScrollPane(new JList(names)), BorderLayout.NORTH);
			if (configPanel != null)
				content.add(configPanel, BorderLayout.CENTER);
			JPanel buttons = new JPanel();
			JButton launchButton = new JButton("Launch");
			launchButton.addActionListener(e -> doLaunch(files));
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(e -> ivjLaunchFrame.dispose());
			buttons.add(launchButton);
			buttons.add(cancelButton);
			content.add(buttons, BorderLayout.SOUTH);
			ivjLaunchFrame.setContentPane(content);
			ivjLaunchFrame.pack();
			ivjLaunchFrame.setLocationRelativeTo(client.getVerClient());
			ivjLaunchFrame.setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
		return ivjLaunchFrame;
	}

	/**
	 * Sends the local files to the package the screen shows, then makes the jobs: one per file for
	 * a simulation, one for all the files otherwise.
	 */
	private void doLaunch(ClientFile[] files) {
		try {
			ClientProject project = client.getCurrentProject();
			ClientModel model = project.getCurrentModel();
			VerificationDropbox dropbox = client.getDropbox();
			Vector localFiles = new Vector();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isLocal())
					localFiles.addElement(files[i]);
			}
			if (localFiles.size() > 0)
				dropbox.transferFiles(launchCmd == CMD_SIM ? project.getTestPkg() : model.getDesignPkg(), localFiles);

			if (launchCmd == CMD_SIM) {
				ClientConfig config = project.getCurrentConfig();
				ClientFile[] cfgFiles = { config.pFile, config.cFile, config.fFile, config.sFile, config.rFile };
				Vector localCfgFiles = new Vector();
				for (int i = 0; i < cfgFiles.length; i++) {
					if (cfgFiles[i].isLocal() && cfgFiles[i].isFile())
						localCfgFiles.addElement(cfgFiles[i]);
				}
				if (localCfgFiles.size() > 0)
					dropbox.transferFiles(model.getCfgPkg(), localCfgFiles);
				for (int i = 0; i < files.length; i++)
					makeJob(files[i].getName(), new ClientFile[] { files[i] });
			} else
				makeJob(CMD_NAMES[launchCmd], files);

			ivjLaunchFrame.dispose();
			client.getLogFile().writeLine("Launched " + CMD_NAMES[launchCmd] + " of " + files.length + " files for model " + model.getName());
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}

	/**
	 * Writes the job file into the job's results folder and hands it to the dropbox, which creates
	 * the job's output package and uploads the file into it.
	 */
	private void makeJob(String jobName, ClientFile[] files) {
		ClientProject project = client.getCurrentProject();
		String modelName = project.getCurrentModel().getName();
		File resultsDir = new File(client.getClientConfigFile().getHomeDir() + project.getOutputPkgNamePrefix(File.separator)
				+ File.separator + modelName + "_" + jobName);
		resultsDir.mkdirs();
		File jobFile = new File(resultsDir, JOB_FILENAME);
		// ParmsIO appends, so a job file left from an earlier launch goes first.
		jobFile.delete();

		Vector fileNames = new Vector();
		for (int i = 0; i < files.length; i++)
			fileNames.addElement(files[i].getName());
		Vector parms = new Vector();
		parms.addElement(new Parameter("COMMAND", CMD_NAMES[launchCmd]));
		parms.addElement(new Parameter(ClientResource.K_MODEL, modelName));
		parms.addElement(new Parameter("FILES", fileNames));
		if (launchCmd == CMD_SIM) {
			ClientConfig config = project.getCurrentConfig();
			parms.addElement(new Parameter(ClientResource.K_RTX_NAME, project.getCurrentRTX()));
			parms.addElement(new Parameter(ClientResource.K_PARM_FILE, config.pFile.getName()));
			parms.addElement(new Parameter(ClientResource.K_CTRL_FILE, config.cFile.getName()));
			parms.addElement(new Parameter(ClientResource.K_FACS_FILE, config.fFile.getName()));
			parms.addElement(new Parameter(ClientResource.K_STKS_FILE, config.sFile.getName()));
			parms.addElement(new Parameter(ClientResource.K_RESET_FILE, config.rFile.getName()));
			if (optionsFile != null)
				parms.addAll(new ParmsIO(optionsFile.getAbsolutePath()).readFile());
		}
		new ParmsIO(jobFile.getAbsolutePath()).writeParameters(parms, jobFile.getAbsolutePath());
		client.getDropbox().createPkgAndTransfer(project.getOutputPkgName(jobName, modelName), jobFile);
	}
}
