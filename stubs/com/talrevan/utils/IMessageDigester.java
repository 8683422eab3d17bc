/*
 * Stand-in for com.talrevan.utils.IMessageDigester of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

/**
 * Takes the progress and error messages of a longer piece of work.
 */
public interface IMessageDigester {

	void showMessage(String message);
}
