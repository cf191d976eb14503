/*
 * Keeps the dropbox file list as a Swing list model that also owns the JList showing it; the list
 * is created lazily and bound to this model. Adding files skips duplicates and adds each new file
 * to the current selection, so newly added files appear selected. Removing by index asks for
 * confirmation before deleting a server-side file through VerificationDropbox, while a local file
 * is only removed from the model.
 */
package oem.edge.ed.odc.verify.client;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;

public class DropboxListModel extends DefaultListModel {
	JList dbList;

	public JList getDBList() {
		try {
				if (dbList==null){
				  dbList = new JList();
				  dbList.setName("DBList");
		 dbList.setBounds(0, 0, 200, 200);
		dbList.setModel(this);
		}
		}catch(Throwable e) {
	  VerificationException.handleException(e);
		}
		return dbList;
	}
	/**
	 * contains relies on ClientFile's equals, so a file already listed is neither added again nor
	 * selected. The new element is appended, so its index is the last one.
	 */
	public void addElement(ClientFile file) {
		if (!contains(file) ) {
			super.addElement(file);
			int [] addIndex = new int [1];
			addIndex[0] = indexOf(file);
			int [] selectedIndices = getDBList().getSelectedIndices();
			getDBList().setSelectedIndices(mergeIndexArrays(selectedIndices, addIndex));

		}
	}
	/**
	 * Returns early without touching the selection when every file was already present, as with an
	 * empty array.
	 */
	public void addElements(ClientFile[] fileArray) {

		Vector indexVect = new Vector();
		for (int i=0; i<fileArray.length; i++) {
			if (!contains(fileArray[i]) ) {
				super.addElement(fileArray[i]);
				indexVect.addElement(new Integer(indexOf(fileArray[i])));

			}
		}
		int [] addIndex;
		if (indexVect.size() > 0) {
			addIndex = new int [indexVect.size()];
			for (int i=0; i<indexVect.size(); i++) {
				addIndex[i] = ((Integer)indexVect.elementAt(i)).intValue();
			}
		} else {
			return;
		}

		int [] selectedIndices = getDBList().getSelectedIndices();
		getDBList().setSelectedIndices(mergeIndexArrays(selectedIndices, addIndex));
	}
	/**
	 * Indices are handled from last to first, so with ascending input such as getSelectedIndices
	 * gives, a removal never shifts an index still to be handled. A remote file stays in the model
	 * even when the user confirms; only the server delete is requested. With one index, a
	 * confirmed server file is removed at once. With several, the confirmed files go in a single
	 * removeServerFile call. An empty array removes nothing.
	 */
	public boolean removeElements(VerificationDropbox dropbox,
	  VerificationPkgInfo currPkg, int[] indicesArray) {
		if (indicesArray.length==1) {
			for (int i=indicesArray.length-1; i>=0; i--) {

			  ClientFile item = (ClientFile) elementAt(indicesArray[i]);
			  if (item.getLoc() == ClientFile.REMOTE_FILE) {
					// server files are removed only after confirmation
					int returnCode = JOptionPane.showConfirmDialog(null,
					  new StringBuffer("Remove file ").append(item.getName()).
					  append(" from server?").toString(),
					"Delete Confirmation", JOptionPane.YES_NO_OPTION);
					// A Yes answer has the same value as OK_OPTION.
					if (returnCode == JOptionPane.OK_OPTION) {
					  dropbox.removeServerFile(currPkg, item.getFile());
					}
				  } else {
					removeElementAt(indicesArray[i]);

				  }
			}
			return false;

		} else {
			Vector remFileVect = new Vector();
			for (int i=indicesArray.length-1; i>=0; i--) {
				ClientFile item = (ClientFile) elementAt(indicesArray[i]);

				if (item.getLoc() == ClientFile.REMOTE_FILE) {
					// confirmed server files are collected and removed together
					int returnCode = JOptionPane.showConfirmDialog(null,
							new StringBuffer("Remove file ").append(item.getName()).append(
									" from server?").toString(),
									"Delete Confirmation", JOptionPane.YES_NO_OPTION);
					if (returnCode == JOptionPane.OK_OPTION) {
						remFileVect.addElement(item.getFile());
					}
				} else {
					removeElementAt(indicesArray[i]);

				}
			}
			if (remFileVect.size() > 0) {
			  dropbox.removeServerFile(currPkg,remFileVect);
			}
			return false;
		}


	}
	/**
	 * Matches names ignoring case and removes every match. After a removal, i is stepped back so
	 * the element that moves into position i is checked too.
	 */
	public void removeElement(ClientFile file) {
		for (int i=0; i<size(); i++) {
			if (((ClientFile)elementAt(i)).getName().equalsIgnoreCase(file.getName())){
				removeElementAt(i--);
			}
		}

	}

	public void removeSelectedElements(VerificationDropbox dropbox, VerificationPkgInfo currPkg) {
		int [] indicesArray = getDBList().getSelectedIndices();
		// The selection is cleared first so the list does not hold selected indices that shift or
		// vanish during removal.
		getDBList().clearSelection() ;
		removeElements(dropbox, currPkg, indicesArray);
	}

	/**
	 * Concatenates the two arrays without sorting or removing duplicates: selected {0, 2} plus
	 * added {5} gives {0, 2, 5}.
	 */
	private int[] mergeIndexArrays(int [] selectedIndices, int[] addIndices) {

		int[] mergedArray = new int [selectedIndices.length+addIndices.length];
		int k=0;
		for (int i=0; i<selectedIndices.length; i++) {
			mergedArray[k++] = selectedIndices[i];
		}
		for (int i=0; i<addIndices.length; i++) {
			mergedArray[k++] = addIndices[i];
		}

		return mergedArray;
	}

	public String toString() {
		String str= new StringBuffer("Size of DefaultListModel=").
		  append(size()).toString();
		for (int i=0; i<size(); i++) {
			str = new StringBuffer(str).append("\nelement #").append(i).append("=").
			  append(this.elementAt(i)).toString();
		}
		return str;
	}
}
