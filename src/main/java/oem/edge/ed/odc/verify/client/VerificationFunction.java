/*
 * Supplies the shared Swing parts of a verification client function: a File menu with Exit, a
 * Project menu listing projects, a Help menu, and a toolbar row of buttons followed by a model
 * pulldown. It caches the shared ClientResource's current project and model so subclasses can
 * detect changes. The constructor captures those pointers, refreshes the title, then wires
 * listeners; the wiring builds the pulldown and the project menu from the client's state at that
 * moment. Choosing a model or project makes it current in the client, resyncs the pulldown and
 * calls the subclass's doUpdates. The nested PulldownPanel wraps a labelled combo box that keeps
 * out duplicate items, and the two button classes build icon buttons.
 */
package oem.edge.ed.odc.verify.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the menu bar, the main panel and doUpdates; the rest of the menus and the
 * toolbar are built lazily here and reused on every call.
 */
public abstract class VerificationFunction {

	// -------------------------------------------------------------------------
	// CONSTANT INFORMATION

	public static String OPTIONS_FILENAME = "options.parms";
	public static String BTN_PROGRESS = "Check Progress";
	public static String BTN_OPTIONS = "Options";
	public static String BTN_LAUNCH = "Launch";

	// Dimensions used by this class
	private Dimension arrowPaneDim = new Dimension(100, 25);

	// -------------------------------------------------------------------------
	// INSTANCE DATA

	private JMenu fileMenu;
	private JMenuItem ivjExitMenuItem;
	private JSeparator ivjJSeparator1;
	private JMenuItem ivjNewMenuItem;
	private JMenuItem ivjOpenMenuItem;
	private JMenuItem ivjSave_AsMenuItem;
	private JMenuItem ivjSaveMenuItem;
	private JMenu ivjHelpMenu;
	private JMenuItem ivjAbout_BoxMenuItem;
	private JMenuItem ivjBooks_OnlineMenuItem;
	private JMenuItem ivjHelp_TopicsMenuItem;
	/**
	 * One handler serves both the Exit item and the model combo box, telling them apart by
	 * comparing the event source against the cached components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Attached to every item on the Active Project menu when the connections are wired.
	 */
	ActiveProjEventHandler activeProjEventHandler = new ActiveProjEventHandler();

	public ClientResource client; // pointer to client resource (shared)

	/**
	 * Compared by identity in isProjectChanged, which also moves it to the client's current
	 * project.
	 */
	public ClientProject currentProject; // pointer to current project
	public ClientModel currentModel; // pointer to current model

	public VerificationFunction.PulldownPanel modelPulldown;
	/**
	 * Filled on the first getParentSize call and never recomputed after that.
	 */
	public Dimension parentSize;
	/**
	 * Subclasses must fill this before getToolBarPnl is first called, because the toolbar panel is
	 * built only once from its contents.
	 */
	private Vector tbButtons;
	private JPanel ivjToolBarPnl;
	private JButton ivjLoginTB;
	private JButton ivjLogoutTB;
	private JButton ivjStopTB;
	private JMenu projectMenu;
	private JMenu actProjMenu;

	public abstract JMenuBar getJMenuBar();

	public abstract JPanel getJPanel();

	/**
	 * Called after every model or project selection made through this class's handlers, so the
	 * subclass can refresh what it shows.
	 */
	public abstract void doUpdates();

	// -------------------------------------------------------------------------
	// CONSTRUCTOR

