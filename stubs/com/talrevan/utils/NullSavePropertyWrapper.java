/*
 * Stand-in for com.talrevan.utils.NullSavePropertyWrapper of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.utils;

import java.util.Properties;

/**
 * Settings that are safe with nulls: a missing key reads as "", and a null value removes the key.
 */
public class NullSavePropertyWrapper extends Properties {
	private static final long serialVersionUID = 1L;

	@Override
	public String getProperty(String key) {
		return getProperty(key, "");
	}

	@Override
	public String getProperty(String key, String defaultValue) {
		String value = super.getProperty(key);
		return (value == null) ? defaultValue : value;
	}

	@Override
	public Object setProperty(String key, String value) {
		if (value == null) {
			return remove(key);
		}
		return super.setProperty(key, value);
	}

	public Object setProperty(String key, boolean value) {
		return setProperty(key, String.valueOf(value));
	}

	public Object setProperty(String key, Integer value) {
		return setProperty(key, (value == null) ? null : value.toString());
	}

	public boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = super.getProperty(key);
		return (value == null) ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * @return null when the key is missing or its value is not a number
	 */
	public Integer getIntegerProperty(String key) {
		String value = super.getProperty(key);
		try {
			return (value == null) ? null : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int getIntegerProperty(String key, int defaultValue) {
		Integer value = getIntegerProperty(key);
		return (value == null) ? defaultValue : value;
	}
}
