/*
 * Tests the vocabulary training tab by starting the program on a temporary folder, loading a
 * vocabulary whose lesson list has three entries, and clicking the tab's buttons through
 * TestProgram. The begin helper opens a practice dialog and keeps its panel and title, and
 * PenPenTrainPanelTest calls it as well.
 */
package de.talrevan.kanjitrain.vocabulary;

import static de.talrevan.kanjitrain.TestProgram.answering;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.find;
import static de.talrevan.kanjitrain.TestProgram.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.Tango;
import de.talrevan.kanjitrain.TestProgram;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VocabularyTrainPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private VocabularyTrainPanel startWithVocabulary() throws Exception {
		TestProgram.startIn(folder.getRoot());
		// The data file is copied into a data subfolder and loaded straight into the shared
		// vocabulary after the start, with null as the second argument.
		KanjiTrain.getVocabularydata().loadFromXml(copy("VocabularyData.xml", folder.newFolder("data")).getPath(), null);
		return find(KanjiTrain.getFrame(), VocabularyTrainPanel.class);
	}

	/**
	 * Clicks Begin and hands on the practice panel that opens, with the dialog's title at index 1.
	 */
	static Object[] begin(JButton start) throws Exception {
		final Object[] practice = new Object[2];
		answering(dialog -> {
			// Only the first dialog is kept, so any later dialog cannot overwrite the practice
			// panel or its title.
			if (practice[0] == null) {
				practice[0] = find(dialog, PenPenPracticePanel.class);
				practice[1] = dialog.getTitle();
			}
			// Returning true lets answering close each dialog; the panel found in it stays usable
			// for direct clicks.
			return true;
		}, start::doClick);
		return practice;
	}

	static String shownKanji(PenPenPracticePanel practice) {
		String shown = "";
		// The labels inside the kanji area are joined in component order, giving the word as it is
		// shown.
		for (JLabel label : findAll(practice.kanji, JLabel.class)) {
			shown += label.getText();
		}
		return shown;
	}

	@Test
	public void aLessonIsPractisedUntilEveryWordIsKnownAndTheWordsMissedAreListed() throws Exception {
		final VocabularyTrainPanel panel = startWithVocabulary();
		SwingUtilities.invokeAndWait(() -> panel.levelList.setSelectedIndex(0));
		Object[] opened = begin(panel.start);
		final PenPenPracticePanel practice = (PenPenPracticePanel) opened[0];
		// The first word shown is the one the test will miss.
		final Tango missed = practice.current;
		// Both words of the lesson get their romaji here, so the check holds whichever word comes
		// first.
		final Map<String, String> romaji = new HashMap<String, String>();
		romaji.put("さんがつ", "sangatsu");
		romaji.put("ひとつ", "hitotsu");

		// All clicks run in one event-thread task, so each assertion sees the panel right after
		// the click before it.
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(missed.getKanji(), shownKanji(practice));
			// The hiragana field stays empty until showHiragana is clicked.
			assertEquals("", practice.hiragana.getText());
			practice.showHiragana.doClick();
			practice.showRomaji.doClick();
			practice.showEnglish.doClick();
			assertEquals(Arrays.asList(missed.getKana(), romaji.get(missed.getKana()), missed.getTranslation()),
					Arrays.asList(practice.hiragana.getText(), practice.romaji.getText(), practice.english.getText()));
			// Not knowing a word keeps it among the two left; knowing one drops it, and the second
			// knewIt answers the last.
			practice.didntKnow.doClick();
			assertEquals(2, practice.words.size());
			practice.knewIt.doClick();
			assertEquals(1, practice.words.size());
			practice.knewIt.doClick();
		});

		assertEquals("Numbers (2 of 2 left)", opened[1]);
		// Only the missed word is listed, as kanji, kana and translation separated by
		// space-tab-space and ended by a newline.
		assertEquals(missed.getKanji() + " \t " + missed.getKana() + " \t " + missed.getTranslation() + "\n",
				find(practice, JTextArea.class).getText());
	}

	@Test
	public void removeDropsTheChosenLessonsFromTheVocabularyAndItsList() throws Exception {
		final VocabularyTrainPanel panel = startWithVocabulary();
		// Lessons 0 and 2 of the three are chosen, leaving only the middle one.
		SwingUtilities.invokeAndWait(() -> panel.levelList.setSelectedIndices(new int[] { 0, 2 }));

		// TestProgram.answer answers the yes/no question with yes, and its text is the only
		// message recorded.
		List<String> messages = answering(TestProgram::answer, panel.remove::doClick);

		assertEquals(Arrays.asList("Are you sure you want to remove the\nselected lesson(s) from the vocabulary?"), messages);
		assertEquals(Arrays.asList("School"), KanjiTrain.getVocabularydata().getDifferentLessons());
		assertEquals(1, panel.levelList.getModel().getSize());
		// The removal marks the vocabulary as changed.
		assertTrue(KanjiTrain.getVocabularydata().isHasChanged());
	}

	@Test
	public void beginOrRemoveWithNoLessonChosenAsksForOne() throws Exception {
		VocabularyTrainPanel panel = startWithVocabulary();

		// Without a chosen lesson neither button acts: each shows one message, and the vocabulary
		// keeps its size of 3.
		assertEquals(Arrays.asList("Choose a lesson before proceeding"), answering(TestProgram::answer, panel.start::doClick));
		assertEquals(Arrays.asList("Choose a lesson to remove from the vocabulary"),
				answering(TestProgram::answer, panel.remove::doClick));
		assertEquals(3, KanjiTrain.getVocabularydata().getSize());
	}
}
