/*
 * Stand-in for com.talrevan.bizlayer.SortableRecordListElementReadOnly of the maker's helper
 * library, which no registry serves. Written from this program's callers.
 */
package com.talrevan.bizlayer;

/**
 * One row of a {@link SmallRecordListReadOnly}; rows are sorted with compareTo.
 */
@SuppressWarnings("rawtypes")
public abstract class SortableRecordListElementReadOnly<T> implements Comparable {

	public abstract Object getColumnValue(int iColumn);

	protected abstract T createNewListElement();
}
