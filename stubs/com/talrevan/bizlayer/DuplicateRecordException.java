/*
 * Stand-in for com.talrevan.bizlayer.DuplicateRecordException of the maker's helper library, which
 * no registry serves. Written from this program's callers.
 */
package com.talrevan.bizlayer;

/**
 * Thrown when a record list is given a record equal to one it holds.
 */
public class DuplicateRecordException extends BizLayerException {
	private static final long serialVersionUID = 1L;

	public DuplicateRecordException(String message) {
		super(message);
	}
}
