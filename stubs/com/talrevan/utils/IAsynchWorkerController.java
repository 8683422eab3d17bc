/*
 * Stand-in for com.talrevan.utils.IAsynchWorkerController of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.utils;

/**
 * Watches an {@link IAsyncWorker}: takes its messages and is told when its work is done.
 */
public interface IAsynchWorkerController extends IMessageDigester {

	void harkenWorkHasFinished();
}
