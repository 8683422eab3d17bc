package de.talrevan.kanjitrain;

import static de.talrevan.kanjitrain.TestProgram.answering;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.find;
import static de.talrevan.kanjitrain.TestProgram.settings;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KanjiTrainPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void beginWithAnEmptyAmountFieldSaysWhenNoKanjiMeetsTheCriteria() throws Exception {
		TestProgram.start(settings("PenPenInstallDir", folder.getRoot().getPath(),
				"KanjiTrainPaneldocHeisigOrderStart", "5000", "KanjiTrainPaneldocHeisigOrderEnd", "6000"));
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", folder.getRoot()).getPath(), null);
		KanjiTrainPanel panel = find(KanjiTrain.getFrame(), KanjiTrainPanel.class);

		assertEquals(Arrays.asList("There are no kanjis which meet your\ncriteria"),
				answering(TestProgram::answer, panel.start::doClick));
	}
}
