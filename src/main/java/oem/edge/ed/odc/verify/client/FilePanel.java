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
import java.io.FilenameFilter;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oem.edge.ed.odc.ftp.client.LocalFilePnl;
import oem.edge.ed.odc.ftp.client.LocalFilePnlListener;
import oem.edge.ed.odc.ftp.client.TableSorter;

/**
 * Panel for file selection window.  This is composed of a LocalFilePnl
 * on the left and the dropbox file list on the right.
 *
 */
public class FilePanel extends JPanel {
	
	public static String LOCAL_SPECIFIER = " (local)";
	public static String REMOTE_SPECIFIER = " (remote)";
	private JSplitPane ivjHostSplit;
	
	private javax.swing.JPanel leftPanel;
	
	private javax.swing.JButton ivjDeleteBtn;
	private javax.swing.JButton selectAllBtn;
	private javax.swing.JButton refreshBtn;
	private javax.swing.JPanel ivjBtnPnl;
	
	FilePanelActionListener filePanelActionListener = new FilePanelActionListener();
	private ButtonListener          buttonListener = new ButtonListener();
	private UploadButtonListener uploadButtonListener = new UploadButtonListener();
	private javax.swing.JScrollPane dbScrollPanel;
	private javax.swing.JList dbList;
	private Dimension scrlPaneDim=new Dimension(150,200);
	private Dimension dropboxPaneDim = new Dimension(200, 200);
	private Dimension arrowPaneDim = new Dimension(100, 25);
	
	private javax.swing.JPanel dropboxPnl;
	private LocalFilePnl localPnl;
	private boolean isWin = true;
	private JLabel selFilesLabel;
	private DropboxListModel dbListModel;
	private DBListListener dbListListener = new DBListListener();

	
	private VerificationPkgInfo pkgContentsList;
	private VerificationPkgInfo pkgCfg;
	private String defaultLclDir;

	private javax.swing.JButton transferButton;
	private VerificationDropbox dropbox;
	private ClientResource client;

	
	/**
	 * Construct the file panel with local and remote listings
	 * @param aLclDir starting local directory
	 * @param aDropbox the dropbox
	 * @param pkgInfo the package contents list
	 * @param aclient the client resource
	 */
	public FilePanel(String aLclDir, VerificationDropbox aDropbox, VerificationPkgInfo pkgInfo, ClientResource aclient) {
		super();
		dropbox = aDropbox;
		pkgContentsList = pkgInfo;
		defaultLclDir = aLclDir;
		client = aclient;
		initialize();
	}
	
	

	/**
	 * The visible list is emptied before the dropbox is asked for the files again.
	 */
	public void refreshDBFiles() {
		getDBListModel().clear();
		dropbox.getFiles(pkgContentsList);
	}
	

	private void initConnections() throws java.lang.Exception {
		getTransferButton().addMouseListener(buttonListener);
		getDeleteBtn().addMouseListener(buttonListener);
		getSelectAllBtn().addActionListener(filePanelActionListener);
		getRefreshBtn().addActionListener(filePanelActionListener);
		
		getDBListModel().getDBList().addListSelectionListener(dbListListener);
		getLocalPanel().addLocalFilePnlListener(uploadButtonListener);
	}

