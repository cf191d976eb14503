/*
 * Builds and drives the simulation step of a verification client: a Swing pane for picking
 * testcase files and editing a named simulation configuration, a menu bar, toolbar handlers, an
 * options dialog, and the launch of a simulation. Widgets are created lazily by getters, and the
 * constructor wires listeners through those getters, so the main pane, the config pulldowns and
 * the menu items already exist once construction ends. The configVisible flag is shared state: the
 * show/hide button flips it, and the getters for the modify panel and its Save and Restore
 * Defaults buttons apply it on every call. Configuration edits flow from the pulldown panels into
 * a ClientConfig stored on the current model. Simulator options are written to an options file,
 * which is handed to the Launch object before its frame opens.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Works through the client reference, toolbar buttons, menu getters and constants it inherits from
 * VerificationFunction, since none of them are declared here.
 */
public class Simulation extends VerificationFunction {
	
 /**
  * Shared show/hide state for the modify-configuration panel and its two buttons. It starts false,
  * so they stay hidden until the user presses the show button.
  */
 private boolean configVisible = false;
 private JButton configVisibleButton;
 private JButton saveConfigButton;
 private JButton defaultConfigButton;
 /**
  * Created once by getLaunch and then reused, so the options file set by saveOptions stays
  * attached for later launches.
  */
 private Launch launch;
 private PulldownPanel selectConfigPulldown;
 private Dimension arrowPaneDim = new Dimension(100, 25);
 private ButtonListener buttonListener = new ButtonListener();
 private OptionsFrame optionsFrame;
 private ResultPanel resultPanel;           
 private FilePanel filePanel;
 private JPanel optionsPanel;
 private JPanel simulationPane;
 private JComboBox comboBox;
 private JMenu launchMenu;
 private JMenu optionsMenu;
 private JMenuItem simLaunchMI;
 private JMenuItem optionsMI;
 private JMenuBar menuBar;
 /**
  * One listener instance serves every button, menu item, pulldown and toolbar button, and
  * actionPerformed tells them apart by event source.
  */
 private SimActionListener simActionListener = new SimActionListener();
 private JPanel modifyConfigPanel;
 private JPanel configPanel;
 private PulldownPanel rtxPanel;
 private PulldownPanel tcPanel;
 private PulldownPanel pmPanel;
 private PulldownPanel ctPanel;
 private PulldownPanel fcPanel;
 private PulldownPanel stPanel;
 private PulldownPanel resetPanel;
 private JPanel testcasePanel;
 private JPanel simPanel;
 private JPanel confirmConfigPanel;
 private JLabel confirmConfigLabel;
 private JTable configTable;
 /**
  * Reassigned by saveOptions, on each run, to the options file under the project home directory.
  */
 private File optionsFile;
 
 
 //	-------- Options Panel Items ----------------------------------------
 private JCheckBox saveAetCB;
		 
 private JCheckBox optimizeCB;

 private JTextField cmdLine;

 private JTextField timeoutTF;

 private JCheckBox aETOnOffCB;

 private JCheckBox savePassesCB;

 private JCheckBox updateAssertsCB;

 private JTextField aETStartTF;
		
 private JTextField aETStopTF;
		
 private JTextField seedTF;
		
 private JTextField rtxLevelTF;
		
 private JTextField simLevelTF;
		
 private JTextField logFileTF; 
 
 private JTextField resetTF;
 private JTextField initialVTF;
 private JTextField sticksTF;
 private JTextField controlTF;
 
 /**
  * Mirrors the waveform pulldown's choice. SimActionListener writes it when the pulldown fires and
  * saveOptions reads it. It starts as "off", matching the pulldown's first entry.
  */
 public String waveformOnOff = "off";
 
 

 //---------------------------------------------------------------------------------
 //--------------------- constructor ------------------------
    
 public Simulation(ClientResource resourceElement) {
	super(resourceElement);
     // Attaching listeners here also forces the main pane and the config pulldowns to be built
     // during construction, which needs the client's current project, model and configs to be
     // available.
     initConnections();
 }
 
 
 /**
  * Toggles the configuration section on mouse release of the show/hide button. The other mouse
  * callbacks are empty, and releases on any other source are ignored.
  */
 class ButtonListener implements MouseListener {
     
     public void mouseClicked(MouseEvent e) {
         
     }
     
     public void mouseEntered(MouseEvent e) {
         
     }
     
     public void mouseExited(MouseEvent e) {
         
     }
     
     public void mousePressed(MouseEvent e) {
         
     }
     
     public void mouseReleased(MouseEvent e) {
         if (e.getSource() == getConfigVisibleButton()) {
             if (configVisible) {
                 setConfigVisibleButtonDeselected();
             } else {
                 setConfigVisibleButtonSelected();
             }
         }
     }
 }


 public Launch getLaunch() {
     // Built on first use with the simulation command. doLaunch sets the same command again before
     // each launch.
     if (launch == null) {
         launch = new Launch(client, Launch.CMD_SIM);
     }
     return launch;
 }


 //---------------------------------------------------------------------------------
 
 public PulldownPanel getRtxPanel() {
     if (rtxPanel == null) {
         // Holds the project's environment exe names, filled by doRefreshConfig. doSaveConfig
         // stores its selection as the config's rtxName.
         rtxPanel =
             new PulldownPanel(this,
                 "Simulation Environment Exe", false, false);
     }
     return rtxPanel;
 }
 //---------------------------------------------------------------------------------

 public void doUpdates() {
	 // Points the file panel at the client's current local testcase directory, then re-lays out
	 // the main pane so the change shows.
	 getFilePanel().setLocalDir(client.getLclTcDir());
	 getJPanel().doLayout();
 }
 //---------------------------------------------------------------------------------
 
