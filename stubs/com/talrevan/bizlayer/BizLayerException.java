/*
 * Stand-in for com.talrevan.bizlayer.BizLayerException of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.bizlayer;

public class BizLayerException extends Exception {
	private static final long serialVersionUID = 1L;

	public BizLayerException(String message) {
		super(message);
	}
}
