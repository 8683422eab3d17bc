/*
 * Stand-in for com.talrevan.utils.NullAsynchronWorkerController of the maker's helper library,
 * which no registry serves. Written from this program's callers.
 */
package com.talrevan.utils;

/**
 * A controller that drops every message, for work started without anyone watching.
 */
public class NullAsynchronWorkerController implements IAsynchWorkerController {

	public void showMessage(String message) {
	}

	public void harkenWorkHasFinished() {
	}
}
