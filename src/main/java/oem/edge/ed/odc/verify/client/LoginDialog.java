/*
 * Builds and drives a modal login dialog with a user id field, a password field and Ok/Cancel
 * buttons, and handles the Login and Logout menu items. Each Swing component is created lazily by
 * its getter and cached in a field, so the constructor's calls to initialize and initConnections
 * bring the whole component tree into being. Edits in either field reach the DocumentListener
 * methods, which recompute whether Ok may be enabled. Ok runs login, which passes the typed
 * credentials to the VerificationDropbox and updates the VerificationClient frame. Logout goes
 * straight to the dropbox's logoff call.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.DocumentEvent;

public class LoginDialog implements javax.swing.event.DocumentListener {
    private javax.swing.JDialog loginDialog;
    private javax.swing.JPanel loginDialogPanel;
    private javax.swing.JPanel loginPanel = null;
    private javax.swing.JPanel clientPanel = null;
    private javax.swing.JPanel ivjJFrameContentPane = null;
    private javax.swing.JButton ivjLoginCanBtn;
    private javax.swing.JButton ivjLoginOkBtn;
    private javax.swing.JLabel pwLabel;
    private javax.swing.JPasswordField ivjJPasswordField1;
    private javax.swing.JTextField userIdTextField;
    private javax.swing.JMenuItem ivjLogoutMI;
    private javax.swing.JMenuItem ivjLoginMI;
    private javax.swing.JLabel uidLabel;
    /**
     * Frame the dialog is centred on, and whose clientRes busy cursor and resetToConnecting state
     * login and doLogout change.
     */
    private VerificationClient thisFrame;
    private VerificationDropbox dropbox;

    /**
     * One listener is shared by the buttons, the menu items and the dialog window. actionPerformed
     * dispatches by comparing the event source by identity with each cached component, which works
     * because every getter returns the same instance after its first call. Of the window events,
     * only windowOpened does anything.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == LoginDialog.this.getLoginMI())
                LoginDialog.this.loginAction(e);
            if (e.getSource() == LoginDialog.this.getLogoutMI())
                LoginDialog.this.logoutAction(e);
            if (e.getSource() == LoginDialog.this.getLoginOkBtn())
                LoginDialog.this.loginOkAction(e);
            if (e.getSource() == LoginDialog.this.getLoginCanBtn())
                LoginDialog.this.loginCancelAction(e);
        };
        public void windowActivated(java.awt.event.WindowEvent e) {}
        public void windowClosed(java.awt.event.WindowEvent e) {}
        public void windowClosing(java.awt.event.WindowEvent e) {}
        public void windowDeactivated(java.awt.event.WindowEvent e) {}
        public void windowDeiconified(java.awt.event.WindowEvent e) {}
        public void windowIconified(java.awt.event.WindowEvent e) {}
        /**
         * Runs when the dialog window opens, so focus is placed as soon as it appears.
         */
        public void windowOpened(java.awt.event.WindowEvent e) {
            if (e.getSource() == LoginDialog.this.getLoginDlg())
                LoginDialog.this.loginDlgWindowAction(e);
        };
    };
    /**
     * Created during field initialization, before the constructor body runs, so initConnections
     * can register it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();


    /**
     * Both steps create components through the getters. initConnections then attaches the handler
     * to the same cached instances that actionPerformed later compares against.
     */
    public LoginDialog(VerificationClient thisF, VerificationDropbox dropbox) {
        thisFrame = thisF;
        this.dropbox = dropbox;

        initialize();
        initConnections();
    }

    public void loginUser() {
        doLogin();
    }

    /**
     * The getLoginDlg call here is the first, so it builds the dialog together with its panels,
     * labels and buttons.
     */
    private void initConnections() {
        getLoginOkBtn().addActionListener(ivjEventHandler);
        getLoginCanBtn().addActionListener(ivjEventHandler);
        getLoginDlg().addWindowListener(ivjEventHandler);
        getLoginMI().addActionListener(ivjEventHandler);
        getLogoutMI().addActionListener(ivjEventHandler);
        getUserIdTextField().addActionListener(ivjEventHandler);
        getPasswordField().addActionListener(ivjEventHandler);
    }

    /**
     * Both fields' documents report to this object, so any edit in either one reaches
     * textChgLogin.
     */
    private void initialize() {
        // Watch for changes to the password or userid box
        getUserIdTextField().getDocument().addDocumentListener(this);
        getPasswordField().getDocument().addDocumentListener(this);

        return;
    }

    /**
     * The first call builds the modal dialog. Cancel's dispose and DISPOSE_ON_CLOSE release its
     * native resources but keep the field set, so later calls return the same dialog, which Swing
     * can display again.
     */
    public javax.swing.JDialog getLoginDlg() {
        if (loginDialog == null) {
            try {
                loginDialog = new javax.swing.JDialog();
                loginDialog.setName("LoginDlg");
                loginDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                // doLogin replaces this location with setLocationRelativeTo each time the dialog
                // is shown; only the 217 by 133 size carries through.
                loginDialog.setBounds(43, 1352, 217, 133);
                loginDialog.setModal(true); // Make this dialog box a modal box
                loginDialog.setTitle("Login");
                // getLoginDlg() here returns the field that was just assigned instead of
                // recursing, because loginDialog is no longer null.
                getLoginDlg().setContentPane(getLoginDialogPanel());
            } catch (java.lang.Throwable ivjExc) {
                // Any failure goes to VerificationException.handleException, and whatever the
                // field holds, possibly a half-configured dialog, is still returned.
                VerificationException.handleException(ivjExc);
            }
        }
        return loginDialog;
    }

    /**
     * Lays out a grid with labels in column 0 and fields in column 1 on rows 0 and 1, and the
     * button panel on row 2 across every column. Column 1 uses HORIZONTAL fill with weightx 1.0,
     * so the fields take any extra width. The button row's weighty 1.0 and SOUTH anchor keep it at
     * the bottom when the dialog is taller than needed.
     */
    private javax.swing.JPanel getLoginDialogPanel() {
        if (loginDialogPanel == null) {
            try {
                loginDialogPanel = new javax.swing.JPanel();
                loginDialogPanel.setName("loginDialogPanel");
                loginDialogPanel.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraintspnluid = new java.awt.GridBagConstraints();
                constraintspnluid.gridx = 0;
                constraintspnluid.gridy = 0;
                constraintspnluid.anchor = GridBagConstraints.WEST;
                constraintspnluid.insets = new Insets(10, 10, 0, 0);

                // Reusing one GridBagConstraints object for several add calls works because
                // GridBagLayout keeps its own copy at each add; changing gridy afterwards affects
                // only the next component. getLoginDialogPanel() returns the field already
                // assigned.
                getLoginDialogPanel().add(getUserIdLabel(), constraintspnluid);

                constraintspnluid.gridx = 0;
                constraintspnluid.gridy = 1;

                getLoginDialogPanel().add(getPWLabel(), constraintspnluid);

                java.awt.GridBagConstraints constraintsuidtxtfld = new java.awt.GridBagConstraints();
                constraintsuidtxtfld.gridx = 1;
                constraintsuidtxtfld.gridy = 0;
                constraintsuidtxtfld.anchor = GridBagConstraints.WEST;
                constraintsuidtxtfld.fill = GridBagConstraints.HORIZONTAL;
                constraintsuidtxtfld.weightx = 1.0;

                constraintsuidtxtfld.insets = new Insets(10, 5, 0, 10);

                getLoginDialogPanel().add(getUserIdTextField(), constraintsuidtxtfld);

                constraintsuidtxtfld.gridx = 1;
                constraintsuidtxtfld.gridy = 1;

                getLoginDialogPanel().add(getPasswordField(), constraintsuidtxtfld);

                java.awt.GridBagConstraints constraintsloginbtn = new java.awt.GridBagConstraints();
                constraintsloginbtn.gridx = 0;
                constraintsloginbtn.gridy = 2;
                constraintsloginbtn.gridwidth = GridBagConstraints.REMAINDER;
                constraintsloginbtn.fill = GridBagConstraints.HORIZONTAL;
                constraintsloginbtn.anchor = GridBagConstraints.SOUTH;
                constraintsloginbtn.weightx = 1.0;
                constraintsloginbtn.weighty = 1.0;
                constraintsloginbtn.insets = new Insets(10, 10, 10, 10);

                // gridwidth REMAINDER lets the Ok/Cancel panel span both columns under the fields.
                getLoginDialogPanel().add(getLoginButPanel(), constraintsloginbtn);
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return loginDialogPanel;
    }

    /**
     * Ok sits in column 0 with a right inset of 5 and Cancel in column 1 with a left inset of 5,
     * leaving a 10-pixel gap between them.
     */
    private javax.swing.JPanel getLoginButPanel() {
        if (loginPanel == null) {
            try {
                loginPanel = new javax.swing.JPanel();
                loginPanel.setName("loginButtonPanel");
                loginPanel.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraintspnluid = new java.awt.GridBagConstraints();
                constraintspnluid.gridx = 0;
                constraintspnluid.gridy = 0;
                constraintspnluid.insets = new Insets(0, 0, 0, 5);

                getLoginButPanel().add(getLoginOkBtn(), constraintspnluid);

                constraintspnluid.gridx = 1;
                constraintspnluid.gridy = 0;
                constraintspnluid.insets = new Insets(0, 5, 0, 0);

                getLoginButPanel().add(getLoginCanBtn(), constraintspnluid);
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return loginPanel;
    }

    /**
     * Ok is disabled before the password is cleared. If a password was present, clearing it fires
     * the document listener, and textChgLogin keeps Ok off because the password is now empty. The
     * user id is kept, so only the password has to be typed again. Because the dialog is modal,
     * setVisible(true) blocks the caller until login hides the dialog or Cancel or closing
     * disposes it.
     */
    public void doLogin() {
        getLoginOkBtn().setEnabled(false);
        getPasswordField().setText("");
        getLoginDlg().setLocationRelativeTo(thisFrame);
        getLoginDlg().setVisible(true);
    }

    /**
     * Focus goes to the user id field while it is empty and to the password field otherwise. Since
     * doLogin keeps the id and clears the password, a repeat login usually starts in the password
     * field.
     */
    public void doLoginFocus() {
        if (getPasswordField().getPassword() == null || getUserIdTextField().getText().length() <= 0)
            getUserIdTextField().requestFocus();
        else
            getPasswordField().requestFocus();
    }

    /**
     * Every step after the loginToServer call runs only when it returns false. When it returns
     * true, the busy cursor is turned off and the dialog stays open with its fields unchanged. On
     * the other path, the dialog is hidden and the Login item disabled before dropbox.loginUser
     * gets the id text and the password, which is converted from its char array into a String for
     * that call.
     */
    public void login() {
        // make sure both fields are filled in by the enabling
        // of the OK button to enabled
        if (!getLoginOkBtn().isEnabled())
            return;

        // Make the cursor the busy cursor
        thisFrame.clientRes.busyCursor(true);

        // Make sure we have connected to the server
        if (dropbox.loginToServer()) {
            thisFrame.clientRes.busyCursor(false);
            return;
        }
        // we are now connected
        // make sure we do not try to connect again and give the user some feedback
        // that we are connecting
        thisFrame.resetToConnecting();

        // Disable the userID text box. When we login later, we grab
        // the current values in the textboxes
        getUserIdTextField().setEnabled(false);

        // Hide the login dialog
        getLoginDlg().setVisible(false);

        // disable the login menu item
        getLoginMI().setEnabled(false);

        // Now log into the server
        dropbox.loginUser(getUserIdTextField().getText(), new String(getPasswordField().getPassword()));
    }

    /**
     * Cancel disposes the dialog instead of hiding it; the next doLogin shows the same cached
     * dialog again.
     */
    private void loginCancelAction(java.awt.event.ActionEvent event) {
        try {
            getLoginDlg().dispose();
        } catch (java.lang.Throwable ivjExc) {
            VerificationException.handleException(ivjExc);
        }
    }

    /**
     * Like the other handler targets, this wraps its call so any Throwable goes to
     * VerificationException.handleException instead of escaping the listener.
     */
    private void loginAction(java.awt.event.ActionEvent event) {
        try {
            doLogin();
        } catch (java.lang.Throwable ivjExc) {
            VerificationException.handleException(ivjExc);
        }
    }

    private void logoutAction(java.awt.event.ActionEvent event) {
        try {
            doLogout();
        } catch (java.lang.Throwable ivjExc) {
            VerificationException.handleException(ivjExc);
        }
    }

    private void loginOkAction(java.awt.event.ActionEvent event) {
        try {
            login();
        } catch (java.lang.Throwable ivjExc) {
            VerificationException.handleException(ivjExc);
        }
    }

    private void loginDlgWindowAction(java.awt.event.WindowEvent event) {
        try {
            doLoginFocus();
        } catch (java.lang.Throwable ivjExc) {
            VerificationException.handleException(ivjExc);
        }
    }

    /**
     * Turns on the busy cursor and asks the dropbox to log off; this method itself never turns the
     * cursor back off.
     */
    public void doLogout() {
        thisFrame.clientRes.busyCursor(true);
        // Send message to the server to logout
        dropbox.logoffServer();
    }

    /**
     * Ok is enabled only when both the user id and the password are non-empty. For example, id
     * "abc" with an empty password gives false, and typing one password character changes it to
     * true.
     */
    public void textChgLogin() {
        String uid = getUserIdTextField().getText();
        String tmpBuf = new String(getPasswordField().getPassword());

        getLoginOkBtn().setEnabled((uid != null && uid.length() > 0 && tmpBuf != null && tmpBuf.length() > 0));
    }

    /**
     * This and the other component getters below create their component once and return the cached
     * one afterwards. The setName values are component names, not the visible text.
     */
    public javax.swing.JButton getLoginCanBtn() {
        if (ivjLoginCanBtn == null) {
            try {
                ivjLoginCanBtn = new javax.swing.JButton();
                ivjLoginCanBtn.setName("LoginCanBtn");
                ivjLoginCanBtn.setText("Cancel");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjLoginCanBtn;
    }

    public javax.swing.JLabel getUserIdLabel() {
        if (uidLabel == null) {
            try {
                uidLabel = new javax.swing.JLabel();
                uidLabel.setName("uidLabel");
                uidLabel.setText("User ID");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return uidLabel;
    }

    public javax.swing.JButton getLoginOkBtn() {
        if (ivjLoginOkBtn == null) {
            try {
                ivjLoginOkBtn = new javax.swing.JButton();
                ivjLoginOkBtn.setName("LoginOkBtn");
                ivjLoginOkBtn.setText("Ok");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjLoginOkBtn;
    }

    /**
     * This class creates and listens to the menu item but adds it to no menu; callers get it
     * through this public getter.
     */
    public javax.swing.JMenuItem getLoginMI() {
        if (ivjLoginMI == null) {
            try {
                ivjLoginMI = new javax.swing.JMenuItem();
                ivjLoginMI.setName("LoginMI");
                ivjLoginMI.setText("Login...");
                // The action command is not used by the dispatch, which compares event sources
                // instead.
                ivjLoginMI.setActionCommand("Login");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjLoginMI;
    }

    public javax.swing.JMenuItem getLogoutMI() {
        if (ivjLogoutMI == null) {
            try {
                ivjLogoutMI = new javax.swing.JMenuItem();
                ivjLogoutMI.setName("LogoutMI");
                ivjLogoutMI.setText("Logout");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjLogoutMI;
    }

    public javax.swing.JPasswordField getPasswordField() {
        if (ivjJPasswordField1 == null) {
            try {
                ivjJPasswordField1 = new javax.swing.JPasswordField();
                ivjJPasswordField1.setName("JPasswordField1");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return ivjJPasswordField1;
    }

    public javax.swing.JLabel getPWLabel() {
        if (pwLabel == null) {
            try {
                pwLabel = new javax.swing.JLabel();
                pwLabel.setName("JLabel2");
                pwLabel.setText("Password");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return pwLabel;
    }

    public javax.swing.JTextField getUserIdTextField() {
        if (userIdTextField == null) {
            try {
                userIdTextField = new javax.swing.JTextField();
                userIdTextField.setName("UserIdTextField");
            } catch (java.lang.Throwable ivjExc) {
                VerificationException.handleException(ivjExc);
            }
        }
        return userIdTextField;
    }


    /**
     * Insert, remove and change events are all handled the same way. An edit in either registered
     * document re-runs textChgLogin, and any other document is ignored.
     */
    public void removeUpdate(DocumentEvent e) {
        // See which document was changed, then call
        // textChgLogin to see if the OK button needs
        // to be enabled.
        if (e.getDocument() == getUserIdTextField().getDocument()) {
            textChgLogin();
        } else if (e.getDocument() == getPasswordField().getDocument()) {
            textChgLogin();
        }
    }

    /**
     * Fires on each typed character or paste, so Ok's state follows the fields as they change.
     */
    public void insertUpdate(DocumentEvent e) {
        // See which document was changed, then call
        // textChgLogin to see if the OK button needs
        // to be enabled.
        if (e.getDocument() == getUserIdTextField().getDocument()) {
            textChgLogin();
        } else if (e.getDocument() == getPasswordField().getDocument()) {
            textChgLogin();
        }
    }

    /**
     * Attribute changes leave the text as it is, so textChgLogin gives the same result it gave
     * before.
     */
    public void changedUpdate(DocumentEvent e) {
        // See which document was changed, then call
        // textChgLogin to see if the OK button needs
        // to be enabled.
        if (e.getDocument() == getUserIdTextField().getDocument()) {
            textChgLogin();
        } else if (e.getDocument() == getPasswordField().getDocument()) {
            textChgLogin();
        }
    }


}
