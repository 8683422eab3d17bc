/*
 * Swing panel that shows a TangoRecordList in a table. The model is stored in ssrlTableModel
 * before initGUI runs, because createTable reads that field. The table uses 14-point Arial Unicode
 * MS when that font is installed, tall rows, and no automatic column resizing. createNewElement
 * returns null and selection events do nothing.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.gui.JPSmallRecordList;
import com.talrevan.gui.jtablestuff.EditExtendedDocumentsJTable;

import de.talrevan.kanjitrain.KanjiTrain;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

public class TangoRecordListGui extends JPSmallRecordList<TangoRecordListElement, TangoRecordList>
{
	private static final long serialVersionUID = 1L;
	
	public TangoRecordListGui(TangoRecordList data)
	{
		super(false);
		ssrlTableModel = data;
		initGUI();
	}
	
	@Override
	protected TangoRecordListElement createNewElement()
	{
		return null;
	}
	
	protected JTable createTable()
	{
		// The table gets the application frame along with the model.
		JTable table = new EditExtendedDocumentsJTable(ssrlTableModel, KanjiTrain.getFrame());
		Font f = null;
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for (Font font : fonts)
		{
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS"))
			{
				f = font;
			}
		}
		// If the font is not installed, f stays null and null is passed to setFont.
		if (f != null)
		{
			f = f.deriveFont(Font.PLAIN, 14.0f);
		}
		table.setFont(f);
		// Rows are made taller than the default so that the larger kanji font in column 0 fits.
		table.setRowHeight(30);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		return table;
	}
	
	public void SelectionEventHappened(ListSelectionEvent e)
	{
	}
}