	public VerificationFunction(ClientResource pClient) {
		try {
			client = pClient;

			// If the client has no current project, these calls throw; the catch below reports the
			// error and initialize and initConnections do not run.
			currentProject = client.getCurrentProject();
			currentModel = client.getCurrentProject().getCurrentModel();

			initialize();
			// Must follow the field setup above, because it calls the lazy getters that fill the
			// model pulldown and the project menu from the client.
			initConnections();
		} catch (Exception ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}

	/**
	 * isModelChanged
	 * 
	 * Checks to see if the model has been changed. Returns true/false according
	 * to the model, and resets the internal pointer in this class to point to
	 * new model.
	 * 
	 * @return boolean - 'true' if changed, false if 'no change'
	 */
	public boolean isModelChanged() {
		boolean result = false;

		// Identity comparison: a different model object counts as a change even if its content is
		// equal.
		if (currentModel != client.getCurrentProject().getCurrentModel()) {
			result = true;
			// Moving the cached pointer means the next call returns false until the client's model
			// changes again.
			currentModel = client.getCurrentProject().getCurrentModel();
		}

		return (result);
	}

	/**
	 * getParentSize()
	 * 
	 * @return Dimension - size of the root pane holding this panel (*not* this panel)
	 */
	public Dimension getParentSize() {
		// Requires the panel to already sit in a root pane; otherwise getRootPane returns null and
		// this call throws.
		if (parentSize == null) {
			parentSize = new Dimension();
			parentSize = (getJPanel().getRootPane()).getSize();
		}

		return (parentSize);
	}

	/**
	 * isProjectChanged()
	 * 
	 * Determines if the project has been changed.
	 * 
	 * @return boolean - 'true' if changed, false if 'no change'
	 */
	public boolean isProjectChanged() {
		boolean result = false;

		if (currentProject != client.getCurrentProject()) {
			result = true;
			currentProject = client.getCurrentProject();
		}

		return (result);
	}

	/**
	 * connEtoM1:
	 * 
	 * Exits the verification client.
	 * 
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			// Errors from exiting are reported through handleException instead of reaching the
			// Swing event thread.
			client.getVerClient().doExit();
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}

	private void initConnections() throws java.lang.Exception {
		getExitMenuItem().addActionListener(ivjEventHandler);
		getModelPulldown().getComboBox().addActionListener(ivjEventHandler);

		// listen to each project on the active project menu.
		for (int i = 0; i < getActProjMenu().getItemCount(); i++) {
			getActProjMenu().getItem(i).addActionListener(activeProjEventHandler);
		}
	}

	private void initialize() {
		client.refreshTitle();
	}

	//
	// GETTERS -----------
	//

	public JMenu getProjectMenu() {
		if (projectMenu == null) {
			projectMenu = new JMenu("Project");
			projectMenu.setName("Projects");
			projectMenu.setText("Project");
			projectMenu.add(getActProjMenu());
		}

		return projectMenu;
	}

	public JMenu getActProjMenu() {
		if (actProjMenu == null) {
			actProjMenu = new JMenu();
			actProjMenu.setName("Active Project");
			actProjMenu.setText("Active Project");

			// One item per project name, in the order returned; ActiveProjEventHandler later uses
			// each item's text as the project name.
			String[] names = client.projects.getNames();
			for (int i = 0; i < names.length; i++) {
				JMenuItem item = new JMenuItem(names[i]);
				item.setText(names[i]);
				actProjMenu.add(item);
			}
		}

		return actProjMenu;
	}

	public PulldownPanel getModelPulldown() {
		if (modelPulldown == null) {
			// Not editable and no file button, so the "Model" label sits to the left of the combo
			// box.
			modelPulldown = new PulldownPanel(this,"Model", false, false);

			// The selection handler is not attached until initConnections runs, so this first fill
			// does not call makeModelCurrent.
			modelPulldown.clearAll();
			modelPulldown.addObjects(client.getCurrentProject().getModels().getNames());
			// setSelected(int) ignores an index that is not below the item count.
			modelPulldown.setSelected(client.getCurrentProject().getModelNdx());
		}

		return modelPulldown;
	}

	public Vector getTBButtons() {
		if (tbButtons == null) {
			tbButtons = new Vector();
		}

		return tbButtons;
	}

	public JPanel getToolBarPnl() {
		if (ivjToolBarPnl == null) {
			try {
				ivjToolBarPnl = new JPanel();
				ivjToolBarPnl.setName("ToolBarPnl");
				ivjToolBarPnl.setLayout(new GridBagLayout());

				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.insets = new Insets(0, 0, 0, 2);
				constraints.weightx = 0.0;
				constraints.anchor = GridBagConstraints.WEST;

				// Buttons go in first
				for (int i = 0; i < getTBButtons().size(); i++) {
					// The last button alone gets weight 1.0, so it takes the spare width and
					// pushes the pulldown to the right edge.
					if (i == (getTBButtons().size() - 1))
						constraints.weightx = 1.0;
					ivjToolBarPnl.add(((JButton) (getTBButtons().elementAt(i))), constraints);
					constraints.gridx++;
				}

				// then the model selection pulldown
				constraints.weightx = 0.0;
				constraints.anchor = GridBagConstraints.EAST;
				// With no buttons, the pulldown lands in column 0 with no weight.
				ivjToolBarPnl.add(getModelPulldown(), constraints);
			} catch (Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}

		return ivjToolBarPnl;
	}

	public JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu("File");
			fileMenu.setName("FileMenu");
			fileMenu.setText("File");
			// Only Exit is placed on the File menu.
			fileMenu.add(getExitMenuItem());
		}

		return fileMenu;
	}

	public JMenu getHelpMenu() {
		if (ivjHelpMenu == null) {
			try {
				ivjHelpMenu = new JMenu();
				ivjHelpMenu.setName("HelpMenu");
				ivjHelpMenu.setText("Help");
				// Order here sets the menu order: Help Topics, Books Online, About Box.
				ivjHelpMenu.add(getHelp_TopicsMenuItem());
				ivjHelpMenu.add(getBooks_OnlineMenuItem());
				ivjHelpMenu.add(getAbout_BoxMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}

		return ivjHelpMenu;
	}

	private JSeparator getJSeparator1() {
		if (ivjJSeparator1 == null) {
			try {
				ivjJSeparator1 = new JSeparator();
				ivjJSeparator1.setName("JSeparator1");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	private JMenuItem getNewMenuItem() {
		if (ivjNewMenuItem == null) {
			try {
				ivjNewMenuItem = new JMenuItem();
				ivjNewMenuItem.setName("NewMenuItem");
				ivjNewMenuItem.setText("New");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjNewMenuItem;
	}

	private JMenuItem getOpenMenuItem() {
		if (ivjOpenMenuItem == null) {
			try {
				ivjOpenMenuItem = new JMenuItem();
				ivjOpenMenuItem.setName("OpenMenuItem");
				ivjOpenMenuItem.setText("Open");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjOpenMenuItem;
	}

	private JMenuItem getSave_AsMenuItem() {
		if (ivjSave_AsMenuItem == null) {
			try {
				ivjSave_AsMenuItem = new JMenuItem();
				ivjSave_AsMenuItem.setName("Save_AsMenuItem");
				ivjSave_AsMenuItem.setText("Save As");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjSave_AsMenuItem;
	}

	private JMenuItem getSaveMenuItem() {
		if (ivjSaveMenuItem == null) {
			try {
				ivjSaveMenuItem = new JMenuItem();
				ivjSaveMenuItem.setName("SaveMenuItem");
				ivjSaveMenuItem.setText("Save");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjSaveMenuItem;
	}

	/**
	 * The same instance is returned on every call, which lets IvjEventHandler recognise Exit by
	 * identity.
	 */
	private JMenuItem getExitMenuItem() {
		if (ivjExitMenuItem == null) {
			try {
				ivjExitMenuItem = new JMenuItem();
				ivjExitMenuItem.setName("ExitMenuItem");
				ivjExitMenuItem.setText("Exit");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjExitMenuItem;
	}

	private JMenuItem getHelp_TopicsMenuItem() {
		if (ivjHelp_TopicsMenuItem == null) {
			try {
				ivjHelp_TopicsMenuItem = new JMenuItem();
				ivjHelp_TopicsMenuItem.setName("Help_TopicsMenuItem");
				ivjHelp_TopicsMenuItem.setText("Help Topics");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjHelp_TopicsMenuItem;
	}

	private JMenuItem getAbout_BoxMenuItem() {
		if (ivjAbout_BoxMenuItem == null) {
			try {
				ivjAbout_BoxMenuItem = new JMenuItem();
				ivjAbout_BoxMenuItem.setName("About_BoxMenuItem");
				ivjAbout_BoxMenuItem.setText("About Box");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjAbout_BoxMenuItem;
	}

	private JMenuItem getBooks_OnlineMenuItem() {
		if (ivjBooks_OnlineMenuItem == null) {
			try {
				ivjBooks_OnlineMenuItem = new JMenuItem();
				ivjBooks_OnlineMenuItem.setName("Books_OnlineMenuItem");
				ivjBooks_OnlineMenuItem.setText("Books Online");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjBooks_OnlineMenuItem;
	}

	//
	// EVENT HANDLERS ----------
	//

	/**
	 * IvjEventHandler:
	 * 
	 * Handles the Exit menu item and model pulldown selections.
	 * 
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == VerificationFunction.this.getExitMenuItem())
				connEtoM1(e);
			else if (e.getSource() == VerificationFunction.this.getModelPulldown().getComboBox()) {
				// The combo has no selection when it is empty; the handler then refills it from
				// the current project's models instead of switching.
				if (VerificationFunction.this.getModelPulldown().getSelectedObject() != null) {
					// The selected item is cast to String, so the combo must hold model names.
					client.makeModelCurrent(client.getCurrentProject().getName(), (String) VerificationFunction.this.getModelPulldown()
							.getSelectedObject(), true);
				} else
					VerificationFunction.this.getModelPulldown().addObjects(client.getCurrentProject().getModels().getNames());

				// Reselecting the client's model index keeps the combo matching the model the
				// client actually made current.
				modelPulldown.setSelected(client.getCurrentProject().getModelNdx());

				doUpdates();
			}
		}
	}

	/**
	 * ActiveProjEventHandler:
	 * 
	 * Makes the project chosen on the active project menu current.
	 * 
	 */
	class ActiveProjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// for each item in List of projects
			for (int i = 0; i < getActProjMenu().getItemCount(); i++) {
				JMenuItem item = getActProjMenu().getItem(i);

				if (e.getSource() == item) {
					client.makeProjectCurrent(item.getText());
					// The old project's models are cleared before the new project's names are
					// added, so the list never mixes projects.
					getModelPulldown().clearAll();
					getModelPulldown().addObjects(client.getCurrentProject().getModels().getNames());
					getModelPulldown().setSelected(client.getCurrentProject().getModelNdx());
					doUpdates();
				}
			}

			// Relayout runs after every event, even when no item matched.
			getJPanel().doLayout();
			getToolBarPnl().doLayout();
		}
	}

	/**
	 * Combines a label, a combo box and an optional "..." button in one row; items are kept unique
	 * by equals.
	 */
	public static class PulldownPanel extends JPanel {

		private VerificationFunction owner;
		private JButton fileButton;
		private JLabel fileLabel;
		private JComboBox fileComboBox;
		/**
		 * Used as the combo's maximum visible row count.
		 */
		private int fileInSize = 40;
		/**
		 * Updated by the no-argument and int forms of setSelected; getSelectedObject reads the
		 * combo directly instead.
		 */
		private Object selectedObj;

		//
		// CONSTRUCTOR ------------
		//
		public PulldownPanel(VerificationFunction own, String label, boolean editable, boolean includeFileButton) {
			owner = own;
			selectedObj = "";
			fileLabel = new JLabel(label);
			// Keeps selectedObj in line with every selection change in the combo.
			getComboBox().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					setSelected();
				}
			});

			getComboBox().setPreferredSize(new Dimension(300, 23));
			getComboBox().setMinimumSize(new Dimension(300, 23));
			getComboBox().setMaximumRowCount(fileInSize);
			getComboBox().setEditable(editable);
			fileLabel.setLabelFor(getComboBox());
			fileLabel.setHorizontalAlignment(fileLabel.RIGHT);
			fileLabel.setPreferredSize(new Dimension(100, 20));

			setName(label);
			setLayout(new GridBagLayout());

			// With the file button, the label text becomes a titled border and no side label is
			// added.
			if (includeFileButton) {
				setBorder(BorderFactory.createTitledBorder(label));
			}

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = (new Insets(3, 3, 3, 3));
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 0.0;

			// Without the file button, the label takes column 0 and the combo column 1; with it,
			// the combo takes column 0 and the button column 2.
			if (!includeFileButton) {
				add(fileLabel, constraints);
				constraints.gridx++;
			}

			constraints.weightx = 1.0;
			add(getComboBox(), constraints);

			if (includeFileButton) {
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 0.0;
				constraints.gridx = 2;
				constraints.gridy = 0;
				add(getFileButton(), constraints);
			}
		}

		//
		// SETTERS --------------
		//

		public void setSelected() {
			// If items exist but none is selected, the first one is picked before selectedObj is
			// recorded.
			if ((getComboBox().getSelectedItem() == null) && (getComboBox().getItemCount() > 0)) {
				getComboBox().setSelectedItem(getComboBox().getItemAt(0));
			}
			selectedObj = getComboBox().getSelectedItem();
		}

		public void setSelected(Object pObj) {
			// A missing object is appended before being selected, so the combo can grow through
			// this call.
			if (isItemExist(pObj) == false)
				addObject(pObj);
			getComboBox().setSelectedItem(pObj);
		}

		public void setSelected(int pTop) {
			// An index of -1 passes this check and clears the selection, leaving selectedObj null;
			// lower values make setSelectedIndex throw.
			if (pTop < getComboBox().getItemCount()) {
				getComboBox().setSelectedIndex(pTop);
				selectedObj = getComboBox().getItemAt(pTop);
			}
		}

		public int getSelectedIndex() {
			return (getComboBox().getSelectedIndex());
		}

		public Object getSelectedObject() {
			return (getComboBox().getSelectedItem());
		}

		public JComboBox getComboBox() {
			if (fileComboBox == null) {
				fileComboBox = new JComboBox();
			}
			return (fileComboBox);
		}

		public void addObject(Object pObj) {
			if (isItemExist(pObj) == false)
				getComboBox().addItem(pObj);
		}

		/**
		 * Each element is checked against the items already present, including ones added earlier
		 * in this loop, so ["a","a"] adds one item.
		 */
		public void addObjects(Object[] pObjList) {
			for (int x = 0; x < pObjList.length; x++)
				if (isItemExist(pObjList[x]) == false)
					getComboBox().addItem(pObjList[x]);
		}

		public void clearAll() {
			getComboBox().removeAllItems();
		}

		//
		// GETTERS------------
		//

		private boolean isItemExist(Object pItem) {
			// Linear scan using the argument's equals; a null argument throws once the combo holds
			// any item.
			for (int i = 0; i < getComboBox().getItemCount(); i++)
				if (pItem.equals(getComboBox().getItemAt(i)))
					return (true);

			return (false);
		}

		public JButton getFileButton() {
			if (fileButton == null) {
				fileButton = new JButton("...");
				fileButton.setPreferredSize(new Dimension(20, 20));
				fileButton.setMinimumSize(new Dimension(20, 20));
			}

			return fileButton;
		}

		/**
		 * Only the combo box and label change state; the panel itself and the file button are left
		 * as they were.
		 */
		public void disable() {
			getComboBox().setEnabled(false);
			fileLabel.setEnabled(false);
		}

		public void enable() {
			getComboBox().setEnabled(true);
			fileLabel.setEnabled(true);
		}

		public String toString() {
			String result = "";

			// Produces the label, a newline, then every item followed by a comma; label "Model"
			// with items "a" and "b" gives "Model\na,b,".
			result += fileLabel.getText();
			result += "\n";

			for (int x = 0; x < getComboBox().getItemCount(); x++) {
				// Each item is cast to String, so a non-String item makes this throw.
				result += (String) getComboBox().getItemAt(x);
				result += ",";
			}

			return (result);
		}
	}

	/**
	 * Text sits left of the icon, and the minimum size comes from the owner's 100 by 25 dimension.
	 */
	static class SimButton extends JButton {
		private VerificationFunction owner;

		// CONSTRUCTOR
		public SimButton(VerificationFunction own, String buttonName, String imageURL) {
			super();

			owner = own;

			try {
				setName(buttonName);
				setText(buttonName);
				setHorizontalTextPosition(SwingConstants.LEFT);

				// If the resource is not found, building the icon throws; the catch reports it and
				// the minimum size and margin are never set.
				setIcon(new ImageIcon(getClass().getResource(imageURL)));
				setMinimumSize(own.arrowPaneDim);
				setMargin(new Insets(4, 4, 4, 4));
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
	}

	/**
	 * Icon-only button: the name appears only as the tooltip and no border is painted.
	 */
	static class ToolbarButton extends JButton {
		private VerificationFunction owner;

		// CONSTRUCTOR
		public ToolbarButton(VerificationFunction own, String buttonName, String imageURL) {
			super();

			owner = own;

			try {
				setName(buttonName);
				setToolTipText(buttonName);
				setText("");
				setHorizontalTextPosition(SwingConstants.CENTER);
				setVerticalTextPosition(SwingConstants.BOTTOM);

				// A missing resource throws here, so the margin and border settings below are
				// skipped.
				setIcon(new ImageIcon(getClass().getResource(imageURL)));
				setMargin(new Insets(0, 0, 0, 0));
				setBorderPainted(false);
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
	}

}