 public FilePanel getFilePanel() {
     if (filePanel == null) {
         // Built from the local testcase dir, the dropbox and the current project's test package
         // as they are at first use. Later directory changes reach it only through doUpdates.
         filePanel = new FilePanel(client.getLclTcDir(),
                 client.getDropbox(), client.getCurrentProject().getTestPkg(),
                 client );
     }
     return filePanel;
 }
 //---------------------------------------------------------------------------------

 public PulldownPanel getTcPanel() {
     if (tcPanel == null) {
         tcPanel =
             new PulldownPanel(this, "Testcase File", true, true);
     }
     return tcPanel;
 }

 //---------------------------------------------------------------------------------
 public PulldownPanel getPmPanel() {
     // Each file pulldown is created once. doRefreshConfig replaces its entries with the one file
     // stored in the selected config, and doSelectConfigFile makes a chosen local file its
     // selection.
     if (pmPanel == null) {
         pmPanel =
             new PulldownPanel(this,
                 "Parameter File", true, true);
     }
     return pmPanel;
 }
 //---------------------------------------------------------------------------------
 public PulldownPanel getCtPanel() {
     if (ctPanel == null) {
         ctPanel =
             new PulldownPanel(this,
                 "Environment Control File (Opt)", true, true);
     }
     return ctPanel;
 }

 //---------------------------------------------------------------------------------
 public PulldownPanel getFcPanel() {
     if (fcPanel == null) {
         fcPanel =
             new PulldownPanel(this,
                 "Facs File", true, true);
     }
     return fcPanel;
 }
 //---------------------------------------------------------------------------------
 public PulldownPanel getStPanel() {
     if (stPanel == null) {
         stPanel =
             new PulldownPanel(this,
                 "Sticks File", true, true);
     }
     return stPanel;
 }
 //---------------------------------------------------------------------------------

 public PulldownPanel getResetPanel() {
     if (resetPanel == null) {
         resetPanel =
             new PulldownPanel(this,
                 "Reset File", true, true);
     }
     return resetPanel;
 }

 //---------------------------------------------------------------------------------
 //--------------------- init connections---------------------
 //---------------------------------------------------------------------------------
 
