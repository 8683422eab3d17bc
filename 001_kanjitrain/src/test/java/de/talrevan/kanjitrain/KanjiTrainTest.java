package de.talrevan.kanjitrain;

import static de.talrevan.kanjitrain.TestProgram.clickMenu;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.settings;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KanjiTrainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void kanjiAndVocabularyOpenedThroughTheMenuAreOpenedAgainAtTheNextStart() throws Exception {
		File data = folder.newFolder("data");
		TestProgram.start(settings("PenPenInstallDir", folder.getRoot().getPath()));
		clickMenu("File", "Open kanji", copy("KanjiTrain.xml", data));
		clickMenu("File", "Open vocabulary", copy("VocabularyData.xml", data));
		KanjiTrain.saveProperties();

		TestProgram.restart();

		assertEquals(3, KanjiTrain.getKanjidata().getKanjis().size());
		assertEquals(2, KanjiTrain.getVocabularydata().getSize());
	}
}
