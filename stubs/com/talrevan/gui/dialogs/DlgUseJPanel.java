/*
 * Stand-in for com.talrevan.gui.dialogs.DlgUseJPanel of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.gui.dialogs;

import com.talrevan.gui.GUIHelper;
import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Shows a panel, with the given buttons in a row below it; each of them closes the dialog. The size
 * and place are kept under the key.
 */
public class DlgUseJPanel extends JDialog {
	private static final long serialVersionUID = 1L;
	private NullSavePropertyWrapper properties;
	private String key;

	/**
	 * @param buttons
	 *            null for no button row
	 */
	public DlgUseJPanel(Frame owner, String title, boolean modal, NullSavePropertyWrapper properties, String key,
			JPanel panel, List<JButton> buttons) {
		super(owner, title, modal);
		this.properties = properties;
		this.key = key;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().add(panel, BorderLayout.CENTER);
		if (buttons != null) {
			JPanel row = new JPanel(new FlowLayout());
			for (JButton button : buttons) {
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				row.add(button);
			}
			getContentPane().add(row, BorderLayout.SOUTH);
		}
		GUIHelper.loadWindowSizeAndPosition(this, key, properties);
	}

	@Override
	public void dispose() {
		GUIHelper.saveWindowSizeAndPosition(this, key, properties);
		super.dispose();
	}
}