 public void initConnections() {
    
    // This runs first because the first call of getConfigVisibleButton builds the main pane and
    // modify panel through setConfigVisibleButtonDeselected, so the pulldowns used on the
    // following lines already exist.
    getConfigVisibleButton().addMouseListener(buttonListener);
    getOptionsMI().addActionListener(simActionListener);
    getSimLaunchMI().addActionListener(simActionListener);
    getSaveConfigButton().addActionListener(simActionListener);
    getDefaultConfigButton().addActionListener(simActionListener);    
    getConfigSelectPD().getComboBox().addActionListener(simActionListener); 
    // Wiring the waveform pulldown here lets waveformOnOff follow its selection even before the
    // options dialog has been opened.
    getAETOnOffCB().getComboBox().addActionListener(simActionListener);
    getTcPanel().getFileButton().addActionListener(simActionListener);  
    getPmPanel().getFileButton().addActionListener(simActionListener);  
    getCtPanel().getFileButton().addActionListener(simActionListener);  
    getFcPanel().getFileButton().addActionListener(simActionListener);  
    getStPanel().getFileButton().addActionListener(simActionListener);  
    getResetPanel().getFileButton().addActionListener(simActionListener);  
    
    // Each inherited toolbar button gets the same listener, which later tells them apart by button
    // name.
    for (int i = 0; i < getTBButtons().size(); i++) {
        ToolbarButton b = (ToolbarButton) getTBButtons().elementAt(i);
        b.addActionListener(simActionListener);
    }
}

public JPanel getSimPanel() {
	if (simPanel == null) {
		simPanel = new JPanel();
	}
	return simPanel;
}

public JPanel getTestcasePanel() {	
	if (testcasePanel == null) {
		testcasePanel = new JPanel();
	}
	return testcasePanel;
}

public JButton getSaveConfigButton() {	
	if (saveConfigButton == null) {
		saveConfigButton = new JButton("Save");
		saveConfigButton.setToolTipText("Save configuration under name shown");
	}
	// Visibility is reapplied on every call, not only at creation, so calling this getter after
	// configVisible changes shows or hides the button.
	saveConfigButton.setVisible(configVisible);
	return saveConfigButton;
}

public JButton getDefaultConfigButton() {
	if (defaultConfigButton == null) {
		defaultConfigButton = new JButton("Restore Defaults");
		defaultConfigButton.setToolTipText("Restore default config to last saved");
	}
	// Same rule as the Save button: each call brings visibility in line with configVisible.
	defaultConfigButton.setVisible(configVisible);
	return defaultConfigButton;
}

public JPanel getModifyConfigPanel() {	
	if (modifyConfigPanel == null) {
		modifyConfigPanel = new JPanel();
		modifyConfigPanel.setName("modifyConfigPanel");
		modifyConfigPanel.setLayout(new GridBagLayout());
		modifyConfigPanel.setBorder(BorderFactory.createTitledBorder(
			new EtchedBorder(), "Modify Configuration", TitledBorder.CENTER, TitledBorder.TOP));

		// Lays out a grid with the environment exe alone in column 0, then parameter/control,
		// facs/sticks and reset in columns 1 to 3, with row 1 under them. All cells share weightx
		// 1 and horizontal fill.
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,0,0,0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1;

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		modifyConfigPanel.add(getRtxPanel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		modifyConfigPanel.add(getPmPanel(), gridBagConstraints);     
		    
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		modifyConfigPanel.add(getCtPanel(), gridBagConstraints);

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		modifyConfigPanel.add(getFcPanel(), gridBagConstraints);
         
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		modifyConfigPanel.add(getStPanel(), gridBagConstraints);

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		modifyConfigPanel.add(getResetPanel(), gridBagConstraints);
		// Runs only on first build. It fills the new pulldowns from the model's current config
		// with setCur false, so which config is current does not change.
		doRefreshConfig(((ClientConfig)client.getCurrentProject().getCurrentModel().getConfigs().getCurrent()).getName(), false);
	}
	// Applied on every call, so the show/hide methods can call this getter just to update
	// visibility.
	modifyConfigPanel.setVisible(configVisible);
	return modifyConfigPanel;
}

/**
 * Gets called when the "Save" button is pressed.
 */
public void doSaveConfig(ActionEvent e) {
	// The config name is whatever the selection pulldown shows. A name not yet among the model's
	// configs leads to a new config rather than an overwrite.
	String name = (String)getConfigSelectPD().getSelectedObject();
	getConfigSelectPD().getSelectedIndex();
	boolean save = false;	
	ClientConfig config = (ClientConfig)client.getCurrentProject().getCurrentModel().getConfigs().get(name);
	if (config == null) {
		// No matching configuration found, create one
		config =  new ClientConfig(name,client.getCurrentProject().getRTXs().getName(0));
		// A new name saves without a prompt. An existing name saves only on Yes; No or closing the
		// dialog leaves everything unchanged.
		save = true;
	}
	else {
		// we already have a configuration like this, ask user if
		// they want to overwrite it
		int ret = JOptionPane.showConfirmDialog(null,
		                                            "Configuration "+name+" already exists, overwrite?",
		                                            "Overwrite Configuration",
		                                            JOptionPane.YES_NO_OPTION);
		if (ret == JOptionPane.YES_OPTION) {
			// yes
			save = true;
		}
	}
  	if(save) {
	    	// try to get the ClientFile first in case we've already set it
	    	// if it's not already a ClientFile, then treat it as a String
	    	// and create a ClientFile based on that
	    	try {
	    		config.pFile = (ClientFile)getPmPanel().getSelectedObject();
	    	} catch (java.lang.ClassCastException cce) {
	    		config.pFile = new ClientFile((String)getPmPanel().getSelectedObject());
	    	}
	  		try {
	    		config.cFile = (ClientFile)getCtPanel().getSelectedObject();
	    	} catch (java.lang.ClassCastException cce) {
	    		config.cFile = new ClientFile((String)getCtPanel().getSelectedObject());
	    	}
	    	try {
	    		config.fFile = (ClientFile)getFcPanel().getSelectedObject();
	    	} catch (java.lang.ClassCastException cce) {
	    		config.fFile = new ClientFile((String)getFcPanel().getSelectedObject());
	    	}
	    	try {
	    		config.sFile = (ClientFile)getStPanel().getSelectedObject();
	    	} catch (java.lang.ClassCastException cce) {
	    		config.sFile = new ClientFile((String)getStPanel().getSelectedObject());
	    	}
	    	try {
	    		config.rFile = (ClientFile)getResetPanel().getSelectedObject();
	    	} catch (java.lang.ClassCastException cce) {
	    		config.rFile = new ClientFile((String)getResetPanel().getSelectedObject());
	    	}
	      		
	    	// The environment is read as a String, matching how doRefreshConfig fills the RTX
	    	// pulldown with names.
	    	config.rtxName = (String)getRtxPanel().getSelectedObject();

	    	// The order matters: the config is added to the model and written to its config
	    	// section before makeConfigCurrent selects it by name. Only then is the pulldown
	    	// rebuilt, so the new name appears and is selected.
	    	client.getCurrentProject().getCurrentModel().addConfig(config);
	    	client.createConfigSection(config,client.getCurrentProject().getName(),client.getCurrentProject().getCurrentModel().getName());
	    	System.out.println("*** current config (doSaveConfig - after makecur) ="+client.getCurrentProject().getCurrentConfig());
	    	client.makeConfigCurrent(client.getCurrentProject().getName(),client.getCurrentProject().getCurrentModel().getName(),config.getName());
	     	System.out.println("*** current config (doSaveConfig - after makecur) ="+client.getCurrentProject().getCurrentConfig());
	    	updateConfigPulldown();
	  	}
}
//------------------------------------------------------------------------
/**
 * UpdateConfigPulldown - refresh the choices in the 
 * configuration selection pulldown
 */
public void updateConfigPulldown() {
	// get the current config
	ProjectElement selected = (ClientConfig)client.getCurrentProject().getCurrentModel().getConfigs().getCurrent();
	// The current config is read before the list is cleared so the same name can be reselected
	// after the model's names are reloaded. This keeps the pulldown in step with a config just
	// saved or made current.
	getConfigSelectPD().clearAll();
	getConfigSelectPD().addObjects(client.getCurrentProject().getCurrentModel().getConfigs().getNames());
	getConfigSelectPD().setSelected(selected.getName());
}
//------------------------------------------------------------------------
/**
 * doRefreshConfig - loads the named configuration into the
 * configuration panels. If this config exists, the display
 * changes and, when setCur is true, it is made the current
 * configuration. If it does not exist, nothing changes.
 */
public void doRefreshConfig(String name, boolean setCur) {
	ClientConfig config = null;
	ClientProject prj = client.getCurrentProject();
	
	// The lookup is by name on the current model only. An unknown name yields null and skips all
	// updates, leaving only the trailing log line.
	config = (ClientConfig)client.getCurrentProject().getCurrentModel().getConfigs().get(name);
	System.out.println("*** selected config (doRefreshConfig) ="+config);
	if(config != null) {

		// clear out the existing entries and replace
		// them with the ones saved for this config
		getPmPanel().clearAll();
		// Each file pulldown ends with the config's single file as both its only entry and its
		// selection. doSaveConfig later reads back this same object unless the user picks another
		// file.
		getPmPanel().addObject(config.pFile);
		getPmPanel().setSelected(config.pFile);

		getCtPanel().clearAll();
		getCtPanel().addObject(config.cFile);
		getCtPanel().setSelected(config.cFile);

		getFcPanel().clearAll();
		getFcPanel().addObject(config.fFile);
		getFcPanel().setSelected(config.fFile);

		getStPanel().clearAll();
		getStPanel().addObject(config.sFile);
		getStPanel().setSelected(config.sFile);

		getResetPanel().clearAll();
		getResetPanel().addObject(config.rFile);
		getResetPanel().setSelected(config.rFile);

		getRtxPanel().clearAll();
		// fall back to the project's first environment exe
		if (config.rtxName.length() == 0) {
			// Writing back into config.rtxName makes the fallback stick to the in-memory config.
			// With project environments named envA and envB, an empty name becomes envA.
			config.rtxName = prj.getRTXs().getName(0);
		}
		// Unlike the file pulldowns, the environment pulldown receives every project environment
		// name, with the config's one selected.
		getRtxPanel().addObjects(prj.getRTXs().getNames());
		getRtxPanel().setSelected(config.rtxName);

		if (setCur) {
			// user decided to select the config in the pulldown menu
			// as the default - make this the current config for later
			// verification steps (ie, runsim, etc.)
			System.out.println("*** current config (doRefreshConfig - before making current) ="+client.getCurrentProject().getCurrentConfig());
			client.makeConfigCurrent(client.getCurrentProject().getName(),client.getCurrentProject().getCurrentModel().getName(),config.getName());
			// Rebuilding the pulldown after makeConfigCurrent makes it show the name that is now
			// current.
			updateConfigPulldown();
		}
	} 
   	System.out.println("*** current config (doRefreshConfig - after makecur) ="+client.getCurrentProject().getCurrentConfig());
}
    
//----------------------------------------------------------------------------
public void doSelectConfigFile(PulldownPanel dest)
{
	// A new JFrame is made on each call to own the chooser dialog and the error messages below,
	// and the chooser also becomes its content pane.
	JFrame fileDlg = new JFrame();
	fileDlg.setTitle("Select File");

	// Browsing starts in the client's local config directory, and only one plain file can be
	// chosen.
	File f = new File(client.getLclCfgDir());
	JFileChooser fDialog = new JFileChooser(f);
	fileDlg.setContentPane(fDialog);
	fDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fDialog.setDialogType(JFileChooser.CUSTOM_DIALOG);
	fDialog.setApproveButtonText("Select");

	fDialog.setMultiSelectionEnabled(false);

	fDialog.setSelectedFile(null);

	int ret = fDialog.showDialog(fileDlg,null);

	if(ret == JFileChooser.APPROVE_OPTION)
	{
		File selectedFile = fDialog.getSelectedFile();
		if(selectedFile != null)
		{
			// The pick is wrapped as a local ClientFile and made the panel's selection. This is
			// the ClientFile case that doSaveConfig stores without conversion.
			dest.setSelected(new ClientFile(selectedFile,ClientFile.LOCAL_FILE));

		}
	}
	else if(ret == JFileChooser.CANCEL_OPTION)
	{
	}
	else if(ret == JFileChooser.ERROR_OPTION)
	{
		// Cancel does nothing. An error return and any other return code each show a message and
		// leave the panel unchanged.
		JOptionPane.showMessageDialog(fileDlg,"An error occured. No file was chosen.");
	}
	else
	{
		JOptionPane.showMessageDialog(fileDlg,"Unknown operation occured.");
	}
}

   
 
 
 //---------------------------------------------------------------------------------
 
public JPanel getJPanel() {
    if (simulationPane == null) {
        try {
            simulationPane = new JPanel();
            simulationPane.setName("SimulationPane");
            simulationPane.setLayout(new GridBagLayout());
          
            GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            // Rows stack top to bottom by gridy: a heading label, the testcase file panel, the
            // config selector row, then the modify-configuration panel.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
  		    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
     	    gridBagConstraints.weightx = 1.0;
     	    gridBagConstraints.weighty = 0.0;
   			gridBagConstraints.insets = new Insets(4,4,4,4);
			simulationPane.add(
				new JLabel("Select Testcase Files"),
				gridBagConstraints);
				
			gridBagConstraints.gridy++;
 			gridBagConstraints.fill = GridBagConstraints.BOTH;
 			// Vertical weights are 0, 1, 0.2 and 0, so the file panel takes 1/1.2, about 83
 			// percent, of any extra height and the config row the rest.
 			gridBagConstraints.weighty = 1.0;
   			gridBagConstraints.insets = new Insets(4,4,4,4);
 			simulationPane.add(
 				getFilePanel(),
 				gridBagConstraints);

			gridBagConstraints.gridy++;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints.weighty = .2;
			simulationPane.add(getConfigPanel(), gridBagConstraints);

			gridBagConstraints.gridy++;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weighty = 0;
			simulationPane.add(getModifyConfigPanel(), gridBagConstraints);

		} catch (java.lang.Throwable ivjExc) {
            // Any Throwable raised while building goes to VerificationException.handleException
            // instead of propagating to the caller.
            VerificationException.handleException(ivjExc);
        }
    }
    // Called on every call, not only at creation, so the show/hide methods get a fresh layout
    // after visibility changes.
    simulationPane.doLayout();
    return simulationPane;
}

//---------------------------------------------------------------------------------





//--------------------- configPanel -------------------------
public JPanel getConfigPanel() {
	if (configPanel == null) {
		configPanel = new JPanel();
		configPanel.setName("ConfigPanel");
		configPanel.setLayout(new GridBagLayout());
      
  		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Builds one row: the selector pulldown centered and taking all extra width, then Save and
        // Restore Defaults to its right with weightx 0.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
  	    gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.NONE;
 	    gridBagConstraints.weightx = 1;
  	    gridBagConstraints.weighty = 0;
			gridBagConstraints.insets = new Insets(4,4,4,4);
			configPanel.add(getConfigSelectPD(),gridBagConstraints);
	        
  	    gridBagConstraints.gridx++;
  	    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
  	    gridBagConstraints.weightx = 0;
			gridBagConstraints.insets = new Insets(4,4,4,4);
			// The buttons may be hidden when added, because their getters tie visibility to
			// configVisible.
			configPanel.add(getSaveConfigButton(),gridBagConstraints);

  	    gridBagConstraints.gridx++;
			configPanel.add(getDefaultConfigButton(), gridBagConstraints);
	}
return configPanel;
}
//---------------------------------------------------------------------------------



public PulldownPanel getConfigSelectPD() {
	if (selectConfigPulldown == null) {
		selectConfigPulldown =
			new PulldownPanel(this,
				"Configuration File",true, false);
		// The show/hide button sits inside this pulldown panel, so it appears next to the config
		// selector.
		selectConfigPulldown.add(getConfigVisibleButton());
		selectConfigPulldown.addObjects(client.getCurrentProject().getCurrentModel().getConfigs().getNames());	
		// Selection here is by the current config's index, while updateConfigPulldown later
		// reselects by name.
		selectConfigPulldown.setSelected(client.getCurrentProject().getCurrentModel().getConfigs().getCurrentNdx());
	}
	return selectConfigPulldown;
}



//---------------------------------------------------------------------------------

//--------------------- setConfigVisibleButtonSelected --------------------------
public void setConfigVisibleButtonSelected() {
	// Requires configVisibleButton to exist already; getConfigVisibleButton creates it before any
	// show/hide call.
	configVisibleButton.setText("Hide Configuration");
	configVisibleButton.setSelected(true);
	configVisible = true;
	// These getter calls are made only for their side effect of reapplying visibility from the
	// flag just set; their return values are not needed.
	getModifyConfigPanel();
	getSaveConfigButton();
	getDefaultConfigButton();
	getJPanel().doLayout();
 }

//--------------- setConfigVisibleButtonDeselected --------------------------
public void setConfigVisibleButtonDeselected() {
	configVisibleButton.setText("Show Configuration");
	configVisibleButton.setSelected(false);
	// Mirrors the selected case: the flag is cleared before the getters run, so they hide the
	// panel and both buttons.
	configVisible = false;
	getModifyConfigPanel();
	getSaveConfigButton();
	getDefaultConfigButton();
	getJPanel().doLayout();
}
//-------------- getConfigVisibleButton --------------------------------------
public JButton getConfigVisibleButton() {
	if (configVisibleButton == null) {
		// The field is assigned before setConfigVisibleButtonDeselected runs, because that method
		// writes to the field directly and, through getJPanel and getConfigSelectPD, calls back
		// into this getter. The first call thus builds the whole main pane with the configuration
		// hidden.
		configVisibleButton = new JButton();
		setConfigVisibleButtonDeselected();
	}
	return configVisibleButton;
}

//-------------------- getJMenuBar ----------------------------------------------
/**
 * Return the JMenuBar attribute.
 * @return JMenuBar
 */
public JMenuBar getJMenuBar() {
    if (menuBar == null) {
     	try {
          	// The File and Project menus come from inherited getters, while Launch and Options are
          	// built here. Menus appear left to right in the order they are added.
          	menuBar = new JMenuBar();
          	menuBar.setName("Test2JMenuBar");
	     	menuBar.add(getFileMenu());
	     	menuBar.add(getProjectMenu());
	     	menuBar.add(getLaunchMenu());
	     	menuBar.add(getOptionsMenu());
         	} 
         catch (java.lang.Throwable ivjExc) {
         	VerificationException.handleException(ivjExc);
         	}  
     }
    return menuBar;
}

private JMenu getLaunchMenu() {
	if (launchMenu == null) {
		try {
	     	launchMenu = new JMenu();
	     	launchMenu.setName("launchMenu");
	     	launchMenu.setText("Launch"); 
	     	launchMenu.add(getSimLaunchMI()); 	 
		 } 
		catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
        }
     }
     return launchMenu;
}

private JMenu getOptionsMenu() {
    if (optionsMenu == null) {
        try {
	     	 optionsMenu = new JMenu();
	     	 optionsMenu.setName("optionsMenu");
	     	 optionsMenu.setText("Options");
	     	 optionsMenu.add(getOptionsMI()); 
	     	 
		 }
		catch (java.lang.Throwable ivjExc) {
		 	VerificationException.handleException(ivjExc);
         }
    }
    return optionsMenu;
}

private JMenuItem getSimLaunchMI() {
	if (simLaunchMI == null) {
		try {
        	// The same item instance is put in the menu and compared against in SimActionListener,
        	// so it must be created only once.
        	simLaunchMI = new JMenuItem();
        	simLaunchMI.setName("simLaunchMI");
        	simLaunchMI.setText("Launch Simulation");  
		 } 
		catch (java.lang.Throwable ivjExc) {
		 	VerificationException.handleException(ivjExc);
        }
	}
	return simLaunchMI;
}
private JMenuItem getOptionsMI() {
	if (optionsMI == null) {
		try {
        	optionsMI = new JMenuItem();
        	optionsMI.setName("optionsMI");
        	// Like the launch item, this instance is both shown in the menu and matched by
        	// identity in SimActionListener.
        	optionsMI.setText("Simulator Options ...");  
		 } 
		catch (java.lang.Throwable ivjExc) {
		 	VerificationException.handleException(ivjExc);
        }
	}
	return optionsMI;
}

public JDialog getOptionsFrame() {
	if (optionsFrame == null) {
		// The dialog gets half the parent's height and width and is built only once. Later calls
		// just show it again, keeping the values last entered.
		optionsFrame = new OptionsFrame("Simulation Options", getParentSize().height/2, getParentSize().width/2);
		
		JLabel savePassesLabel = new JLabel("Save Passes");
		// setLabelFor ties each label to its control so accessibility tools and mnemonics treat
		// them as a pair.
		savePassesLabel.setLabelFor(getSavePassesCB());

		JLabel updateAssertsLabel = new JLabel("Update Asserts");
		updateAssertsLabel.setLabelFor(getUpdateAssertsCB());

		JLabel optimizeLabel = new JLabel("Optimize");
		optimizeLabel.setLabelFor(getOptimizeCB());

		JLabel waveFormLabel = new JLabel("Waveform");
		waveFormLabel.setLabelFor(getAETOnOffCB());
 
		JLabel waveFormStartLabel = new JLabel("Waveform Start (cycles)");
		waveFormStartLabel.setLabelFor(getAETStartTF());

		JLabel waveFormStopLabel = new JLabel("Waveform Stop (cycles)");
		waveFormStopLabel.setLabelFor(getAETStopTF());

		JLabel timeoutLabel = new JLabel("Timeout (cycles)");
		timeoutLabel.setLabelFor(getTimeoutTF());
		 
		JLabel seedLabel = new JLabel("Seed"); 
		seedLabel.setLabelFor(getSeedTF()); 

		// Rows appear in the order added: three checkboxes, the waveform pulldown, then the four
		// numeric fields.
		optionsFrame.addItem(savePassesLabel, getSavePassesCB()); 
		optionsFrame.addItem(updateAssertsLabel, getUpdateAssertsCB()); 
		optionsFrame.addItem(optimizeLabel, getOptimizeCB());  
		optionsFrame.addItem(waveFormLabel, getAETOnOffCB()); 
		
		optionsFrame.addItem(waveFormStartLabel, getAETStartTF()); 
		optionsFrame.addItem(waveFormStopLabel, getAETStopTF());  
		
		optionsFrame.addItem(timeoutLabel, getTimeoutTF()); 
		optionsFrame.addItem(seedLabel, getSeedTF()); 		 
		
		optionsFrame.addSaveCancel();
		optionsFrame.getSaveButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				// Checks run in a fixed order and stop at the first failure, each with its own
				// message: timeout, seed, waveform start, waveform stop, then start not above
				// stop. checkWaveformStartStop needs the numeric checks to pass first, because it
				// parses without catching errors.
				if (checkValue(getTimeoutTF().getText())) {
					if (checkValue(getSeedTF().getText())) {
						if (checkValue(getAETStartTF().getText())) {
							if (checkValue(getAETStopTF().getText())) {
								if (checkWaveformStartStop()) { 
									saveOptions();
									client.getLogFile().writeLine("Options Saved");
									JOptionPane.showMessageDialog(optionsFrame, "Options saved");
									// Options are saved and logged before the dialog closes.
									// dispose does not stop getOptionsFrame from showing the same
									// frame again later.
									optionsFrame.dispose();
								}
								else {
									JOptionPane.showMessageDialog(optionsFrame, "Please enter a Waveform stop greater than the start.");
								}
							}
							else {
								JOptionPane.showMessageDialog(optionsFrame, "Incorrect value type entered in Waveform stop.");
							}
						}
						else {
							JOptionPane.showMessageDialog(optionsFrame, "Incorrect value type entered in Waveform start.");
						}
					}
					else {
						JOptionPane.showMessageDialog(optionsFrame, "Incorrect value type entered for Seed.");
					}
				}
				else {
					JOptionPane.showMessageDialog(optionsFrame, "Incorrect value type entered for Timeout.");
				}
			}
		});
	
		optionsFrame.setVisible(true); 
	}
	optionsFrame.show(); 
	return optionsFrame;
}

