/*
 * Builds the "Results" panel: a scrollable text area on the right and a column of Clear, Save As
 * and Find buttons on the left. Each child component is created lazily by its getter and cached in
 * a field, so later calls return the same instance. Any Throwable raised during creation goes to
 * VerificationException.handleException, which prints it. In that case the getter can return null
 * and the panel stays partly built. initConnections is empty here, so this class gives the buttons
 * no actions.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultPanel extends JPanel {
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private JButton ivjJButton3 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTextArea ivjJTextArea = null;
	private JPanel ivjJPanel1 = null;
 public ResultPanel() {
	 try {
    // Runs before any component exists; a subclass override that touches the getters would build
    // them early.
    initConnections();
    setName("Result Panel");
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder("Results"));
    
    // The minimum size is set as well because GridBagLayout falls back to minimum sizes when space
    // is short; this keeps the results area at 500x200.
    getJScrollPane1().setPreferredSize(new Dimension(500,200));
    getJScrollPane1().setMinimumSize(new Dimension(500,200));
    
    // The text column spans 10 rows and gets weightx 1 against 0.1 for the buttons, so about ten
    // elevenths of the extra width goes to the results. Because the button cell has weighty 0, all
    // of the extra height goes to the results as well.
    GridBagConstraints gbc1 = new GridBagConstraints();
    gbc1.gridx =1;
    gbc1.gridy =0;
    gbc1.gridheight=10;
    gbc1.fill  = GridBagConstraints.BOTH;
    gbc1.weightx = 1;
    gbc1.weighty = 2;
    gbc1.insets = new Insets(4,4,4,4);
    add(getJScrollPane1(),gbc1);
    
    // The button column sits at row 0 of the ten rows spanned by the text area, which keeps the
    // buttons at the top.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx =0;
    gbc.gridy =0;
    gbc.fill  = GridBagConstraints.BOTH;
    gbc.weightx = 0.1;
    gbc.weighty = 0;
    gbc.insets = new Insets(4,4,4,4);
    add(getJPanel1(), gbc);	
	} catch (java.lang.Throwable ivjExc) {
		VerificationException.handleException(ivjExc);
	}
}
public void initConnections() {
}
/**
 * The nested getJPanel1() calls below return the field that was just assigned, not a new panel.
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new GridBagLayout());
			
			  // HORIZONTAL fill stretches each button to the column width, so all three match the
			  // widest label.
			  GridBagConstraints gbc = new GridBagConstraints();
			  gbc.gridx =0;
			  gbc.gridy =0;
			  gbc.fill  = GridBagConstraints.HORIZONTAL;
			  gbc.insets = new Insets(4,4,4,4);
			  
			  getJPanel1().add(getJButton1(),gbc); 
			  
			  GridBagConstraints gbc1 = new GridBagConstraints();
			  gbc1.gridx =0;
			  gbc1.gridy =1;
			  gbc1.fill  = GridBagConstraints.HORIZONTAL;
			  gbc1.insets = new Insets(4,4,4,4);
			  
			  getJPanel1().add(getJButton2(),gbc1); 
			  
			  GridBagConstraints gbc2 = new GridBagConstraints();
			  gbc2.gridx =0;
			  gbc2.gridy =2;
			  gbc2.fill  = GridBagConstraints.HORIZONTAL;
			  gbc2.insets = new Insets(4,4,4,4);
			  
			  getJPanel1().add(getJButton3(),gbc2); 
			
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Clear");
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JButton2 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton2() {
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setText("Save As ...");
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
/**
 * Return the JButton3 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton3() {
	if (ivjJButton3 == null) {
		try {
			ivjJButton3 = new JButton();
			ivjJButton3.setName("JButton3");
			ivjJButton3.setText("Find ...");
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJButton3;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// The inner getJScrollPane1() returns the field set on the line above, so no second
			// scroll pane is made.
			getJScrollPane1().setViewportView(getJTextArea());
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JTextArea property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextArea() {
	// Created empty; nothing in this class writes text into it.
	if (ivjJTextArea == null) {
		try {
			ivjJTextArea = new JTextArea();
			ivjJTextArea.setName("ivjJTextArea");
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjJTextArea;
}
}
