package oem.edge.ed.odc.verify.client;

import java.awt.BorderLayout;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Main window of the verification client. Before login it shows only a File menu; once the
 * dropbox has set up every project it shows a tab for each verification function, with the menu
 * bar of the selected one.
 */
public class VerificationClient extends JFrame {
	public static String TITLE = "Verification Client";

	public ClientResource clientRes;
	private LoginDialog loginDialog;
	private JMenuBar ivjLoginMenuBar;
	private JMenu ivjFileMenu;
	private JMenuItem ivjExitMenuItem;
	private JTabbedPane ivjFunctionTabs;
	private Vector functions = new Vector();
	private boolean loggedIn = false;
	private boolean exitWhenLoggedOut = false;
	private String startProject;

	public VerificationClient() {
		super(TITLE);
		clientRes = new ClientResource(this);
		loginDialog = new LoginDialog(this, clientRes.getDropbox());
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				doExit();
			}
		});
		setJMenuBar(getLoginMenuBar());
		setSize(1000, 700);
		resetToLoggedOut();
	}

	/**
	 * VerificationClient HOST PORT: shows the window and asks the user to log in.
	 */
	public static void main(String[] args) {
		VerificationClient client = new VerificationClient();
		client.clientRes.getDropbox().setServer(args[0], Integer.parseInt(args[1]));
		client.setVisible(true);
		client.loginDialog.loginUser();
	}

	/**
	 * Hosted start: the host has connected the socket and put the user's token in the system
	 * property "token"; the client logs in with it at once and opens on projectName.
	 */
	public static void start(String projectName, Socket socket) {
		VerificationClient client = new VerificationClient();
		client.startProject = projectName;
		VerificationDropbox dropbox = client.clientRes.getDropbox();
		dropbox.setSocket(socket);
		dropbox.setToken(System.getProperty("token"));
		client.setVisible(true);
		client.clientRes.busyCursor(true);
		if (!dropbox.loginToServer())
			client.resetToConnecting();
	}

	private JMenuBar getLoginMenuBar() {
		if (ivjLoginMenuBar == null) {
			try {
				ivjLoginMenuBar = new JMenuBar();
				ivjLoginMenuBar.setName("LoginMenuBar");
				ivjLoginMenuBar.add(getFileMenu());
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjLoginMenuBar;
	}

	private JMenu getFileMenu() {
		if (ivjFileMenu == null) {
			try {
				ivjFileMenu = new JMenu("File");
				ivjFileMenu.setName("FileMenu");
				ivjFileMenu.add(loginDialog.getLoginMI());
				ivjFileMenu.add(loginDialog.getLogoutMI());
				ivjFileMenu.add(getExitMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjFileMenu;
	}

	private JMenuItem getExitMenuItem() {
		if (ivjExitMenuItem == null) {
			try {
				ivjExitMenuItem = new JMenuItem("Exit");
				ivjExitMenuItem.setName("ExitMenuItem");
				ivjExitMenuItem.addActionListener(e -> doExit());
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjExitMenuItem;
	}

	/**
	 * Called by the dropbox once every project package is set up. Runs on the Swing thread, and
	 * builds the screens again after a new login.
	 */
	public void initialize() {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(this::initialize);
			} catch (Exception e) {
				VerificationException.handleException(e);
			}
			return;
		}
		try {
			clientRes.addConfigsToProjects();
			clientRes.initializeCurrents();
			if (startProject != null && clientRes.getProjects().isExist(startProject))
				clientRes.makeProjectCurrent(startProject);
			clientRes.setupLogFile();

			functions = new Vector();
			functions.addElement(new Simulation(clientRes));
			functions.addElement(new CompileModelBuild(clientRes));
			functions.addElement(new EditParameterFile(clientRes));
			functions.addElement(new EditTestcase(clientRes));
			functions.addElement(new TransferFiles(clientRes));
			functions.addElement(new ViewProgress(clientRes));
			String[] titles = { "Simulation", "Compile / Model Build", "Edit Parameter File", "Edit Testcase", "Transfer Files", "View Progress" };

			ivjFunctionTabs = new JTabbedPane();
			ivjFunctionTabs.setName("FunctionTabs");
			for (int i = 0; i < functions.size(); i++) {
				VerificationFunction function = (VerificationFunction) functions.elementAt(i);
				JPanel tab = new JPanel(new BorderLayout());
				tab.add(function.getToolBarPnl(), BorderLayout.NORTH);
				tab.add(function.getJPanel(), BorderLayout.CENTER);
				ivjFunctionTabs.addTab(titles[i], tab);
			}
			ivjFunctionTabs.addChangeListener(e -> showFunction(ivjFunctionTabs.getSelectedIndex()));
			setContentPane(ivjFunctionTabs);
			showFunction(0);
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}

	/**
	 * Shows the menu bar of the function on the given tab, with Login... and Logout on top of its
	 * File menu, and brings the function up to date.
	 */
	private void showFunction(int index) {
		VerificationFunction function = (VerificationFunction) functions.elementAt(index);
		function.getFileMenu().insert(loginDialog.getLoginMI(), 0);
		function.getFileMenu().insert(loginDialog.getLogoutMI(), 1);
		setJMenuBar(function.getJMenuBar());
		function.doUpdates();
		validate();
		repaint();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void resetToConnecting() {
		loginDialog.getLoginMI().setEnabled(false);
		loginDialog.getLogoutMI().setEnabled(false);
	}

	public void resetToLoggedIn() {
		loggedIn = true;
		loginDialog.getLoginMI().setEnabled(false);
		loginDialog.getLogoutMI().setEnabled(true);
	}

	public void resetToLoggedOut() {
		loggedIn = false;
		loginDialog.getLoginMI().setEnabled(true);
		loginDialog.getLogoutMI().setEnabled(false);
		loginDialog.getUserIdTextField().setEnabled(true);
	}

	/**
	 * File > Exit and the window's close box. When logged in, the client logs off first and ends
	 * once the logout answer comes.
	 */
	public void doExit() {
		if (isLoggedIn()) {
			exitWhenLoggedOut = true;
			loginDialog.doLogout();
		} else
			exit();
	}

	/**
	 * Called when the logout answer comes: ends the program if the user asked to exit.
	 */
	public void exitIfReady() {
		if (exitWhenLoggedOut)
			exit();
	}

	public void exit() {
		dispose();
		System.exit(0);
	}
}