private boolean checkValue(String s) {
	// An empty string counts as valid, meaning the option is left out. Otherwise the text must
	// parse as a Long: "250" and "-3" pass, while "1.5", "1e3" or " 7" with a leading space fail.
	boolean valid = true;
	if (s.length() > 0) {
		try {
			new Long(s);
		}
		catch (java.lang.NumberFormatException e) {
			valid = false;
		}
	}
	return valid;
}

private boolean checkWaveformStartStop() {
	boolean valid = true;
	// Blank fields default to 0. A start of "100" with a blank stop compares 100 > 0 and fails,
	// while both blank, or start equal to stop, passes.
	Long start = new Long(0);
	Long stop = new Long(0);
	
	if (getAETStartTF().getText().length() > 0) {
		start = new Long(getAETStartTF().getText());
	}
	if (getAETStopTF().getText().length() > 0) {
		stop = new Long(getAETStopTF().getText());
	}
	if (start.longValue() > stop.longValue()) {
		valid = false;
	}
	
	return valid;
} 

private JTextField getAETStartTF( )
{
	// Each text field is 20 columns wide and made once, so its value persists between openings of
	// the options dialog.
	if (aETStartTF == null)
	{	aETStartTF = new JTextField(20);} 
	return aETStartTF;
}
 
private JTextField getAETStopTF( )
{
	if (aETStopTF == null)
	{	aETStopTF = new JTextField(20);} 
	return aETStopTF;
} 

