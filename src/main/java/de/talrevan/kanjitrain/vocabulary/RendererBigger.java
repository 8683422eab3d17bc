/*
 * Table cell renderer that draws every cell it renders with one font, chosen when it is built, on
 * top of the coloring done by its parent renderer.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.gui.jtablestuff.RendererColor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

class RendererBigger extends RendererColor
{
	private static final long serialVersionUID = 1L;
	Font f = null;

	public RendererBigger(Font f)
	{
		super();
		this.f = f;
		this.setFont(f);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component defrenderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The font is set after the parent call so that the stored font wins over whatever the
		// parent configured for this cell.
		defrenderer.setFont(f);
		return defrenderer;
	}
}
