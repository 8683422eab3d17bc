/*
 * Stand-in for com.talrevan.gui.GUIHelper of the maker's helper library, which no registry serves.
 * Written from this program's callers.
 */
package com.talrevan.gui;

import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.Rectangle;
import java.awt.Window;

/**
 * Keeps the size and place of a window in the settings, under key + "WindowBounds".
 */
public class GUIHelper {

	/**
	 * Without stored bounds the window gets 800 x 600 and is centred over its owner.
	 */
	public static void loadWindowSizeAndPosition(Window window, String key, NullSavePropertyWrapper properties) {
		String[] bounds = properties.getProperty(key + "WindowBounds").split(",");
		try {
			window.setBounds(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
					Integer.parseInt(bounds[3]));
		} catch (RuntimeException e) {
			window.setSize(800, 600);
			window.setLocationRelativeTo(window.getOwner());
		}
	}

	public static void saveWindowSizeAndPosition(Window window, String key, NullSavePropertyWrapper properties) {
		Rectangle bounds = window.getBounds();
		properties.setProperty(key + "WindowBounds", bounds.x + "," + bounds.y + "," + bounds.width + ","
				+ bounds.height);
	}
}