private JTextField getTimeoutTF( )
{
	if (timeoutTF == null)
	{	timeoutTF = new JTextField(20);} 
	return timeoutTF;
}

private JCheckBox getSavePassesCB() {
	if (savePassesCB == null) {
		// The checkboxes start unchecked, which saveOptions writes as the off, 0 or false form of
		// each setting.
		savePassesCB = new JCheckBox();
	}
	return savePassesCB;
}

private JTextField getSeedTF() {
	if (seedTF == null) {
		seedTF = new JTextField(20);
	}
	return seedTF;
} 
  
private JCheckBox getUpdateAssertsCB() {
	if (updateAssertsCB == null) {
		updateAssertsCB = new JCheckBox();
	}  
	return updateAssertsCB;
}

private JCheckBox getOptimizeCB() {
	if (optimizeCB == null) {
		optimizeCB = new JCheckBox();
	}
	return optimizeCB;
} 


public PulldownPanel getAETOnOffCB() {
    if (waveformOnOffPanel == null) {       
         // The empty title leaves only the off/on choices visible. initConnections attaches the
         // listener that copies the choice into waveformOnOff.
         waveformOnOffPanel = new PulldownPanel(this, "", false, false);    
		 
	     // "off" is added first so it is the initial choice, matching the initial value of
	     // waveformOnOff.
	     waveformOnOffPanel.addObject("off");
         waveformOnOffPanel.addObject("on");
    }
    return waveformOnOffPanel;
}  
 
