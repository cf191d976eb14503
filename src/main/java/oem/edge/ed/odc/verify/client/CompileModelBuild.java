/*
 * Provides the compile and model-build screen of the verification client. It is made of a panel
 * that lists HDL files, a menu bar with Launch and Options menus, and two option dialogs. The
 * constructor wires all five menu items to one shared listener. That listener dispatches on the
 * event source and either opens an options dialog or calls doLaunch with a command code. Every UI
 * part is created lazily on first request and cached in a field, so the listener's identity checks
 * depend on each getter returning the same object every time.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class CompileModelBuild extends VerificationFunction {
  /**
   * Created as a field initializer, so it already exists when the constructor calls
   * initConnections after the superclass constructor returns.
   */
  private OptionsActionListener optionsActionListener = new OptionsActionListener();
  private OptionsFrame cOptionsFrame = null;
  private OptionsFrame mbOptionsFrame = null;
  private JLabel selectFilesLabel;
  private JPanel compileMBJPanel = null;
  private FilePanel filePanel = null;
  private JPanel resultPanel = null;
  private JMenu launchMenu = null;
  private JMenu optionMenu = null;
  private JMenuItem launchCompileMI = null;
  private JMenuItem launchModelMI = null;
  private JMenuItem launchBothMI = null;
  private JMenuItem compileOptions = null;
  private JMenuItem modelOptions = null;
  private JMenuBar menuBar = null;
  /**
   * A single Launch object is reused for every launch, and doLaunch overwrites its command each
   * time.
   */
  private Launch launch = null;

  public CompileModelBuild(ClientResource client) {
    super(client);
    initConnections();
  }
  /**
   * The getters create the menu items here. getLaunchMenu and getOptionMenu later add these same,
   * already-wired instances rather than new unwired ones.
   */
  public void initConnections() {
    getCompileOptMI().addActionListener(optionsActionListener);
    getModelOptMI().addActionListener(optionsActionListener);
    getLaunchModelMI().addActionListener(optionsActionListener);
    getLaunchCompileMI().addActionListener(optionsActionListener);
    getLaunchBothMI().addActionListener(optionsActionListener);

  }

  /**
   * Builds a two-row GridBagLayout: the caption sits in row 0 with no horizontal weight, and the
   * file panel sits in row 1, spanning two columns with weight 1 in both directions. Only the file
   * panel grows when the screen is resized. A failure while building goes to
   * VerificationException.handleException, and the method then returns whatever the field holds,
   * which may still be null.
   */
  public JPanel getJPanel() {
    try {
      if (compileMBJPanel == null) {
        compileMBJPanel = new JPanel();
        compileMBJPanel.setName("Compile / Model Build");
        compileMBJPanel.setLayout(new GridBagLayout());
        GridBagConstraints slGbc = new GridBagConstraints();
        slGbc.gridx = 0;
        slGbc.gridy = 0;
        slGbc.fill = GridBagConstraints.HORIZONTAL;
        slGbc.weightx = 0;
        slGbc.insets = new Insets(4,4,4,4);
        compileMBJPanel.add(getSelectFilesLabel(), slGbc);

        GridBagConstraints fpGbc = new GridBagConstraints();
        fpGbc.gridx = 0;
        fpGbc.gridy = 1;
        fpGbc.fill = GridBagConstraints.BOTH;
        fpGbc.weightx = 1;
        fpGbc.weighty = 1;
        fpGbc.gridwidth = 2;
        fpGbc.insets= new Insets(4,4,4,4);
        compileMBJPanel.add(getFilePanel(), fpGbc);
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return compileMBJPanel;
  }
  public void doUpdates() {
    // The file panel is built once and would otherwise keep the directory it had at creation, so
    // the client's current local HDL directory is pushed into it here.
    getFilePanel().setLocalDir(client.getLclHdlDir());
    // re-lay out so the file panel shows the updated design files
    getJPanel().doLayout();
  }
  public Launch getLaunch() {

    if (launch == null) {
      // Starts with the combined compile-and-build command; doLaunch replaces it with the
      // requested command before every launch.
      launch = new Launch(client, Launch.CMD_COMPILE_BUILD);
    }
    return launch;
  }
  private JLabel getSelectFilesLabel() {
    try {
      if (selectFilesLabel == null) {
        selectFilesLabel = new JLabel();
        selectFilesLabel.setName("JLabel3");
        selectFilesLabel.setText("Select HDL Files For Compile and/or Model Build");
        // These bounds are replaced when the GridBagLayout in getJPanel positions the label.
        selectFilesLabel.setBounds(29, 4, 282, 14);
      }
    } catch(Throwable ex) {
      VerificationException.handleException(ex);
    }
    return selectFilesLabel;
  }
  private JMenu getLaunchMenu() {
    try {
      if (launchMenu == null) {
        launchMenu = new JMenu();
        launchMenu.setName("launchMenu");
        launchMenu.setText("Launch");
        launchMenu.add(getLaunchCompileMI());
        launchMenu.add(getLaunchModelMI());
        launchMenu.add(getLaunchBothMI());
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return launchMenu;
  }
  private JMenu getOptionMenu() {
    try {
      if (optionMenu == null) {
        optionMenu = new JMenu();
        optionMenu.setName("optionMenu");
        optionMenu.setText("Options");
        optionMenu.add(getCompileOptMI());
        optionMenu.add(getModelOptMI());
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return optionMenu;
  }

  /**
   * Adds the inherited file, help and project menus, then this screen's Launch and Options menus,
   * in that left-to-right order.
   */
  public JMenuBar getJMenuBar() {
    try {
      if (menuBar == null) {
        menuBar = new JMenuBar();
        menuBar.setName("Test2JMenuBar");
        menuBar.add(getFileMenu());
        menuBar.add(getHelpMenu());
        menuBar.add(getProjectMenu());
        menuBar.add(getLaunchMenu());
        menuBar.add(getOptionMenu());
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return menuBar;
  }
  private JMenuItem getLaunchCompileMI() {
    try {
      if (launchCompileMI == null) {
        launchCompileMI = new JMenuItem();
        launchCompileMI.setName("getLaunchCompileMI");
        launchCompileMI.setText("Launch Compile Only");
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return launchCompileMI;
  }
  private JMenuItem getLaunchModelMI() {
    try {
      if (launchModelMI == null) {
        launchModelMI = new JMenuItem();
        launchModelMI.setName("getLaunchModelMI");
        launchModelMI.setText("Launch Model Build Only");
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return launchModelMI;
  }
  private JMenuItem getLaunchBothMI() {
    try {
      if (launchBothMI == null) {
        launchBothMI = new JMenuItem();
        launchBothMI.setName("getLaunchBoth");
        launchBothMI.setText("Launch Both");
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return launchBothMI;
  }
  private JMenuItem getCompileOptMI() {
    try {
      if (compileOptions == null) {
        compileOptions = new JMenuItem();
        compileOptions.setName("getCompileOptMI");
        compileOptions.setText("Compile Options ...");
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return compileOptions;
  }
  private JMenuItem getModelOptMI() {
    try {
      if (modelOptions == null) {
        modelOptions = new JMenuItem();
        modelOptions.setName("getModelOpt");
        modelOptions.setText("Model Build Options ...");
      }
    } catch(Throwable e) {
      VerificationException.handleException(e);
    }
    return modelOptions;
  }
  /**
   * On the first call the client must have a current project with a current model, because the
   * design package is read from it. Later calls return the cached panel even if the project
   * changes; only its local directory is refreshed, through doUpdates.
   */
  public FilePanel getFilePanel() {

    if (filePanel == null) {
      filePanel = new FilePanel(client.getLclHdlDir(), client.getDropbox(),
              client.getCurrentProject().getCurrentModel().getDesignPkg(), client);

    }
    return filePanel;
  }

  public JPanel getResultPanel() {

    if (resultPanel == null) {
      resultPanel = new ResultPanel();
    }
    return resultPanel;
  }
  /**
   * Creates the dialog once, sized from half of the parent's height and half of its width, with
   * two labeled check boxes. Later calls only show the existing dialog again, so the check box
   * states persist between openings.
   */
  public JDialog getCOptionsFrame() {
    if (cOptionsFrame == null) {
      cOptionsFrame = new OptionsFrame("Compile Options", getParentSize().height/2, getParentSize().width/2);
      cOptionsFrame.addItem(new JLabel("Compile Opt1"), new JCheckBox());
      cOptionsFrame.addItem(new JLabel("Compile Opt2"), new JCheckBox());
      cOptionsFrame.setVisible(true);
    }
    cOptionsFrame.show();
    return cOptionsFrame;
  }
  public JDialog getMBOptionsFrame() {
    JCheckBox mbOption2 = null;
    JCheckBox mbOption1 = null;
    if (mbOptionsFrame == null) {
      // Same sizing as the compile dialog: half of the parent's height, then half of its width.
      mbOptionsFrame = new OptionsFrame("Model Build Options", getParentSize().height/2, getParentSize().width/2);
      mbOption1 = new JCheckBox();
      mbOption2 = new JCheckBox();
      JLabel mbLabel1 = new JLabel("Model Build Opt1");
      JLabel mbLabel2 = new JLabel("Model Build Opt2");
      // Binding each label to its check box makes the label describe that box for mnemonics and
      // accessibility.
      mbLabel1.setLabelFor(mbOption1);
      mbLabel2.setLabelFor(mbOption2);
      mbOptionsFrame.addItem(mbLabel1, mbOption1);
      mbOptionsFrame.addItem(mbLabel2, mbOption2);
      mbOptionsFrame.setVisible(true);
    }
    mbOptionsFrame.show();
    return mbOptionsFrame;
  }
  public void saveOptions() {

  }
  /**
   * Sets the command on the shared Launch and builds a title from the code, then opens the launch
   * frame with the file panel's selected files and refreshes the panel's dropbox files. For
   * example, CMD_BUILD gives the title "Launch Model Build". A code that matches none of the three
   * constants leaves just "Launch ".
   */
  public void doLaunch(int compileModBuild) {
    saveOptions();
    getLaunch().setLaunchCmd(compileModBuild);
    String s = "Launch ";
    if (compileModBuild == Launch.CMD_COMPILE) {
      s += "Compile";
    } else if (compileModBuild == Launch.CMD_BUILD) {
      s += "Model Build";
    } else if (compileModBuild == Launch.CMD_COMPILE_BUILD) {
      s += "Compile & Model Build";
    }
    getLaunch().getLaunchFrame(s, getFilePanel().getSelectedFiles());
    getFilePanel().refreshDBFiles();
  }
  /**
   * Compares the event source by identity against the cached menu items; an event from any other
   * source does nothing.
   */
  class OptionsActionListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      if (e.getSource() == getCompileOptMI()) {
        getCOptionsFrame();
      } else if (e.getSource() == getModelOptMI()) {
        getMBOptionsFrame();
      } else if (e.getSource() == getLaunchCompileMI()) {
        doLaunch(Launch.CMD_COMPILE);
      } else if (e.getSource() == getLaunchModelMI()) {
        doLaunch(Launch.CMD_BUILD);
      } else if (e.getSource() == getLaunchBothMI()) {
        doLaunch(Launch.CMD_COMPILE_BUILD);
      }
    }
  }

}
