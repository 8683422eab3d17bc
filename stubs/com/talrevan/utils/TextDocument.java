/*
 * Stand-in for com.talrevan.utils.TextDocument of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * The model of a text field or area that is also the value itself: what the user types is what
 * getValue returns. A change that {@link #accepts(String)} refuses is dropped.
 */
public class TextDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private int maxLength;

	public TextDocument() {
		this(0);
	}

	/**
	 * @param maxLength
	 *            longer text is refused; 0 allows any length
	 */
	public TextDocument(int maxLength) {
		this.maxLength = maxLength;
		setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
					throws BadLocationException {
				replace(fb, offset, 0, text, attrs);
			}

			@Override
			public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
				replace(fb, offset, length, "", null);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String now = getText(0, getLength());
				if (accepts(now.substring(0, offset) + (text == null ? "" : text) + now.substring(offset + length))) {
					fb.replace(offset, length, text, attrs);
				}
			}
		});
	}

	public TextDocument(String value) {
		this();
		setInitialValue(value);
	}

	/**
	 * @return whether the document may hold this text after a change
	 */
	protected boolean accepts(String text) {
		return maxLength <= 0 || text.length() <= maxLength;
	}

	/**
	 * @return the text, or null when it is empty
	 */
	public String getValue() {
		return isEmpty() ? null : getValueText();
	}

	/**
	 * Replaces the whole text; null empties it.
	 */
	public void setInitialValue(String value) {
		try {
			replace(0, getLength(), value, null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isEmpty() {
		return getLength() == 0;
	}

	protected String getValueText() {
		try {
			return getText(0, getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}
}
