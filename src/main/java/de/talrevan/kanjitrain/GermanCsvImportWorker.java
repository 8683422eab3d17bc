/*
 * Background job that fills in German keywords of the shared kanji data from a CSV file; preWork
 * keeps the status controller and returns null, and run hands both to
 * completeGermanKeywordsFromCsv.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

class GermanCsvImportWorker implements IAsyncWorker {
	IAsynchWorkerController controller;
	String pathname;
	final KanjiTrain.CompleteGermanFromCsvAction action;

	GermanCsvImportWorker(KanjiTrain.CompleteGermanFromCsvAction action, String pathname) {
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
		KanjiTrain.getKanjidata().completeGermanKeywordsFromCsv(this.pathname, this.controller);

		// Called only once the completion call has returned.
		this.controller.harkenWorkHasFinished();
	}

}
