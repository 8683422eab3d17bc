/*
 * Stand-in for com.talrevan.gui.JPSmallRecordList of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.gui;

import com.talrevan.bizlayer.SmallRecordListReadOnly;
import com.talrevan.bizlayer.SortableRecordListElementReadOnly;
import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel with a table over a record list. A subclass sets ssrlTableModel, then calls initGUI.
 */
public abstract class JPSmallRecordList<E extends SortableRecordListElementReadOnly<E>, L extends SmallRecordListReadOnly<E>>
		extends JPanel {
	private static final long serialVersionUID = 1L;
	protected L ssrlTableModel;
	protected JTable table;

	/**
	 * @param editable
	 *            whether records may be added and changed; the lists of this program are all
	 *            read-only, so nothing here depends on it
	 */
	public JPSmallRecordList(boolean editable) {
		super(new BorderLayout());
	}

	protected void initGUI() {
		table = createTable();
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				SelectionEventHappened(e);
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	protected JTable createTable() {
		return new JTable(ssrlTableModel);
	}

	protected abstract E createNewElement();

	public abstract void SelectionEventHappened(ListSelectionEvent e);

	/**
	 * Sets the column widths stored under key + "ColumnWidth" and the column's index.
	 */
	public void loadFromProperties(NullSavePropertyWrapper properties, String key) {
		for (int column = 0; column < table.getColumnCount(); column++) {
			Integer width = properties.getIntegerProperty(key + "ColumnWidth" + column);
			if (width != null) {
				table.getColumnModel().getColumn(column).setPreferredWidth(width);
			}
		}
	}

	public void saveToProperties(NullSavePropertyWrapper properties, String key) {
		for (int column = 0; column < table.getColumnCount(); column++) {
			properties.setProperty(key + "ColumnWidth" + column, table.getColumnModel().getColumn(column).getWidth());
		}
	}
}
