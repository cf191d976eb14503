/*
 * A VerificationFunction whose panel holds only an "In Construction" label. Its menu bar combines
 * the menus from getFileMenu, getHelpMenu and getProjectMenu. The panel and the menu bar are each
 * built once and cached, and getJPanel repeats the layout on every call.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class TransferFiles extends VerificationFunction  {
  private JPanel transferFilesPane;
  private JMenuBar transferFilesMenuBar;
  
  public TransferFiles(ClientResource cr) {
    super(cr);
  }
  /**
   * Return the transferFilesPane property value.
   * @return javax.swing.JPanel
   */
  public JPanel getJPanel() {
    if (transferFilesPane == null) {
      try {
        transferFilesPane = new javax.swing.JPanel();
        transferFilesPane.setName("TransferFilesPane");          
        transferFilesPane.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        
        gbc.gridx = 0;
        gbc.gridy = 0;
        // With weights of 1 and no fill, the lone label sits centred in the pane.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(4,4,4,4);
        transferFilesPane.add(new JLabel("In Construction"),gbc);
      } catch (java.lang.Throwable ivjExc) {
        VerificationException.handleException(ivjExc);
      }
    }
    // Runs on every call, including calls that return the cached panel.
    transferFilesPane.doLayout();
    return transferFilesPane;
  }

  /**
   * The update amounts to a layout pass over the panel.
   */
  public void doUpdates() {
    getJPanel().doLayout();
  }

  
  public JMenuBar getJMenuBar() {
    if (transferFilesMenuBar == null) {
      try {
        transferFilesMenuBar = new JMenuBar();
        transferFilesMenuBar.setName("TransferFilesJMenuBar");
        
        transferFilesMenuBar.add(getFileMenu());
                
        transferFilesMenuBar.add(getHelpMenu());
        transferFilesMenuBar.add(getProjectMenu());
        } catch (java.lang.Throwable ivjExc) {
      VerificationException.handleException(ivjExc);
      }
    }
 return transferFilesMenuBar;
  }
}