	/**
	 * Initializes connections
	 */
	public void initialize() {
		try {
			
				// setLocalDir runs first and builds the local panel, which reads the client, so
				// the client must be set before initialize.
				setLocalDir(defaultLclDir);
				// The model is attached to the package list before refreshDBFiles asks the dropbox
				// for its files.
				pkgContentsList.setList(getDBListModel());
				refreshDBFiles();
				initConnections();
			setName("File Panel");
			setLayout(new GridBagLayout());
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(4, 4, 4, 4);
			add(getHostSplit(), gbc);

		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}

	/**
	 * Creates an index array
	 * @param aStart starting point
	 * @param aLength the length
	 * @return created index array
	 */
	public int[] createIndexArray(int aStart, int aLength) {
		
		// Returns aStart, aStart+1, and so on; for example (3, 2) gives {3, 4}. A negative length
		// throws NegativeArraySizeException.
		int retVal[] = new int[aLength];
		
		for(int i = 0; i < aLength; i++) {
			retVal[i] = aStart + i;
		}
		
		return retVal;
	}
	
	/**
	 * Creates an index array
	 * @param aStart starting point
	 * @param aLength the length
	 * @param aFillArray to fill the array with
	 * @return created index array
	 */
	public int[] createIndexArray(int aStart, int aLength, int[] aFillArray) {
		
		// The fill values follow the generated run; for example (3, 2, {9}) gives {3, 4, 9}. A
		// null fill array throws NullPointerException.
		int retVal[] = new int[aLength + aFillArray.length];
		int idx = 0;
		for(int i = 0; i < aLength; i++) {
			retVal[idx++] = aStart + i;
		}
		
		for(int i = 0; i < aFillArray.length; i++) {
			retVal[idx++] = aFillArray[i];
		}
		
		return retVal;
	}
	/**
	 * Get the transfer button
	 * @return transferButton
	 */
	private javax.swing.JButton getTransferButton() {
		if  (transferButton == null) {
			transferButton = new javax.swing.JButton();
			transferButton.setIcon(new ImageIcon(getClass().getResource("/oem/edge/ed/odc/verify/images/upload.gif")));
		}
		return transferButton;
	}	
	/**
	 * Set the local directory
	 * @param aPath pathname
	 */
	public void setLocalDir(String aPath) {
		
		getLocalPanel().getLocalTM().setDirectory(aPath);
		getLocalPanel().refresh();
		
	}
	/**
	 * Gets the local directory
	 * @return localpanel local directory
	 */
	public String getLocalDir() {
		return getLocalPanel().getLocalTM().getDirectory();
	}
	/**
	 * Get the Left Panel
	 * @return leftPanel
	 */
	public javax.swing.JPanel getLeftPanel() {
		if(leftPanel == null) {
			leftPanel = new javax.swing.JPanel();
			leftPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0; gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 0, 0, 0);
			leftPanel.add(getLocalPanel(), gbc);
			// The transfer button sits between the local files and the dropbox list.
			gbc.gridx = 1; gbc.fill = GridBagConstraints.NONE; gbc.weightx = 0.0;
			leftPanel.add(getTransferButton(), gbc);

			
		}
		return leftPanel;
	}

	
	
	

	/**
	 * Return the LocalPanel property value.
	 * @return LocalFilePnl
	 */
	public LocalFilePnl getLocalPanel() {
		if (localPnl == null) {
			
			localPnl = new LocalFilePnl();
			// check whether running on Windows
			isWin = System.getProperty("os.name").toUpperCase().indexOf("WIN") != -1;
			// The logged-in state is taken once, when the panel is first built.
			localPnl.setLoggedIn(client.getVerClient().isLoggedIn());
			localPnl.initGui(isWin);
			
		}
		return localPnl;
	}

	
	
	/**
	 * One label is created on the first call and only its text changes afterwards, so the panel
	 * keeps showing the same component.
	 */
	public JLabel getSelFilesLabel(int numSelected) {
		if (selFilesLabel == null) {
			selFilesLabel = new JLabel(numSelected + " files selected");
		} else 
			selFilesLabel.setText(numSelected + " files selected");
		return selFilesLabel;
	}
	
	
	/**
	 * Get the Right Panel
	 * @return dropboxPnl
	 */
	public javax.swing.JPanel getDropboxPanel() {
		if(dropboxPnl == null) {
			dropboxPnl = new javax.swing.JPanel();
			dropboxPnl.setLayout(new GridBagLayout());
			getDBScrollPanel().setPreferredSize(scrlPaneDim);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 5, 5, 5);
			// The count starts at zero and DBListListener updates it whenever the selection
			// changes.
			dropboxPnl.add(getSelFilesLabel(0), gbc);
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 2;
			gbc.weightx = 0.0;
			gbc.insets = new Insets(4, 4, 4, 4);
			dropboxPnl.add(getDropBoxBtnPnl(), gbc);
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0; gbc.gridy = 2;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(4, 4, 4, 4);
			dropboxPnl.add(getDBScrollPanel(), gbc);
		}

