/*
 * Background job for the kanji CSV import: preWork keeps the status controller and returns null,
 * then run loads the chosen file into the shared kanji data.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

class CsvImportWorker2 implements IAsyncWorker {
	IAsynchWorkerController controller;
	String pathname;
	final KanjiTrain.ImportFromCsvAction action;

	CsvImportWorker2(KanjiTrain.ImportFromCsvAction action, String pathname) {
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
		KanjiTrain.getKanjidata().loadFromCsv(this.pathname, this.controller);

		// Reached only after loadFromCsv has returned, using the controller stored by preWork.
		this.controller.harkenWorkHasFinished();
	}

}
