/*
 * Stand-in for com.talrevan.gui.WarnErrorTextField of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.gui;

import javax.swing.JTextField;

public class WarnErrorTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public WarnErrorTextField(int columns) {
		super(columns);
	}
}
