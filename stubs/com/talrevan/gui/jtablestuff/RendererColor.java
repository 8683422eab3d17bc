/*
 * Stand-in for com.talrevan.gui.jtablestuff.RendererColor of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.gui.jtablestuff;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table cell renderer that the renderers of this program build on.
 */
public class RendererColor extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
}
