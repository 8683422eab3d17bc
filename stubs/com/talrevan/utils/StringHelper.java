/*
 * Stand-in for com.talrevan.utils.StringHelper of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

public class StringHelper {

	/**
	 * @param n
	 *            the field wanted, counted from 0: field 1 of "a|b|c" is "b"
	 * @return the field, trimmed when asked
	 * @throws IllegalArgumentException
	 *             when the line has fewer fields than the one asked for
	 */
	public static String getNthDelimitedField(String line, char delimiter, int n, boolean trim) {
		int start = 0;
		for (int field = 0; field < n; field++) {
			start = line.indexOf(delimiter, start) + 1;
			if (start == 0) {
				throw new IllegalArgumentException("No field " + n + " in line: " + line);
			}
		}
		int end = line.indexOf(delimiter, start);
		String value = line.substring(start, (end < 0) ? line.length() : end);
		return trim ? value.trim() : value;
	}
}
