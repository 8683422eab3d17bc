/*
 * Background job that completes the shared kanji data from a chosen file: preWork keeps the status
 * controller and returns null, then run passes the path and controller to importFromDoppelpunktSV.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

class DoppelpunktSvImportWorker implements IAsyncWorker {
	IAsynchWorkerController controller;
	String pathname;
	final KanjiTrain.CompleteAllFromDoppelpunktSVAction action;

	DoppelpunktSvImportWorker(KanjiTrain.CompleteAllFromDoppelpunktSVAction action, String pathname) {
		this.action = action;
		this.pathname = pathname;
	}

	public String preWork(IAsynchWorkerController controller) {
		this.controller = controller;
		return null;
	}

	public void postWork(IAsynchWorkerController controller) {
	}

	public void run() {
		KanjiTrain.getKanjidata().importFromDoppelpunktSV(this.pathname, this.controller);

		// Signals the end only after the import call has returned, on the same thread.
		this.controller.harkenWorkHasFinished();
	}

}
