/*
 * Stand-in for the file transfer client library's TableSorter, written from the calls the
 * verification client makes: shows the rows of another table model sorted by the file name in
 * column 1, and follows that model's changes.
 */
package oem.edge.ed.odc.ftp.client;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel {
	private final TableModel model;
	private Integer[] order = new Integer[0];

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(e -> sort());
		sort();
	}

	private void sort() {
		order = new Integer[model.getRowCount()];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
		Arrays.sort(order, Comparator.comparing(row -> String.valueOf(model.getValueAt(row, 1))));
		fireTableDataChanged();
	}

	public int getRowCount() {
		return order.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(order[row], column);
	}
}
