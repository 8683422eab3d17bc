/*
 * Stand-in for com.talrevan.gui.jtablestuff.EditExtendedDocumentsJTable of the maker's helper
 * library, which no registry serves. Written from this program's callers.
 */
package com.talrevan.gui.jtablestuff;

import com.talrevan.bizlayer.SmallRecordListReadOnly;

import java.awt.Frame;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that draws a column with the renderer its record list gives in getColumnRenderDocument,
 * where there is one.
 */
public class EditExtendedDocumentsJTable extends JTable {
	private static final long serialVersionUID = 1L;

	/**
	 * @param owner
	 *            the frame that dialogs of cell editors would open over; this program's tables
	 *            are read-only, so nothing here depends on it
	 */
	public EditExtendedDocumentsJTable(TableModel model, Frame owner) {
		super(model);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (getModel() instanceof SmallRecordListReadOnly) {
			Object renderer = ((SmallRecordListReadOnly<?>) getModel())
					.getColumnRenderDocument(convertColumnIndexToModel(column));
			if (renderer instanceof TableCellRenderer) {
				return (TableCellRenderer) renderer;
			}
		}
		return super.getCellRenderer(row, column);
	}
}