private PulldownPanel waveformOnOffPanel;


   
 public void saveOptions() {
 	// The options file always lives in the project home directory under the inherited
 	// OPTIONS_FILENAME, replacing any earlier file there.
 	optionsFile = new File(client.getProjectHomeDir(), OPTIONS_FILENAME);
 	
	try {
		// An existing file is deleted first so the write starts fresh. A failed delete or a
		// SecurityException is reported through handleException, and the method still goes on to
		// write.
		if (optionsFile.exists()) {
			System.out.println("#### options file exists already");
			if (optionsFile.delete()) {
				System.out.println("#### successfully deleted options file");
			}
			else {
		      VerificationException.handleException(new java.lang.Throwable("Couldn't delete file "+optionsFile.getAbsolutePath()));
			}
		}
	} 
	catch (java.lang.SecurityException e) {
		VerificationException.handleException(e);
	}
   
	// No validation is done here. The Save button runs its checks before calling this, while
	// doLaunch calls it directly.
	ParmsIO rwParms = new ParmsIO(optionsFile.getAbsolutePath());
	Vector params = new Vector();
	client.getCurrentProject().getCurrentConfig();
	
	
	// The four toggles are always written, each in its own value style: savepasses on/off, asserts
	// 1/0, optimizedcheckbox true/false, and aetCheckBox 1/0.
	if(getSavePassesCB().isSelected()) {  
		params.addElement(new Parameter("savepasses", "on"));
    } else {
    	params.addElement(new Parameter("savepasses", "off"));
    }	 
	
	if(getUpdateAssertsCB().isSelected()){ 
		params.addElement(new Parameter("asserts", "1"));  
	} else {
    	params.addElement(new Parameter("asserts", "0"));
 	}
	
	if(getOptimizeCB().isSelected()){ 
		params.addElement(new Parameter("optimizedcheckbox", "true"));  
	} else {
    	params.addElement(new Parameter("optimizedcheckbox", "false"));
    } 
  
	// The waveform flag is read from waveformOnOff, which the pulldown listener updates, not from
	// the pulldown itself.
	if(waveformOnOff.equalsIgnoreCase("on")) {
 		params.addElement(new Parameter("aetCheckBox", "1")); 
    } else {
 		params.addElement(new Parameter("aetCheckBox", "0"));
	}
	
	// Numeric fields are written only when non-empty, so a blank timeout leaves the timeout
	// parameter out of the file altogether.
	if(getAETStartTF().getText().length() > 0) {
		params.addElement(new Parameter("TexsimAetStart", getAETStartTF().getText()));
	}
	if(getAETStopTF().getText().length() > 0) {
		params.addElement(new Parameter("TexsimAetStop", getAETStopTF().getText()));
 	}
	if(getTimeoutTF().getText().length() > 0) {
		params.addElement(new Parameter("timeout", getTimeoutTF().getText()));
 	}
	if(getSeedTF().getText().length() > 0) {
		params.addElement(new Parameter("seed", getSeedTF().getText()));
	}
  
	// The whole parameter list goes out in one write after all entries are collected, in the order
	// they were added.
	rwParms.writeParameters(params, optionsFile.getAbsolutePath());    

	// set the options file into the Launch
	getLaunch().setOptionsFile(optionsFile);
 }
 
 //------------------------------------------------------------------
 /**
  * getConfirmConfigPanel - gets the option confirmation panel, allowing
  * user to verify what options will actually be used in the current simulation
  */
 public JPanel getConfirmConfigPanel() {
 	// The current config is read on every call, so each launch confirmation shows whichever config
 	// is current at that moment.
 	ClientConfig config = client.getCurrentProject().getCurrentConfig();
 	System.out.println("*** current config (getConfirmConfigPanel) ="+client.getCurrentProject().getCurrentConfig());
 	if(confirmConfigPanel == null)
 	{
 	  	confirmConfigPanel = new JPanel();
		confirmConfigPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
 	   	gridBagConstraints.weightx = 0;
 	   	gridBagConstraints.weighty = 0;
 		gridBagConstraints.insets = new Insets(4,4,4,4);

		// The label goes in row 0 and the table below it in row 1. The label is kept in a field so
		// later calls can update its text.
		confirmConfigPanel.add(confirmConfigLabel = new JLabel(), gridBagConstraints);
	
		// Six rows by two columns: fixed captions in column 0, with the values in column 1
		// refreshed below on each call.
		configTable = new JTable(6,2);
		configTable.setValueAt("Environment exe:", 0, 0);
		configTable.setValueAt("Parameter File: ", 1, 0);
	    configTable.setValueAt("Control File:   ", 2, 0);
		configTable.setValueAt("Facs File:      ", 3, 0);
		configTable.setValueAt("Sticks File:    ", 4, 0);
 		configTable.setValueAt("Reset File:     ", 5, 0);
		// Disabling the table keeps it display-only, so the shown values cannot be edited or
		// selected.
		configTable.setEnabled(false);
		configTable.doLayout();

		gridBagConstraints.weightx = 1;
 		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy++;
    	confirmConfigPanel.add(configTable, gridBagConstraints);
 	}  
 	// The table is built once, but the label and its values are refreshed from the current config on
 	// every call. Each file in the config must be non-null, since toString is called on it.
 	confirmConfigLabel.setText("Configuration File: "+config.getName());
 	// The environment cell comes from the project's current RTX rather than from the config's
 	// rtxName.
 	configTable.setValueAt(client.getCurrentProject().getCurrentRTX(), 0, 1);
 	configTable.setValueAt(config.pFile.toString(), 1, 1);
 	configTable.setValueAt(config.cFile.toString(), 2, 1);
 	configTable.setValueAt(config.fFile.toString(), 3, 1);
 	configTable.setValueAt(config.sFile.toString(), 4, 1);
 	configTable.setValueAt(config.rFile.toString(), 5, 1);
 return confirmConfigPanel;
 }  
 
 
 class SimActionListener implements ActionListener {
     
     
     public void actionPerformed(ActionEvent e) {
       // Sources are tested in a fixed order and the first match wins. Menu items, config controls
       // and file buttons are checked before the toolbar.
       if (e.getSource() == getOptionsMI()) {
               getOptionsFrame();
           }  else if (e.getSource() == getSimLaunchMI()) {
              doLaunch();
           } else if (e.getSource() == getConfigSelectPD().getComboBox()) {
 				  // Choosing a config in the pulldown loads its files and also makes it current,
 				  // because setCur is true.
 				  doRefreshConfig((String)getConfigSelectPD().getSelectedObject(), true);
             }  else if (e.getSource() == getSaveConfigButton()) {
            	doSaveConfig(e);
            } else if (e.getSource() == getAETOnOffCB().getComboBox()) {  
             	// Stores the pulldown's choice, "off" or "on", for saveOptions to read.
             	waveformOnOff = (String)getAETOnOffCB().getSelectedObject(); 
             }  else if (e.getSource() == getDefaultConfigButton()) {
             	// Restore Defaults reloads the model's current config without changing which one
             	// is current, so unsaved edits in the pulldowns are replaced.
             	ProjectElement cfg = (ClientConfig)client.getCurrentProject().getCurrentModel().getConfigs().getCurrent();
              	doRefreshConfig(cfg.getName(), false);
              } 
              else if (e.getSource() == getTcPanel().getFileButton())
        	  	   doSelectConfigFile(getTcPanel());
        	  else  if (e.getSource() == getPmPanel().getFileButton())
        	  	   doSelectConfigFile(getPmPanel());
 	  			else  if (e.getSource() == getCtPanel().getFileButton())
        	  	   doSelectConfigFile(getCtPanel());
        	  		else  if (e.getSource() == getFcPanel().getFileButton())
        	  	   doSelectConfigFile(getFcPanel());
				else  if (e.getSource() == getStPanel().getFileButton())
        	  	   doSelectConfigFile(getStPanel());
                else  if (e.getSource() == getResetPanel().getFileButton())
        	  	   doSelectConfigFile(getResetPanel());
        	    else {
               		// Toolbar buttons are matched by source and then by name. The options button
               		// opens the options dialog, the launch button launches, and the progress
               		// button or any other name does nothing.
               		for (int i = 0; i < getTBButtons().size(); i++) {
                	   ToolbarButton component = (ToolbarButton)getTBButtons().elementAt(i);
                	   if(e.getSource() == component && 
                	   	component.getName() !=  BTN_PROGRESS) {
         
	        	  			if (component.getName() == BTN_OPTIONS)
        	  	   				getOptionsFrame(); 
        	  	   			else if (component.getName() == BTN_LAUNCH)
        	  	   				doLaunch();
         	  			}
     		 		}
 	 			}
    }
 }
    
 public void doLaunch() { 
     // Options are written first so the Launch object holds an up-to-date options file. The launch
     // frame then gets the selected testcase files and a freshly refreshed confirmation panel.
     saveOptions();
     System.out.println("*** current config (doLaunch) ="+client.getCurrentProject().getCurrentConfig()); 	
     // Resets the shared Launch to the simulation command before its frame is opened.
     getLaunch().setLaunchCmd(Launch.CMD_SIM);
     getLaunch().getLaunchFrame("Launch Simulation", getFilePanel().getSelectedFiles(), getConfirmConfigPanel());
}  

}
