/*
 * Stand-in for the file transfer client library's LocalFilePnl, written from the calls the
 * verification client makes: lists the files of one local folder (column 0 the size, column 1 the
 * name), sorted by name, with an Upload button that tells the listeners.
 */
package oem.edge.ed.odc.ftp.client;

import java.awt.BorderLayout;
import java.io.File;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class LocalFilePnl extends JPanel {
	private final LocalTableModel localTM = new LocalTableModel();
	private final TableSorter localSortTM = new TableSorter(localTM);
	private final JTable localTbl = new JTable(localSortTM);
	private final JLabel dirLabel = new JLabel();
	private final JButton uploadBtn = new JButton("Upload");
	private final Vector<LocalFilePnlListener> listeners = new Vector<LocalFilePnlListener>();

	/** The folder shown; the listing is read again by refresh(). */
	public static class LocalTableModel extends AbstractTableModel {
		private String directory = "";
		private File[] files = new File[0];

		public void setDirectory(String directory) {
			this.directory = directory;
		}

		public String getDirectory() {
			return directory;
		}

		void read() {
			File[] all = new File(directory).listFiles(File::isFile);
			files = all == null ? new File[0] : all;
			fireTableDataChanged();
		}

		public int getRowCount() {
			return files.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return column == 0 ? "Size" : "Name";
		}

		public Object getValueAt(int row, int column) {
			return column == 0 ? (Object) files[row].length() : files[row].getName();
		}
	}

	public void initGui(boolean isWin) {
		setLayout(new BorderLayout());
		add(dirLabel, BorderLayout.NORTH);
		add(new JScrollPane(localTbl), BorderLayout.CENTER);
		add(uploadBtn, BorderLayout.SOUTH);
		uploadBtn.addActionListener(e -> {
			for (LocalFilePnlListener listener : new Vector<LocalFilePnlListener>(listeners))
				listener.uploadBtn_actionPerformed(new EventObject(this));
		});
	}

	public void setLoggedIn(boolean loggedIn) {
		uploadBtn.setEnabled(loggedIn);
	}

	public LocalTableModel getLocalTM() {
		return localTM;
	}

	public TableSorter getLocalSortTM() {
		return localSortTM;
	}

	public JTable getLocalTbl() {
		return localTbl;
	}

	public void refresh() {
		dirLabel.setText(localTM.getDirectory());
		localTM.read();
	}

	public void addLocalFilePnlListener(LocalFilePnlListener listener) {
		listeners.addElement(listener);
	}
}
