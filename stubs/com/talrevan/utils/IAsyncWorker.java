/*
 * Stand-in for com.talrevan.utils.IAsyncWorker of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

/**
 * Work done in the background: preWork runs first on the calling thread, run on a thread of its
 * own, postWork once the controller has been told the work is finished.
 */
public interface IAsyncWorker extends Runnable {

	/**
	 * @return null to go on, else the reason why nothing is done
	 */
	String preWork(IAsynchWorkerController controller);

	void postWork(IAsynchWorkerController controller);
}
