/*
 * Stand-in for com.talrevan.bizlayer.SmallRecordListReadOnly of the maker's helper library, which
 * no registry serves. Written from this program's callers.
 */
package com.talrevan.bizlayer;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over its records, kept in the records' order; cells come from getColumnValue.
 */
public abstract class SmallRecordListReadOnly<E extends SortableRecordListElementReadOnly<E>> extends
		AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private ArrayList<E> records = new ArrayList<E>();

	/**
	 * @throws DuplicateRecordException
	 *             when the list holds a record equal to this one
	 */
	@SuppressWarnings("unchecked")
	public void addRecord(E record) throws BizLayerException {
		if (records.contains(record)) {
			throw new DuplicateRecordException("Record is already in the list: " + record);
		}
		int index = 0;
		while (index < records.size() && records.get(index).compareTo(record) <= 0) {
			index++;
		}
		records.add(index, record);
		fireTableRowsInserted(index, index);
	}

	public int getRowCount() {
		return records.size();
	}

	public Object getValueAt(int row, int column) {
		return records.get(row).getColumnValue(column);
	}

	/**
	 * @return the renderer for a column, or null for the table's own
	 */
	public Object getColumnRenderDocument(int iColumn) {
		return null;
	}
}