		return dropboxPnl;
	}

	
	/**
	 * Return the HostSplit property value.
	 * @return javax.swing.JSplitPane
	 */
	private javax.swing.JSplitPane getHostSplit() {
		if (ivjHostSplit == null) {
			try {
				ivjHostSplit = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
				ivjHostSplit.setName("HostSplit");
				// The divider starts 274 pixels from the left edge.
				ivjHostSplit.setDividerLocation(274);
				ivjHostSplit.setLastDividerLocation(275);
				ivjHostSplit.setContinuousLayout(true);
				// The recursive getter call returns the field just assigned, so it does not build
				// a second split pane.
				getHostSplit().add(getDropboxPanel(), "right");
				getHostSplit().add(getLeftPanel(), "left");
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjHostSplit;
	}
	/**
	 * Return the DropBox ScrollPanel property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getDBScrollPanel() {
		if (dbScrollPanel == null) {
			try {
				dbScrollPanel = new javax.swing.JScrollPane();
				dbScrollPanel.setName("JScrollPane3");
			
				// The recursive getter call returns the field just assigned, so it does not build
				// a second scroll pane.
				getDBScrollPanel().setViewportView(getDBListModel().getDBList());
				
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return dbScrollPanel;
	}
	/**
	 * Gets selected files
	 * @return selected files
	 */
	public ClientFile[] getSelectedFiles() {
	
		int[] selectedRows = getDBListModel().getDBList().getSelectedIndices();
		ClientFile[] files = new ClientFile[selectedRows.length];
		
		for(int i = 0; i < selectedRows.length; i++) {
			files[i] = (ClientFile) getDBListModel().elementAt(selectedRows[i]);
		}
		
		
		return files;
	}

	/**
	 * Return the dropbox list model, creating it on first use.
	 * @return the dropbox list model
	 */
	public DropboxListModel getDBListModel() {
		if (dbListModel == null) {
			dbListModel = new DropboxListModel(this);
		}
		return dbListModel;
	}

	/**
	 * Return the dropbox list, creating it on first use.
	 * @return the dropbox list
	 */
	public JList getDBList() {
		if (dbList == null) {
			// The model already exists by this point, so creating the list through it does not
			// loop back here.
			dbList = new JList(getDBListModel());
		}
		return dbList;
	}
	
	public static class DropboxListModel extends oem.edge.ed.odc.verify.client.DropboxListModel {
		private FilePanel filePanel;
		
		public DropboxListModel(FilePanel aFilePanel) {
			filePanel = aFilePanel;
		}

		/**
		 * Returns the list displaying this model
		 * @return the dropbox list
		 */
		public JList getDBList() {
			// The list belongs to the panel and is created on first use, so the model and the list
			// always refer to each other.
			return filePanel.getDBList();
		}
		
		/**
		 * Adds an element to the list
		 * @param clientFile to add to db
		 */
		public void addElement(ClientFile clientFile) {
			// add to list if not already in the list
			if (!this.contains(clientFile)) {
				// The check uses ClientFile equality, so a file already listed is neither added
				// again nor newly selected.
				super.addElement(clientFile);
				int[] tmpAry = new int[1];
				tmpAry[0] = this.indexOf(clientFile);
				int[] idxSelArray = filePanel.getDBList().getSelectedIndices();
				// Appends the new row to the current selection instead of replacing it, so each
				// added file ends up selected with whatever was already chosen.
				filePanel.getDBList().setSelectedIndices(mergeIndexArrays(idxSelArray, tmpAry));	
			}
		}
		
		/**
		 * Adds several elements to the dropbox
		 * @param elements to add
		 */
		public void addElements(ClientFile[] elements) {
			Vector tmpVec = new Vector();
			
			for (int i=0;i<elements.length;i++) {
				// add to list if not already in the list
				if (!this.contains(elements[i])) {
					// elements[i] is typed ClientFile, so this calls the overload above, which
					// already selects the new row; the collected indices are then merged into the
					// selection again below.
					this.addElement(elements[i]);
					tmpVec.addElement(new Integer(this.indexOf(elements[i])));
				}
			}
			if (tmpVec.size()>0) {
				int[] tmpAry = new int[tmpVec.size()];
				for (int i=0;i<tmpVec.size();i++)
					tmpAry[i] = ((Integer)tmpVec.elementAt(i)).intValue();
				int[] idxSelArray = filePanel.getDBList().getSelectedIndices();
				filePanel.getDBList().setSelectedIndices(mergeIndexArrays(idxSelArray, tmpAry));
			}
		}
		

		public boolean removeElements(int[] idxs) {
			ClientFile clientFile= null;
			// Walks the indices from last to first so that removing a row does not shift rows
			// still to be visited; this relies on ascending input, which JList selected indices
			// are.
			for (int i=idxs.length-1;i>=0;i--) {
				clientFile = (ClientFile)this.elementAt(idxs[i]);
				// A remote file is removed only on the server, and only after the user confirms;
				// its row is not removed here. A local entry leaves the list with no prompt.
				if (clientFile.getLoc() == ClientFile.REMOTE_FILE) {
					int response = JOptionPane.showConfirmDialog(
									null,
									"Remove file " + clientFile.getName() + " from server?",
									"Delete Confirmation",
									JOptionPane.YES_NO_OPTION);

							if (response==JOptionPane.YES_OPTION) {
								filePanel.dropbox.removeServerFile(filePanel.pkgContentsList, clientFile.getFile());
							}
				} else {
				this.removeElementAt(idxs[i]);
				}
		}
			
			// Always returns false, whatever was removed.
			return false;
		}
		
		/**
		 * Remove every element with the same name (ignoring case)
		 * @param element to remove
		 */
		public void removeElement(ClientFile element) {
			for (int i=0;i<this.size(); i++) {
				// Name comparison ignores case, so entries that differ only in case count as the
				// same file.
				if (((ClientFile)this.elementAt(i)).getName().equalsIgnoreCase(element.getName())) {
					this.removeElementAt(i--);
				}
			}
		}
		/**
		 * Removes selected elements
		 */
		public void removeSelectedElements() {
			// The indices must be read before clearSelection, since afterwards the list reports no
			// selected rows.
			int[] idxsArray = filePanel.getDBList().getSelectedIndices();

			filePanel.getDBList().clearSelection();
			removeElements(idxsArray);
		}
		
		/**
		 * Merges two index arrays
		 * @param arrayFrom array to merge from
		 * @param fill to merge
		 * @return the merged array
		 */
		private int[] mergeIndexArrays(int[] arrayFrom, int[] fill) {
			// Plain concatenation with no sorting or duplicate removal; for example {0, 2} and {2,
			// 5} give {0, 2, 2, 5}.
			int[] retArray = new int[arrayFrom.length + fill.length];
			int idx = 0;
			for (int i=0;i<arrayFrom.length;i++)
				retArray[idx++] = arrayFrom[i];
			for (int i=0;i<fill.length;i++)
				retArray[idx++] = fill[i];
			return retArray;
		}

		/**
		 * To string
		 * @return string representation
		 */
		public String toString() {
			// Lists the size followed by one line per element, numbered from zero.
			String retVal = "Size of DefaultListModel=" + this.size();
			
			for(int i=0; i < this.size(); i++) {
				retVal += "\nelement #" + i + "=" + this.elementAt(i);	
			}
	
			return retVal;
		}
	}
	public class DirFilter implements FilenameFilter {
		/**
		 * Accepts only entries that are directories.
		 */
		public boolean accept(File dir, String filename) {
			
			File thisFile = new File(dir, filename);
			
			if (thisFile.isDirectory()) {
				return true;
			} else {
				return false;
			}
		}
	}
	public class FileFilter implements FilenameFilter {
		/**
		 * Accepts only entries that are not directories.
		 */
		public boolean accept(File dir, String filename) {
			
			File thisFile = new File(dir, filename);
			
			if (thisFile.isDirectory()) {
				return false;
			} else {
				return true;
			}
		}
	}	
	/**
	 * Return the dropbox button panel.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDropBoxBtnPnl() {
		if (ivjBtnPnl == null) {
			try {
				ivjBtnPnl = new javax.swing.JPanel();
				ivjBtnPnl.setName("DropBoxBtnPnl");
				ivjBtnPnl.setLayout(new GridBagLayout());
				
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0; gbc.gridy = 0;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(0, 0, 0, 5);
				// The recursive getter calls return the field assigned above, so no second button
				// panel is built.
				getDropBoxBtnPnl().add(getSelectAllBtn(), gbc);
				gbc.gridx++;
				getDropBoxBtnPnl().add(getDeleteBtn(), gbc);
				// Only the last button takes the spare width, which keeps the first two packed to
				// the left.
				gbc.gridx++; gbc.weightx = 1.0;
				getDropBoxBtnPnl().add(getRefreshBtn(), gbc);
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjBtnPnl;
	}

	/**
	 * Return the SelectAllBtn property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getSelectAllBtn() {
		if (selectAllBtn == null) {
			try {
				selectAllBtn = new javax.swing.JButton();
				selectAllBtn.setName("SelectAllBtn");
				selectAllBtn.setToolTipText("Select All");
				selectAllBtn.setText("");
				selectAllBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				selectAllBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
				selectAllBtn.setIcon(new ImageIcon(getClass().getResource("/oem/edge/ed/odc/verify/images/up.gif")));
				selectAllBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return selectAllBtn;
	}

	private javax.swing.JButton getRefreshBtn() {
		if (refreshBtn == null) {
			try {
				refreshBtn = new javax.swing.JButton();
				refreshBtn.setName("refreshBtn");
				refreshBtn.setToolTipText("Refresh");
				refreshBtn.setText("");
				refreshBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				refreshBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
				refreshBtn.setIcon(new ImageIcon(getClass().getResource("/oem/edge/ed/odc/verify/images/refresh.gif")));
				refreshBtn.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return refreshBtn;
	}
	/**
	 * Return the DeleteBtn property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getDeleteBtn() {
		if (ivjDeleteBtn == null) {
			try {
				ivjDeleteBtn = new javax.swing.JButton();
				ivjDeleteBtn.setName("DeleteBtn");
				ivjDeleteBtn.setToolTipText("Remove");
				ivjDeleteBtn.setText("");
				ivjDeleteBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				ivjDeleteBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
				ivjDeleteBtn.setIcon(new ImageIcon(getClass().getResource("/oem/edge/ed/odc/verify/images/trash.gif")));
				ivjDeleteBtn.setMargin(new Insets(0, 0, 0, 0));
				ivjDeleteBtn.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				VerificationException.handleException(ivjExc);
			}
		}
		return ivjDeleteBtn;
	}
	class FilePanelActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			if(ae.getSource() == getSelectAllBtn()) {
				// Selects every row from 0 to size-1; an empty list gives an empty selection.
				int dbsize = getDBListModel().getSize();
				int sellist[] = new int[dbsize];
				for(int i = 0; i < dbsize; i++) {
					sellist[i] = i;
				}
				getDBListModel().getDBList().setSelectedIndices(sellist);
				
			} else	if(ae.getSource() == getRefreshBtn()) {
				refreshDBFiles();	
			} 
		}
	}
	
	class ButtonListener implements MouseListener  {

		/**
		 * Handles mouse clicking
		 * @param evt mouse event
		 */
		public void mouseClicked(MouseEvent evt) {
			
		}

		/**
		 * Handles mouse button pressing
		 * @param evt mouse event
		 */
		public void mousePressed(MouseEvent evt) {
			// Transfer works on mouse events: the border is lowered on press and raised again on
			// release, where the files are added.
			if(evt.getSource() == getTransferButton()) {
				setSelected(getTransferButton());
			}
		}
		/**
		 * Mouse released
		 * @param evt mouse released
		 */
		public void mouseReleased(MouseEvent evt) {
			if(evt.getSource() == getTransferButton()) {
				setDeselected(getTransferButton());
				addToDropbox(getSelectedLocFiles());
			} else if(evt.getSource() == getDeleteBtn()) {
			// Delete also acts on mouse release, not on an action event.
			getDBListModel().removeSelectedElements();
			}
		}
		
		/**
		 * Shows the button as released
		 * 
		 * @param aBtn the button
		 */
		private void setDeselected(javax.swing.JButton aBtn) {
			aBtn.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		}
		
		/**
		 * Shows the button as pressed
		 * 
		 * @param aBtn the button
		 */
		private void setSelected(javax.swing.JButton aBtn) {
			aBtn.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			
		}
		/**
		 * Mouse entered
		 * @param evt mouse entered
		 */
		public void mouseEntered(MouseEvent evt) {

		}
		/**
		 * Mouse exited
		 * @param evt mouse exit
		 */
		public void mouseExited(MouseEvent evt) {
		}
		/**
		 * Add to dropbox
		 * @param selFiles to add
		 */
		private void addToDropbox(ClientFile[] selFiles) {
			getDBListModel().addElements(selFiles);
		}
		/**
		 * Gets selected local files
		 * @return array of local files
		 */
		private ClientFile[] getSelectedLocFiles() {
			int[] selectedIndices = getLocalPanel().getLocalTbl().getSelectedRows();
			
			ClientFile[] selFiles = new ClientFile[selectedIndices.length];
			String fileName;
			for (int i=0;i<selectedIndices.length;i++) {
				// The rows are view indices read through the sorter, so column 1 gives the name
				// shown in that sorted row.
				fileName = (String)((TableSorter)getLocalPanel().getLocalSortTM()).getValueAt(selectedIndices[i], 1);
				// Every file is built from the current local directory, not from where the table
				// was first loaded.
				selFiles[i] = new ClientFile(getLocalDir(), fileName, ClientFile.LOCAL_FILE);
			}
			return selFiles;
		}
	}
/**
 * file list listener class
 * 
 *
	 */
	public class DBListListener implements ListSelectionListener {
		/**
		 * Value changed
		 * @param e event
		 */
		public void valueChanged(ListSelectionEvent  e) {
			// Runs on every selection change, adjusting ones included, and only refreshes the
			// count label.
			if (e.getSource() == getDBListModel().getDBList()) {
				// get selected file count
				getSelFilesLabel(getDBListModel().getDBList().getSelectedIndices().length);
			}
		}
	}
	/**
	 * Listener for the upload button
	 * 
	 *
	 */
	class UploadButtonListener implements LocalFilePnlListener {
		public void uploadBtn_actionPerformed(EventObject e) {
			// The upload event from the local panel adds the same files as the transfer button
			// does.
			addToDropbox(getSelectedLocFiles());
		}	
		/**
		 * Adds file to dropbox
		 * @param selFiles the file to add
		 */
		private void addToDropbox(ClientFile[] selFiles) {
			getDBListModel().addElements(selFiles);
		}
		/**
		 * Gets selected local files
		 * @return array of local files
		 */
		private ClientFile[] getSelectedLocFiles() {
			int[] selectedIndices = getLocalPanel().getLocalTbl().getSelectedRows();
			
			ClientFile[] selFiles = new ClientFile[selectedIndices.length];
			String fileName;
			for (int i=0;i<selectedIndices.length;i++) {
				fileName = (String)((TableSorter)getLocalPanel().getLocalSortTM()).getValueAt(selectedIndices[i], 1);
				selFiles[i] = new ClientFile(getLocalDir(), fileName, ClientFile.LOCAL_FILE);
			}
			return selFiles;
		}
	} // UploadButtonListener
}
