/*
 * Background job loading a chosen XML file into the shared kanji data; preWork keeps the status
 * controller and returns null, and run passes path and controller to loadFromXml.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;

class XmlImportWorker implements IAsyncWorker {
	IAsynchWorkerController controller;
	String pathname;
	final KanjiTrain.ImportFromXmlAction action;

	XmlImportWorker(KanjiTrain.ImportFromXmlAction action, String pathname) {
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
		KanjiTrain.getKanjidata().loadFromXml(this.pathname, this.controller);

		// Called only after the load returns.
		this.controller.harkenWorkHasFinished();
	}

}
