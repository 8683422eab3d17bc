/*
 * Stand-in for com.talrevan.utils.MiscHelper of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

public class MiscHelper {

	/**
	 * Like compareTo, but null is allowed on either side and sorts before every value.
	 */
	public static <T extends Comparable<T>> int compareNullTolerant(T a, T b) {
		if (a == null || b == null) {
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		return a.compareTo(b);
	}

	/**
	 * Like equals, but null is allowed on either side and equals only null.
	 */
	public static boolean equalsNullTolerant(Object a, Object b) {
		return (a == null) ? b == null : a.equals(b);
	}
}
