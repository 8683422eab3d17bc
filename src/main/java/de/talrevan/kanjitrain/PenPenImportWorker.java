/*
 * Background job adding vocabulary from several chosen files: preWork keeps the status controller
 * and returns null, and run feeds each file in array order to addFromCsv of the shared vocabulary
 * data.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

import java.io.File;

class PenPenImportWorker implements IAsyncWorker {
	IAsynchWorkerController controller;
	File[] files;

	final KanjiTrain.ImportTangoFromPenPenAction action;

	PenPenImportWorker(KanjiTrain.ImportTangoFromPenPenAction action, File[] files) {
		this.action = action;
		this.files = files;
	}

	public String preWork(IAsynchWorkerController controller) {
		this.controller = controller;

		return null;// everything is fine
	}

	public void postWork(IAsynchWorkerController controller) {
	}

	public void run() {
		for (File file : this.files) {
			// Each file is announced on the controller before it is read; an empty array goes
			// straight to the end signal.
			this.controller.showMessage("Working on: " + file.getAbsolutePath());
			KanjiTrain.getVocabularydata().addFromCsv(file.getAbsolutePath(), this.controller);
		}

		// Sent once, after the last file.
		this.controller.harkenWorkHasFinished();
	}

}
