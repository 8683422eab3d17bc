/*
 * Stand-in for com.talrevan.utils.SimpleFileFilter of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and the files with one of the given extensions.
 */
public class SimpleFileFilter extends FileFilter {
	private String[] extensions;
	private String description;

	public SimpleFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		for (String extension : extensions) {
			if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
