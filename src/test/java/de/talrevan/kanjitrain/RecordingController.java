package de.talrevan.kanjitrain;

import com.talrevan.utils.IAsynchWorkerController;

import java.util.ArrayList;
import java.util.List;

/**
 * A worker controller for tests: keeps every message and whether the work said it has finished.
 */
public class RecordingController implements IAsynchWorkerController {
	public final List<String> messages = new ArrayList<String>();
	public boolean finished;

	public void showMessage(String message) {
		messages.add(message);
	}

	public void harkenWorkHasFinished() {
		finished = true;
	}
}
