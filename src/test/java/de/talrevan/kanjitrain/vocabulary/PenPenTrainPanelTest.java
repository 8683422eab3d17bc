/*
 * Drives the PenPen training tab through TestProgram as a user would, and loads one level file
 * through PenPenManager directly. Each test gets a fresh temporary folder from the rule, and the
 * program's data folders point at it, so levels come only from files the test writes there.
 */
package de.talrevan.kanjitrain.vocabulary;

import static de.talrevan.kanjitrain.TestProgram.answering;
import static de.talrevan.kanjitrain.TestProgram.copy;
import static de.talrevan.kanjitrain.TestProgram.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.RecordingController;
import de.talrevan.kanjitrain.Tango;
import de.talrevan.kanjitrain.TestProgram;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PenPenTrainPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theLevelsOfThePenPenFolderAreListedByNameAndPractised() throws Exception {
		File levels = folder.newFolder("levels");
		// Lesson2 is copied before Lesson1 and a .txt file is added, so the assertions below show
		// that the list follows the names rather than the copying order, and that it holds the two
		// .lvl files only.
		copy("Lesson2.lvl", levels);
		copy("Lesson1.lvl", levels);
		copy("Text.txt", levels);
		// startIn puts these settings after its own, so PenPenInstallDir points at the levels
		// folder instead of the root.
		TestProgram.startIn(folder.getRoot(), "PenPenInstallDir", levels.getPath());
		final PenPenTrainPanel panel = find(KanjiTrain.getFrame(), PenPenTrainPanel.class);
		assertEquals(Arrays.asList("Lesson1", "Lesson2"),
				Arrays.asList(panel.levelList.getModel().getElementAt(0).toString(), panel.levelList.getModel()
						.getElementAt(1).toString()));
		assertEquals(2, panel.levelList.getModel().getSize());

		SwingUtilities.invokeAndWait(() -> panel.levelList.setSelectedIndex(1));
		// begin closes the practice dialog it opens but hands on its panel, whose buttons are then
		// clicked directly on the event thread.
		Object[] opened = VocabularyTrainPanelTest.begin(panel.start);
		final PenPenPracticePanel practice = (PenPenPracticePanel) opened[0];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 3; i++) {
				practice.knewIt.doClick();
			}
		});

		// The title is taken when the dialog first shows, so it still counts all three words;
		// knowing each one leaves the text area of missed words empty.
		assertEquals("Lesson2 (3 of 3 left)", opened[1]);
		assertEquals("", find(practice, JTextArea.class).getText());
		assertEquals(3, KanjiTrain.getPenPenData().getPenPenLevels().get(1).penPenEntries.size());
	}

	@Test
	public void aLevelFileSkipsBlankLinesTrimsItsFieldsAndReportsLinesWithoutAllThreeFields() throws Exception {
		File level = folder.newFile("Travel.lvl");
		// The text has a blank first line, a line with spaces round its three fields, another
		// blank line and a line of only two fields; only the second line becomes an entry.
		Files.write(level.toPath(), "\n 駅 | えき | station \n\n駅前|えきまえ\n".getBytes(StandardCharsets.UTF_8));
		PenPenManager manager = new PenPenManager();
		RecordingController controller = new RecordingController();

		// A RecordingController takes the place of the status dialog, so the parse messages are
		// collected without any window.
		manager.loadPenPenLevels(folder.getRoot().getPath(), controller);

		assertEquals(1, manager.getPenPenLevels().get(0).penPenEntries.size());
		// The two-field line yields two messages: the exception, then the line itself.
		assertEquals(2, controller.messages.size());
		assertTrue(controller.messages.get(0).startsWith("Exception while parsing:"));
		assertEquals("Line was: 駅前|えきまえ", controller.messages.get(1));
		Tango station = manager.getPenPenLevels().get(0).penPenEntries.get(0);
		assertEquals(Arrays.asList("駅", "えき", "station"),
				Arrays.asList(station.getKanji(), station.getKana(), station.getTranslation()));
	}

	@Test
	public void beginWithNoLevelChosenAsksForOne() throws Exception {
		TestProgram.startIn(folder.getRoot());
		PenPenTrainPanel panel = find(KanjiTrain.getFrame(), PenPenTrainPanel.class);

		// No level is selected, so Begin only shows a message, which TestProgram.answer closes and
		// answering records.
		assertEquals(Arrays.asList("Choose a PenPen-Level before proceeding"),
				answering(TestProgram::answer, panel.start::doClick));
	}
}
