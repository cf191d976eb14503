/*
 * Builds a Swing view for a verification function made from a ClientResource: a two-column grid
 * with a current-job row and a status row, a result panel spanning both columns beneath them, and
 * a separate menu bar. getJPanel creates the panel on its first call, filling it through the
 * private label getters and getResultPanel, so each component is created once and reused by every
 * later call. Any Throwable raised while building a component goes to
 * VerificationException.handleException, and the getter then returns whatever its field holds at
 * that point. doUpdates lays out that same panel again, building it first if it does not yet
 * exist.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class ViewProgress extends VerificationFunction {

    private JPanel viewProgressPane = null;
    private JLabel currentJobLabel = null;
    private JLabel currentJobValueLabel = null;
    private JLabel statusLabel = null;
    private JLabel statusValueLabel = null;
    private JMenuBar viewProgressMenuBar = null;

    /**
     * Declared as ResultPanel but returned by getResultPanel as a JPanel, so ResultPanel must be
     * assignable to JPanel.
     */
    private ResultPanel resultPanel = null;

    public ViewProgress(ClientResource clientResource) {
        super(clientResource);
    }

    /**
     * This method initializes jPanel	
     *
     * @return javax.swing.JPanel	
     */
    public JPanel getJPanel() {
        // Once the field is non-null, even after a Throwable stopped the filling part-way, later
        // calls return it without adding the missing components.
        if (viewProgressPane == null) {
            try {
                viewProgressPane = new JPanel();
                viewProgressPane.setName("ViewProgressPane");
                viewProgressPane.setLayout(new GridBagLayout());

                // Column 0 holds the captions and column 1 their values; weightx 0 keeps both
                // columns at their preferred width, so neither widens when the panel grows.
                GridBagConstraints currentJobLabelConstraint = new GridBagConstraints();
                currentJobLabelConstraint.gridx = 0;
                currentJobLabelConstraint.gridy = 0;
                currentJobLabelConstraint.fill = GridBagConstraints.HORIZONTAL;
                currentJobLabelConstraint.weightx = 0;
                currentJobLabelConstraint.weighty = 0;
                currentJobLabelConstraint.insets = new Insets(4, 4, 4, 4);
                viewProgressPane.add(getCurrentJobLabel(), currentJobLabelConstraint);

                GridBagConstraints currentJobValueLabelConstraint = new GridBagConstraints();
                currentJobValueLabelConstraint.gridx = 1;
                currentJobValueLabelConstraint.gridy = 0;
                currentJobValueLabelConstraint.fill = GridBagConstraints.HORIZONTAL;
                currentJobValueLabelConstraint.weightx = 0;
                currentJobValueLabelConstraint.weighty = 0;
                currentJobValueLabelConstraint.insets = new Insets(4, 4, 4, 4);
                viewProgressPane.add(getCurrentJobValueLabel(), currentJobValueLabelConstraint);

                GridBagConstraints statusLabelConstraint = new GridBagConstraints();
                statusLabelConstraint.gridx = 0;
                statusLabelConstraint.gridy = 1;
                statusLabelConstraint.fill = GridBagConstraints.HORIZONTAL;
                statusLabelConstraint.weightx = 0;
                statusLabelConstraint.weighty = 0;
                statusLabelConstraint.insets = new Insets(4, 4, 4, 4);
                viewProgressPane.add(getStatusLabel(), statusLabelConstraint);

                GridBagConstraints statusValueLabelConstraint = new GridBagConstraints();
                statusValueLabelConstraint.gridx = 1;
                statusValueLabelConstraint.gridy = 1;
                statusValueLabelConstraint.fill = GridBagConstraints.HORIZONTAL;
                statusValueLabelConstraint.weightx = 0;
                statusValueLabelConstraint.weighty = 0;
                statusValueLabelConstraint.insets = new Insets(4, 4, 4, 4);
                viewProgressPane.add(getStatusValueLabel(), statusValueLabelConstraint);

                // The result panel spans both columns and has weight 1 in each direction, so its
                // row and width take all extra space; with fill HORIZONTAL it stretches only in
                // width and is centred within any extra height.
                GridBagConstraints resultPanelConstraint = new GridBagConstraints();
                resultPanelConstraint.gridx = 0;
                resultPanelConstraint.gridy = 2;
                resultPanelConstraint.fill = GridBagConstraints.HORIZONTAL;
                resultPanelConstraint.gridwidth = 2;
                resultPanelConstraint.weightx = 1;
                resultPanelConstraint.weighty = 1;
                resultPanelConstraint.insets = new Insets(4, 4, 4, 4);
                viewProgressPane.add(getResultPanel(), resultPanelConstraint);

            } catch (java.lang.Throwable e) {
                // The panel has already been assigned at this point, so the method still returns
                // it rather than null.
                VerificationException.handleException(e);
            }
        }
        return viewProgressPane;
    }

    /**
     * Lays out the panel again.
     */
    public void doUpdates() {
        // Forces an immediate re-layout of the children; calling it before getJPanel is safe
        // because getJPanel creates the panel on demand.
        getJPanel().doLayout();
    }

    /**
     * Created on first call without a try block, so a failure here propagates to the caller or,
     * when reached from getJPanel, to that method's handler.
     */
    public JPanel getResultPanel() {
        if (resultPanel == null)
            resultPanel = new ResultPanel();
        return resultPanel;
    }

    /**
     * This method initializes jJMenuBar
     *
     * @return javax.swing.JMenuBar
     */
    public JMenuBar getJMenuBar() {
        // Menus are added left to right as File, Help, Project, using getters supplied by the
        // superclass chain.
        if (viewProgressMenuBar == null) {
            try {
                viewProgressMenuBar = new JMenuBar();
                viewProgressMenuBar.setName("EditTestcaseJMenuBar");
                viewProgressMenuBar.add(getFileMenu());
                viewProgressMenuBar.add(getHelpMenu());
                viewProgressMenuBar.add(getProjectMenu());
            } catch (java.lang.Throwable e) {
                VerificationException.handleException(e);
            }
        }
        return viewProgressMenuBar;
    }

    /**
     * This method initializes jLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCurrentJobLabel() {
        if (currentJobLabel == null) {
            try {
                currentJobLabel = new JLabel();
                currentJobLabel.setName("JLabel1");
                currentJobLabel.setText("Current Job:");
                // These bounds are replaced when GridBagLayout lays out the panel, which sizes the
                // label from its text and the grid constraints instead.
                currentJobLabel.setBounds(43, 29, 94, 14);
            } catch (java.lang.Throwable e) {
                VerificationException.handleException(e);
            }
        }
        return currentJobLabel;
    }

    /**
     * This method initializes jLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCurrentJobValueLabel() {
        if (currentJobValueLabel == null) {
            try {
                currentJobValueLabel = new JLabel();
                currentJobValueLabel.setName("JLabel2");
                // This initial text is shown until a caller replaces it; no method in this class
                // changes it.
                currentJobValueLabel.setText("Simulation or Compile or Model Build");
                currentJobValueLabel.setBounds(139, 29, 320, 14);
            } catch (java.lang.Throwable e) {
                VerificationException.handleException(e);
            }
        }
        return currentJobValueLabel;
    }

    /**
     * This method initializes jLabel3
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStatusLabel() {
        if (statusLabel == null) {
            try {
                statusLabel = new JLabel();
                statusLabel.setName("JLabel3");
                statusLabel.setText("Status:");
                statusLabel.setBounds(43, 50, 45, 14);
            } catch (java.lang.Throwable e) {
                VerificationException.handleException(e);
            }
        }
        return statusLabel;
    }

    /**
     * This method initializes jLabel4
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStatusValueLabel() {
        if (statusValueLabel == null) {
            try {
                statusValueLabel = new JLabel();
                statusValueLabel.setName("JLabel4");
                // As with the current-job value, this text stays until changed from outside this
                // class, because nothing here updates it.
                statusValueLabel.setText("Running or Completed or Idle");
                statusValueLabel.setBounds(139, 50, 165, 14);
            } catch (java.lang.Throwable e) {
                VerificationException.handleException(e);
            }
        }
        return statusValueLabel;
    }
}
