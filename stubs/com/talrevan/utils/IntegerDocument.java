/*
 * Stand-in for com.talrevan.utils.IntegerDocument of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

/**
 * The model of a number field: digits only, and the value stays within min..max, so a change that
 * would leave it outside is refused. The field may be empty.
 */
public class IntegerDocument extends TextDocument {
	private static final long serialVersionUID = 1L;
	private int min;
	private int max;

	public IntegerDocument(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	protected boolean accepts(String text) {
		if (text.length() == 0) {
			return true;
		}
		if (text.length() > 9 || !text.matches("[0-9]+")) {
			return false;
		}
		int value = Integer.parseInt(text);
		return value >= min && value <= max;
	}

	/**
	 * @return the value, 0 when the field is empty
	 */
	public int getSimpleValue() {
		return isEmpty() ? 0 : Integer.parseInt(getValueText());
	}

	/**
	 * @return the value, or null when the field is empty
	 */
	public Integer getIntegerValue() {
		return isEmpty() ? null : Integer.valueOf(getSimpleValue());
	}

	/**
	 * null empties the field.
	 */
	public void setInitialValue(Integer value) {
		setInitialValue((value == null) ? null : value.toString());
	}
}
