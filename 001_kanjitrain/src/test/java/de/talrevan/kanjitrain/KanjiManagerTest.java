package de.talrevan.kanjitrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KanjiManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static Kanji kanji(int heisigOrder, String text, String english) {
		Kanji kanji = new Kanji();
		kanji.setHeisigOrder(heisigOrder);
		kanji.setKanji(text);
		kanji.setKeywordForLocale(Locale.ENGLISH, english);
		return kanji;
	}

	@Test
	public void savedKanjisReadBackTheSame() throws Exception {
		KanjiManager written = new KanjiManager();
		Kanji kanji = kanji(3, "三", "three");
		kanji.setKeywordForLocale(Locale.GERMAN, "drei");
		kanji.setStoryBook("three fingers");
		kanji.setStoryOwn("my story");
		kanji.getOnYomi().add("サン");
		kanji.getKunYomi().add("み");
		Date guessed = new Date(1700000000000L);
		kanji.addGuessTime(guessed, false);
		written.getKanjis().add(kanji);
		written.getKanjis().add(kanji(1, "一", "one"));
		String path = new File(folder.getRoot(), "KanjiTrain.xml").getPath();

		written.saveToXmlAs(path, new RecordingController());
		KanjiManager read = new KanjiManager();
		read.loadFromXml(path, null);

		assertEquals(2, read.getKanjis().size());
		Kanji back = read.getKanjis().get(0);
		assertEquals(Integer.valueOf(3), back.getHeisigOrder());
		assertEquals("三", back.getKanji());
		assertEquals("three", back.getKeywordForLocale(Locale.ENGLISH));
		assertEquals("drei", back.getKeywordForLocale(Locale.GERMAN));
		assertEquals("three fingers", back.getStoryBook().getValue());
		assertEquals("my story", back.getStoryOwn().getValue());
		assertEquals(Arrays.asList("サン"), back.getOnYomi());
		assertEquals(Arrays.asList("み"), back.getKunYomi());
		assertEquals(guessed, back.getLatestGuessTime().getTimeOfGuess());
		assertFalse(back.getLatestGuessTime().isResultCorrect());
		assertTrue(read.getKanjis().get(1).getStoryOwn().isEmpty());
	}

	@Test
	public void csvLinesAreAddedSkippingDuplicatesAndBlankLinesAndReportingLinesThatDoNotParse() throws Exception {
		File csv = folder.newFile("kanji.csv");
		Files.write(csv.toPath(), "1;eins;one;一\n\n2;zwei;two;二\n1;eins;one;一\nx;drei;three;三\n".getBytes(StandardCharsets.UTF_8));
		KanjiManager kanjis = new KanjiManager();
		RecordingController controller = new RecordingController();

		kanjis.loadFromCsv(csv.getPath(), controller);

		assertEquals(2, kanjis.getKanjis().size());
		assertEquals("zwei", kanjis.getKanjis().get(1).getKeywordForLocale(Locale.GERMAN));
		assertEquals(Arrays.asList("Already loaded, so skipped 1: 一...",
				"Exception while parsing:java.lang.NumberFormatException: For input string: \"x\"", "Line was: x;drei;three;三",
				"Finished"), controller.messages);
	}
}
