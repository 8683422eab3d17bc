/*
 * Runs the whole program in a temporary folder and drives it through its menus: opening, saving,
 * saving as, importing and counting. Each test then checks the window, the files on disk or the
 * settings kept across a restart. Saved files are read back through the static helpers into fresh
 * KanjiManager and VocabularyManager objects, so the assertions see the disk and not the program's
 * memory. The import workers are also run directly on the test thread, with a controller that
 * records their messages and whether they finished.
 */
package de.talrevan.kanjitrain;

import static de.talrevan.kanjitrain.TestProgram.button;
import static de.talrevan.kanjitrain.TestProgram.clickMenu;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.find;
import static de.talrevan.kanjitrain.TestProgram.findAll;
import static de.talrevan.kanjitrain.TestProgram.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrevan.utils.IAsyncWorker;

import de.talrevan.kanjitrain.vocabulary.PenPenTrainPanel;
import de.talrevan.kanjitrain.vocabulary.VocabularyTrainPanel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KanjiTrainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Copies a ListModel into a list so it can be compared with Arrays.asList. An empty model
	 * gives an empty list.
	 */
	static List<Object> elements(ListModel<?> model) {
		List<Object> elements = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++) {
			elements.add(model.getElementAt(i));
		}
		return elements;
	}

	/**
	 * Reads the file into a new manager, so the result is what was saved. The file must hold at
	 * least one kanji, or get(0) throws.
	 */
	static Kanji firstKanji(File file) {
		KanjiManager kanjis = new KanjiManager();
		kanjis.loadFromXml(file.getPath(), null);
		return kanjis.getKanjis().get(0);
	}

	/**
	 * Returns the lessons of a vocabulary file as read into a new manager, independent of the
	 * program's loaded data.
	 */
	static List<String> lessons(File file) {
		VocabularyManager vocabulary = new VocabularyManager();
		vocabulary.loadFromXml(file.getPath(), null);
		return vocabulary.getDifferentLessons();
	}

	@Test
	public void startShowsTheWindowWithItsTabsAndMenusAndSaysThatThereIsNoPenPenFolderYet() throws Exception {
		// No PenPen folder is given in these settings, so the start reports that the levels could
		// not be loaded.
		List<String> messages = TestProgram.start(settings());

		JFrame frame = KanjiTrain.getFrame();
		assertTrue(frame.isShowing());
		assertEquals("KanjiTrain", frame.getTitle());
		JTabbedPane tabs = find(frame, JTabbedPane.class);
		assertEquals(Arrays.asList("Heisig", "Vocabulary", "PenPen"),
				Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
		JMenuBar menus = find(frame, JMenuBar.class);
		assertEquals(Arrays.asList("File", "Tools"), Arrays.asList(menus.getMenu(0).getText(), menus.getMenu(1).getText()));
		assertEquals(Arrays.asList("The Pen-Pen-levels could not be loaded:\nDirectory not found"), messages);
	}

	@Test
	public void openedKanjiAreSavedBackKeepingTheEarlierFileAndSavedAsAnotherFile() throws Exception {
		TestProgram.startIn(folder.getRoot());
		File file = copy("KanjiTrain.xml", folder.newFolder("data"));
		clickMenu("File", "Open kanji", file);
		assertEquals(3, KanjiTrain.getKanjidata().getKanjis().size());

		Kanji first = KanjiTrain.getKanjidata().getKanjis().get(0);
		first.setStoryOwn("changed");
		// A fixed time lets the saved guess be compared exactly.
		Date guessed = new Date(1700000000000L);
		first.addGuessTime(guessed, false);
		// Save kanji writes back to the opened file. The content from before the save is kept in a
		// .autobak file next to it.
		clickMenu("File", "Save kanji");
		File other = new File(folder.newFolder("other"), "Other.xml");
		clickMenu("File", "Save kanji as...", other);

		assertEquals("changed", firstKanji(file).getStoryOwn().getValue());
		// The backup still has no own story, which shows it holds the file as it was before the
		// save.
		assertEquals(null, firstKanji(new File(file.getPath() + ".autobak")).getStoryOwn().getValue());
		Kanji saved = firstKanji(other);
		assertEquals("changed", saved.getStoryOwn().getValue());
		// Keywords in both languages and the readings survive Save as.
		assertEquals(Arrays.asList("one", "eins", "イチ"), Arrays.asList(saved.getKeywordForLocale(Locale.ENGLISH),
				saved.getKeywordForLocale(Locale.GERMAN), saved.getOnYomi().get(0)));
		assertEquals(guessed, saved.getLatestGuessTime().getTimeOfGuess());
		assertFalse(saved.getLatestGuessTime().isResultCorrect());
	}

	@Test
	public void exitThroughTheFileMenuSavesTheKanjiAsClosingTheWindowDoes() throws Exception {
		TestProgram.startIn(folder.getRoot());
		File file = copy("KanjiTrain.xml", folder.newFolder("data"));
		clickMenu("File", "Open kanji", file);
		KanjiTrain.getKanjidata().getKanjis().get(0).setStoryOwn("changed");
		// checkPermission allows everything, so the test can remove the manager again. checkExit
		// turns System.exit into a SecurityException that carries the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			clickMenu("File", "Exit");
			fail("no exit");
		} catch (InvocationTargetException e) {
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			// Removing the manager in finally lets later code call System.exit normally, even if
			// an assertion failed.
			System.setSecurityManager(null);
		}

		// The changed story is on disk, so Exit saved the kanji before calling System.exit.
		assertEquals("changed", firstKanji(file).getStoryOwn().getValue());
	}

	@Test
	public void openedVocabularyShowsItsLessonsAndIsSavedBackAndSavedAsAnotherFile() throws Exception {
		TestProgram.startIn(folder.getRoot());
		File file = copy("VocabularyData.xml", folder.newFolder("data"));
		clickMenu("File", "Open vocabulary", file);
		JList<?> lessonList = find(find(KanjiTrain.getFrame(), VocabularyTrainPanel.class), JList.class);
		assertEquals(Arrays.asList("Numbers", "School", "Travel"), elements(lessonList.getModel()));

		// Travel is removed in memory only. The saves below decide which files still contain it.
		KanjiTrain.getVocabularydata().removeLesson("Travel");
		clickMenu("File", "Save vocabulary");
		File other = new File(folder.newFolder("other"), "Other.xml");
		clickMenu("File", "Save vocabulary as...", other);

		assertEquals(Arrays.asList("Numbers", "School"), lessons(file));
		// The backup keeps all three lessons from before the save.
		assertEquals(Arrays.asList("Numbers", "School", "Travel"), lessons(new File(file.getPath() + ".autobak")));
		assertEquals(Arrays.asList("Numbers", "School"), lessons(other));
	}

	@Test
	public void importedPenPenFilesBecomeLessonsNamedAfterTheFiles() throws Exception {
		TestProgram.startIn(folder.getRoot());
		File levels = folder.newFolder("levels");

		// Each selected .lvl file becomes one lesson, named after the file without its extension.
		clickMenu("File", "Import vocabulary from PenPen-Format", copy("Lesson1.lvl", levels), copy("Lesson2.lvl", levels));

		VocabularyManager vocabulary = KanjiTrain.getVocabularydata();
		// The vocabulary manager is itself a ListModel whose elements are the lesson names.
		assertEquals(Arrays.asList("Lesson1", "Lesson2"), elements(vocabulary));
		Tango first = vocabulary.getTangosOfLesson("Lesson2").get(0);
		assertEquals(Arrays.asList("三月", "さんがつ", "March"),
				Arrays.asList(first.getKanji(), first.getKana(), first.getTranslation()));
		// The import marks the vocabulary as changed, and the folder of the imported files is
		// stored as PenPenInstallDir.
		assertTrue(vocabulary.isHasChanged());
		assertEquals(levels.getCanonicalPath(), KanjiTrain.getProperties().getProperty("PenPenInstallDir"));
	}

	@Test
	public void countKanjisCountsLinesKanjiAndTheHeisigOneKanjiAmongThemButNoKana() throws Exception {
		TestProgram.startIn(folder.getRoot());
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", folder.newFolder("data")).getPath(), null);

		List<String> messages = clickMenu("Tools", "Count Kanjis", copy("Text.txt", folder.getRoot()));

		assertEquals(Arrays.asList("The files you selected contain 2 lines,\na total of 5 Kanjis,\n"
				+ "4 different Kanjis and\n3 different Kanjis found in Heisig I."), messages);
	}

	@Test
	public void whatThePanelsShowAtExitTheyShowAgainAtTheNextStart() throws Exception {
		TestProgram.startIn(folder.getRoot());
		final JFrame frame = KanjiTrain.getFrame();
		SwingUtilities.invokeAndWait(() -> {
			KanjiTrainPanel heisig = find(frame, KanjiTrainPanel.class);
			// The second text field is set and the first is left empty, so the check after the
			// restart shows each field kept its own value.
			findAll(heisig, JTextField.class).get(1).setText("12");
			button(heisig, JCheckBox.class, "Randomize order").setSelected(false);
			button(heisig, JRadioButton.class, "From keyword to kanji").setSelected(true);
			button(find(frame, VocabularyTrainPanel.class), JCheckBox.class, "Romaji").setSelected(true);
			button(find(frame, PenPenTrainPanel.class), JCheckBox.class, "Translation").setSelected(true);
		});
		// Settings are saved explicitly before the restart, which reads them back.
		KanjiTrain.saveProperties();

		TestProgram.restart();

		JFrame again = KanjiTrain.getFrame();
		KanjiTrainPanel heisig = find(again, KanjiTrainPanel.class);
		assertEquals("12", findAll(heisig, JTextField.class).get(1).getText());
		assertEquals("", findAll(heisig, JTextField.class).get(0).getText());
		assertFalse(button(heisig, JCheckBox.class, "Randomize order").isSelected());
		assertTrue(button(heisig, JRadioButton.class, "From keyword to kanji").isSelected());
		// Both radio buttons are checked, because selecting one of the pair must deselect the
		// other.
		assertFalse(button(heisig, JRadioButton.class, "From kanji to keyword").isSelected());
		assertTrue(button(find(again, VocabularyTrainPanel.class), JCheckBox.class, "Romaji").isSelected());
		assertFalse(button(find(again, VocabularyTrainPanel.class), JCheckBox.class, "Kana").isSelected());
		assertTrue(button(find(again, PenPenTrainPanel.class), JCheckBox.class, "Translation").isSelected());
	}

	@Test
	public void kanjiAndVocabularyOpenedThroughTheMenuAreOpenedAgainAtTheNextStart() throws Exception {
		File data = folder.newFolder("data");
		TestProgram.start(settings("PenPenInstallDir", folder.getRoot().getPath()));
		// Files opened through the menu are remembered in the settings saved below.
		clickMenu("File", "Open kanji", copy("KanjiTrain.xml", data));
		clickMenu("File", "Open vocabulary", copy("VocabularyData.xml", data));
		KanjiTrain.saveProperties();

		TestProgram.restart();

		assertEquals(3, KanjiTrain.getKanjidata().getKanjis().size());
		// The vocabulary's size is its number of lessons, which is three in VocabularyData.xml.
		assertEquals(3, KanjiTrain.getVocabularydata().getSize());
	}

	@Test
	public void aMissingOrBrokenFileIsReportedAndKeepsWhatWasLoaded() throws Exception {
		TestProgram.startIn(folder.getRoot());
		File data = folder.newFolder("data");
		KanjiTrain.getKanjidata().loadFromXml(copy("KanjiTrain.xml", data).getPath(), null);
		File missing = new File(data, "Missing.xml");
		File broken = copy("Broken.xml", data);

		// Each worker runs on the test thread through run, with a new controller that collects its
		// messages.
		RecordingController kanjiMissing = run(new XmlImportWorker(null, missing.getPath()));
		RecordingController kanjiBroken = run(new XmlImportWorker(null, broken.getPath()));
		RecordingController vocabularyMissing = run(new VocabularyXmlImportWorker(null, missing.getPath()));
		RecordingController levelMissing = run(new PenPenImportWorker(null, new File[] { new File(data, "Missing.lvl") }));

		assertTrue(kanjiMissing.messages.get(0).startsWith("File (" + missing.getPath() + ") not found Exception"));
		// A broken file may fail in the XML parser or in JAXB, so either prefix is accepted.
		assertTrue(kanjiBroken.messages.get(0).startsWith("XML-Exception") || kanjiBroken.messages.get(0).startsWith("JAXB-Exception"));
		assertTrue(vocabularyMissing.messages.get(0).startsWith("File (" + missing.getPath() + ") not found Exception"));
		// The PenPen worker reports the missing file as its second message and is not checked for
		// a final Finished.
		assertTrue(levelMissing.messages.get(1).startsWith("File not found"));
		for (RecordingController controller : Arrays.asList(kanjiMissing, kanjiBroken, vocabularyMissing)) {
			assertEquals("Finished", controller.messages.get(controller.messages.size() - 1));
			assertTrue(controller.finished);
		}
		assertTrue(levelMissing.finished);
		// The failed loads leave the three kanji loaded earlier, and the vocabulary stays empty.
		assertEquals(3, KanjiTrain.getKanjidata().getKanjis().size());
		assertEquals(0, KanjiTrain.getVocabularydata().getSize());
	}

	/**
	 * preWork must return null, or the assertion fails before run is called. run is then called
	 * directly, so the controller is filled by the time this returns.
	 */
	static RecordingController run(IAsyncWorker worker) {
		RecordingController controller = new RecordingController();
		assertEquals(null, worker.preWork(controller));
		worker.run();
		return controller;
	}
}
