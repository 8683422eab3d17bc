/*
 * Drives the Heisig practice through the running program. Settings are stored as properties under
 * a panel prefix, the start button opens a dialog, and the practice panel inside it is then
 * clicked or sent keys. The helpers return either the kanji chosen for a practice or the messages
 * shown instead, so each test compares a single list. Data comes from KanjiTrain.xml copied into a
 * temporary folder. Results are checked in the guess history, in the final text area and in the
 * saved file.
 */
package de.talrevan.kanjitrain;

import static de.talrevan.kanjitrain.TestProgram.answering;
import static de.talrevan.kanjitrain.TestProgram.button;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KanjiTrainPanelTest {
	/**
	 * Milliseconds in a day, 86,400,000. Because it is long, multiples such as 20 * DAY stay long
	 * when they are subtracted from the current time.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Starts the program with the kanji 一, 二 and 三 loaded.
	 */
	private List<Kanji> startWithKanji() throws Exception {
		TestProgram.startIn(folder.getRoot());
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", folder.newFolder("data")).getPath(), null);
		return KanjiTrain.getKanjidata().getKanjis();
	}

	/**
	 * Begins on a Heisig panel with these settings, in Heisig order unless they say otherwise.
	 * 
	 * @return the kanji of the practice that opens, then the messages shown
	 */
	private List<String> begin(String... keysAndValues) throws Exception {
		NullSavePropertyWrapper properties = new NullSavePropertyWrapper();
		// Randomize is switched off first, so the kanji come in Heisig order. A pair passed in
		// with the same key can still override it, because the loop writes afterwards.
		properties.setProperty("Panel" + "jcbRandomize", false);
		// Arguments come in key, value pairs. An odd count makes keysAndValues[i + 1] throw
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty("Panel" + keysAndValues[i], keysAndValues[i + 1]);
		}
		// The new panel reads its settings under the prefix "Panel", which matches the keys
		// written above. It is separate from the frame's own Heisig panel.
		KanjiTrainPanel panel = new KanjiTrainPanel(properties, "Panel");
		final List<String> shown = new ArrayList<String>();
		// For a dialog that holds a practice panel, its kanji are copied in list order. For a
		// message dialog find yields null, and the loop is skipped.
		List<String> messages = answering(dialog -> {
			AbstractKanjiPracticePanel practice = find(dialog, AbstractKanjiPracticePanel.class);
			for (int i = 0; practice != null && i < practice.kanjis.size(); i++) {
				shown.add(practice.kanjis.get(i).getKanji());
			}
			return true;
		}, panel.start::doClick);
		// Messages go after the kanji. For example, asking for 5 of 3 kanji gives 一, 二, 三 and then
		// the warning.
		shown.addAll(messages);
		return shown;
	}

	/**
	 * Begins on the Heisig tab and hands on the practice panel that opens, its dialog closed.
	 */
	private AbstractKanjiPracticePanel practice() throws Exception {
		// A one-element array lets the lambda hand back the panel, since a lambda may only capture
		// effectively final locals.
		final AbstractKanjiPracticePanel[] practice = new AbstractKanjiPracticePanel[1];
		answering(dialog -> {
			practice[0] = find(dialog, AbstractKanjiPracticePanel.class);
			return true;
		}, find(KanjiTrain.getFrame(), KanjiTrainPanel.class).start::doClick);
		return practice[0];
	}

	@Test
	public void practiceFromKeywordToKanjiRecordsTheGuessesAndListsTheKanjiNotKnown() throws Exception {
		// Settings for the frame's panel use the prefix KanjiTrainPanel. Keyword-to-kanji mode
		// hides the kanji until Show is clicked.
		TestProgram.startIn(folder.getRoot(), "KanjiTrainPaneljcbRandomize", "false", "KanjiTrainPaneljrbFromKeywordToKanji",
				"true", "KanjiTrainPaneljrbFromKanjiToKeyword", "false");
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", folder.newFolder("data")).getPath(), null);
		final AbstractKanjiPracticePanel practice = practice();
		assertEquals("Practice from keyword to kanji", practice.getTitle());

		// The clicks run in order on the event dispatch thread, so each doClick sees the mode left
		// by the one before it.
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(practice.jlKanji.isVisible());
			assertEquals("one", practice.jlMeaningEnglish.getText());
			practice.show.doClick();
			assertTrue(practice.jlKanji.isVisible());
			assertEquals("一", practice.jlKanji.getText());
			// The answers are 一 known, 二 not known and 三 known. After the third answer the index
			// reaches 3, and the panel is replaced by the list of kanji not known.
			practice.knownIt.doClick();
			practice.show.doClick();
			practice.didntKnowIt.doClick();
			practice.show.doClick();
			practice.knownIt.doClick();
		});

		// Only 二 is listed. The localized keyword comes first and the English one follows in
		// brackets, as for any locale other than English.
		assertEquals("2: 二 zwei (two)\n", find(practice, JTextArea.class).getText());
		List<Kanji> kanjis = KanjiTrain.getKanjidata().getKanjis();
		// Guesses are recorded because count-as-guesses keeps its default here.
		assertTrue(kanjis.get(0).getLatestGuessTime().isResultCorrect());
		assertFalse(kanjis.get(1).getLatestGuessTime().isResultCorrect());
		assertEquals(1, kanjis.get(2).getGuesses().size());
	}

	@Test
	public void theNumpadKeysPractiseAndDoNothingOnceTheKanjiNotKnownAreListed() throws Exception {
		startWithKanji();
		final AbstractKanjiPracticePanel[] practice = new AbstractKanjiPracticePanel[1];

		answering(dialog -> {
			// Numpad /, + and 0 stand for Show, Knew that and Couldn't remember, giving 一 known, 二
			// not known and 三 known. The last + and 0 arrive after the final list is shown and the
			// input map is cleared. If they still fired, + would read kanjis.get(3).
			for (int key : new int[] { KeyEvent.VK_DIVIDE, KeyEvent.VK_ADD, KeyEvent.VK_DIVIDE, KeyEvent.VK_NUMPAD0,
					KeyEvent.VK_DIVIDE, KeyEvent.VK_ADD, KeyEvent.VK_ADD, KeyEvent.VK_NUMPAD0 }) {
				// processKeyBindings dispatches the event through the key bindings of the dialog's
				// components, including the practice panel's WHEN_IN_FOCUSED_WINDOW bindings.
				SwingUtilities.processKeyBindings(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			}
			practice[0] = find(dialog, AbstractKanjiPracticePanel.class);
			return true;
		}, find(KanjiTrain.getFrame(), KanjiTrainPanel.class).start::doClick);

		// One line means only 二 is listed, and one guess per kanji means neither late key counted.
		assertEquals(1, find(practice[0], JTextArea.class).getText().split("\n").length);
		for (Kanji kanji : KanjiTrain.getKanjidata().getKanjis()) {
			assertEquals(1, kanji.getGuesses().size());
		}
	}

	@Test
	public void practiceFromKanjiToKeywordRecordsNoGuessesUnlessAsked() throws Exception {
		// With count-as-guesses off, the panel writes no guess history, but the stats and the
		// final list still work.
		TestProgram.startIn(folder.getRoot(), "KanjiTrainPaneljcbRandomize", "false", "KanjiTrainPaneljcbCountAsGuesses",
				"false");
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", folder.newFolder("data")).getPath(), null);
		final AbstractKanjiPracticePanel practice = practice();
		assertEquals("Practice from kanji to keyword", practice.getTitle());

		SwingUtilities.invokeAndWait(() -> {
			assertEquals("一", practice.jlKanji.getText());
			assertFalse(practice.jlMeaningEnglish.isVisible());
			practice.show.doClick();
			assertTrue(practice.jlMeaningEnglish.isVisible());
			// Each kanji is answered as not known, so all three are listed in practice order.
			for (int i = 0; i < 3; i++) {
				practice.show.doClick();
				practice.didntKnowIt.doClick();
			}
		});

		assertEquals("1: 一 eins (one)\n2: 二 zwei (two)\n3: 三 drei (three)\n", find(practice, JTextArea.class).getText());
		for (Kanji kanji : KanjiTrain.getKanjidata().getKanjis()) {
			assertTrue(kanji.getGuesses().isEmpty());
		}
	}

	@Test
	public void theCriteriaChooseTheKanjiOfAPractice() throws Exception {
		List<Kanji> kanjis = startWithKanji();
		// Half days keep each guess clear of a whole-day border. 一 was last right 15.5 days ago, 二
		// was wrong 20 days ago and right 14.5 days ago, and 三 was never guessed.
		kanjis.get(0).addGuessTime(new Date(System.currentTimeMillis() - 15 * DAY - DAY / 2), true);
		kanjis.get(1).addGuessTime(new Date(System.currentTimeMillis() - 20 * DAY), false);
		kanjis.get(1).addGuessTime(new Date(System.currentTimeMillis() - 14 * DAY - DAY / 2), true);

		assertEquals(Arrays.asList("一", "二", "三"), begin());
		assertEquals(Arrays.asList("二", "三"), begin("docHeisigOrderStart", "2", "docHeisigOrderEnd", "3"));
		assertEquals(Arrays.asList("You specified a start that lies after the end"),
				begin("docHeisigOrderStart", "3", "docHeisigOrderEnd", "2"));
		// Only 一 has readings in the data file.
		assertEquals(Arrays.asList("一"), begin("jcbOnlyWithReadings", "true"));
		// Only 三 is left, since the latest guesses of 一 and 二 were right.
		assertEquals(Arrays.asList("三"), begin("jrbGuessTimeNotUsed", "false", "jrbGuessTimeOnlyNotKnown", "true"));
		// With the default number of days, 一's right answer at 15.5 days counts as old enough to
		// test again, while 二's at 14.5 days does not.
		assertEquals(Arrays.asList("一", "三"),
				begin("jrbGuessTimeNotUsed", "false", "jrbGuessTimeOnlyNotKnownAndNDaysBack", "true"));
	}

	@Test
	public void theAmountFieldCapsThePracticeAndWarnsWhenFewerKanjiMatch() throws Exception {
		startWithKanji();

		// The amount caps the list by taking the first kanji in order.
		assertEquals(Arrays.asList("一", "二"), begin("docAmountToTest", "2"));
		assertEquals(Arrays.asList("一", "二", "三", "There aren't as many kanjis which meet your criterias\n"
				+ "as you want to practice, only 3\nwill be used"), begin("docAmountToTest", "5"));
	}

	@Test
	public void beginWithNoNumberOfDaysAgoAsksForIt() throws Exception {
		startWithKanji();

		// Zero days together with the days-back criterion gives only a message, and no practice
		// opens.
		assertEquals(Arrays.asList("You did not specify the number of days ago, a kanji\n"
				+ "must have been tested to count as untested"), begin("docGuessTimeDaysBack", "0", "jrbGuessTimeNotUsed",
				"false", "jrbGuessTimeOnlyNotKnownAndNDaysBack", "true"));
	}

	@Test
	public void readingsAndTheOwnStoryEnteredInAPracticeAreSavedWithTheKanji() throws Exception {
		TestProgram.startIn(folder.getRoot(), "KanjiTrainPaneljcbRandomize", "false");
		File file = copy("KanjiTrain.xml", folder.newFolder("data"));
		KanjiTrain.getKanjidata().loadFromXml(file.getPath(), null);
		final AbstractKanjiPracticePanel practice = practice();

		SwingUtilities.invokeAndWait(() -> {
			// The kanji shown is 一, which has the on-yomi イチ in the data file.
			practice.show.doClick();
			find(practice.jpKunYomi, JTextField.class).setText("ひと");
			button(practice.jpKunYomi, JButton.class, "+").doClick();
			find(practice.jpOnYomi, JTextField.class).setText("イツ");
			button(practice.jpOnYomi, JButton.class, "+").doClick();
			// Index 0 is the existing イチ, since イツ was added after it. Removing it leaves only イツ.
			find(practice.jpOnYomi, JList.class).setSelectedIndex(0);
			button(practice.jpOnYomi, JButton.class, "-").doClick();
			// The text area holds the kanji's own story document, so setText writes into the
			// kanji.
			practice.jtaHeisigStoryOwn.setText("a finger");
		});
		KanjiTrain.getKanjidata().saveToXml(null);

		// A fresh manager reads the file, so the assertions see what was written, not the objects
		// in memory.
		KanjiManager saved = new KanjiManager();
		saved.loadFromXml(file.getPath(), null);
		Kanji one = saved.getKanjis().get(0);
		assertEquals(Arrays.asList("ひと"), one.getKunYomi());
		assertEquals(Arrays.asList("イツ"), one.getOnYomi());
		assertEquals("a finger", one.getStoryOwn().getValue());
	}

	@Test
	public void theWordsWithTheKanjiShownAreListedWithTheirRomaji() throws Exception {
		// Starting at Heisig order 2 puts 二 first. The vocabulary data has no word with 二 but one
		// with 三.
		TestProgram.startIn(folder.getRoot(), "KanjiTrainPaneljcbRandomize", "false", "KanjiTrainPaneldocHeisigOrderStart", "2");
		File data = folder.newFolder("data");
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", data).getPath(), null);
		KanjiTrain.getVocabularydata().loadFromXml(copy("VocabularyData.xml", data).getPath(), null);
		final AbstractKanjiPracticePanel practice = practice();
		final JTable[] table = new JTable[1];

		// TestProgram::answer takes the message box shown for 二.
		List<String> noWords = answering(TestProgram::answer, practice.showVocabulary::doClick);
		SwingUtilities.invokeAndWait(() -> {
			// Knowing 二 moves on to 三, whose label text is what the vocabulary lookup searches
			// for.
			practice.show.doClick();
			practice.knownIt.doClick();
		});
		answering(dialog -> {
			table[0] = find(dialog, JTable.class);
			return true;
		}, practice.showVocabulary::doClick);

		assertEquals(Arrays.asList("You don't know any words with that kanji (yet :-) )."), noWords);
		assertEquals(1, table[0].getRowCount());
		// The columns are kanji, kana, romaji, translation and lesson.
		assertEquals(Arrays.asList("三月", "さんがつ", "sangatsu", "March", "Numbers"), Arrays.asList(table[0].getValueAt(0, 0),
				table[0].getValueAt(0, 1), table[0].getValueAt(0, 2), table[0].getValueAt(0, 3), table[0].getValueAt(0, 4)));
	}

	@Test
	public void beginWithoutKanjiAsksToLoadSome() throws Exception {
		TestProgram.startIn(folder.getRoot());

		assertEquals(Arrays.asList("Please load or import some kanjis first"), begin());
	}

	@Test
	public void beginWithAnEmptyAmountFieldSaysWhenNoKanjiMeetsTheCriteria() throws Exception {
		startWithKanji();

		// The range lies past every loaded kanji, so nothing matches, and no amount is set.
		assertEquals(Arrays.asList("There are no kanjis which meet your\ncriteria"),
				begin("docHeisigOrderStart", "5000", "docHeisigOrderEnd", "6000"));
	}
}
