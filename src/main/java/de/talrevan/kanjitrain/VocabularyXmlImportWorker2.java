/*
 * Background job loading a chosen XML file into the shared vocabulary data; preWork keeps the
 * status controller and returns null, and run passes it to loadFromXml.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

class VocabularyXmlImportWorker2 implements IAsyncWorker {
	IAsynchWorkerController controller;
	String pathname;
	final KanjiTrain.ImportTangoFromXmlAction action;

	VocabularyXmlImportWorker2(KanjiTrain.ImportTangoFromXmlAction action, String pathname) {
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
		KanjiTrain.getVocabularydata().loadFromXml(this.pathname, this.controller);

		// Signalled after loadFromXml returns, on the same thread as the load.
		this.controller.harkenWorkHasFinished();
	}

}
