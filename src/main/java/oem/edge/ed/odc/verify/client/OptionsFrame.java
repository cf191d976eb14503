/*
 * A dialog that builds a two-column options form one row at a time. Callers add label/component
 * pairs with addItem, then addSaveCancel puts the two buttons on the next free row. currX and
 * currY track the next grid cell. Both add methods write straight into the panel that createFrame
 * installs as the content pane, and both constructors run createFrame first. Cancel disposes the
 * dialog; Save gets no listener in this class.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class OptionsFrame extends javax.swing.JDialog {

    /**
     * Next free cell. currX stays 0, so every pair uses columns 0 and 1.
     */
    private int currX, currY;
    private JPanel optionsPanel;
    private JButton saveButton;
    private JButton cancelButton;

    /**
     * With an owner, the dialog is sized to half the screen in each direction; a 1920x1080 screen
     * gives 960 wide by 540 high.
     */
    public OptionsFrame(String title, JFrame parent) {
        super(parent, title);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        createFrame(title, d.height / 2, d.width / 2);
    }

    public OptionsFrame(String title, int height, int width) {
        super();
        createFrame(title, height, width);
    }

    /**
     * Wires Cancel, resets the row cursor, installs the panel and centres the dialog on the
     * screen. For a 960x540 dialog on a 1920x1080 screen, the location is ((1920-960)/2,
     * (1080-540)/2), which is (480, 270).
     */
    public void createFrame(String title, int height, int width) {

        this.getCancelButton().addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        OptionsFrame.this.dispose();
                    }
                }
        );

        currX = 0;
        currY = 0;

        this.setName(title + "Options");
        this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        this.setTitle(title);
        this.setContentPane(getOptionsPanel());
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(width, height);
        this.setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
    }

    public JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton("Save");
            saveButton.setText("Save");
        }
        return saveButton;
    }

    public JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton("Cancel");
            cancelButton.setText("Cancel");
        }
        return cancelButton;
    }

    /**
     * The label goes in column currX and the component in currX+1 on row currY, both filling their
     * cells with 4-pixel insets. currY then advances, so the next pair lands one row lower.
     */
    public void addItem(java.awt.Component label, java.awt.Component source) {
        GridBagConstraints constraints = new java.awt.GridBagConstraints();
        constraints.gridx = currX;
        constraints.gridy = currY;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(4, 4, 4, 4);

        optionsPanel.add(label, constraints);
        constraints.gridx = currX + 1;
        optionsPanel.add(source, constraints);
        currY++;
        constraints.insets = new Insets(10, 10, 10, 10);
        constraints.fill = GridBagConstraints.VERTICAL;
    }

    /**
     * Tracing three earlier addItem calls: currY is 3, so c.gridy starts at 3, currY becomes 4,
     * and c.gridy++ puts Save at (0, 4) and Cancel at (1, 4).
     */
    public void addSaveCancel() {
        GridBagConstraints c = new java.awt.GridBagConstraints();
        c.gridy = currY;
        currY++;
        c.insets = new Insets(10, 10, 10, 10);
        c.fill = GridBagConstraints.VERTICAL;

        c.gridx = 0;
        c.gridy++;
        optionsPanel.add(getSaveButton(), c);
        c.gridx++;
        optionsPanel.add(getCancelButton(), c);
        optionsPanel.doLayout();
    }

    /**
     * Created once with a GridBagLayout and an etched border padded by 4 pixels. doLayout runs on
     * every call, including the first.
     */
    public JPanel getOptionsPanel() {
        if (optionsPanel == null) {
            optionsPanel = new JPanel();
            optionsPanel.setName("Sim Options Panel");
            optionsPanel.setLayout(new GridBagLayout());
            optionsPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEtchedBorder(),
                    BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        }
        optionsPanel.doLayout();
        return optionsPanel;
    }
}
