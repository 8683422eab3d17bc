package de.talrevan.kanjitrain;

import com.talrevan.utils.TextDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The Data for one kanji
 * 
 * 
 */
public class Kanji {

	/**
	 * This is null for kanjis without a Heisig order. KanjiCounter skips those, and the comparator
	 * tolerates them.
	 */
	private Integer heisigOrder;// most kanjis have one in heisigs BOOK
	private String kanji;
	private HashMap<Locale, String> keywords;
	private TextDocument storyOwn;
	private TextDocument storyBook;
	private Integer strokeCount;
	private Integer indexOrdinal;
	private Integer heisigLessonNr;
	public ArrayList<String> onYomi, kunYomi;
	public ArrayList<GuessTime> guesses;

	/**
	 * The comparator is created on first request and then shared by all callers.
	 */
	private static HeisigComparator heisigComparator = null;

	public static HeisigComparator getHeisigComparator() {
		if (heisigComparator == null) {
			heisigComparator = new HeisigComparator();
		}
		return heisigComparator;
	}

	/**
	 * Both stories start as empty documents, and there are no guesses yet.
	 */
	Kanji() {
		// keywords per locale
		keywords = new HashMap<Locale, String>(4);

		// and there are some stories
		// -->make em default
		this.storyBook = new TextDocument();

		storyOwn = new TextDocument();

		// and some guesses
		guesses = new ArrayList<GuessTime>();
	}

	/**
	 * @return the guesses
	 */
	public List<GuessTime> getGuesses() {
		return guesses;
	}

	/**
	 * At the practiceing findout if current kanji is known. Findout
	 * by looking at the result of the last guessed kanji.
	 * 
	 * @return
	 */
	public boolean isKanjiNotKnownOnLastHeisigTestOrNeverTested() {
		// A kanji that has never been tested counts as not known.
		if (guesses == null || guesses.size() == 0)
			return true;

		GuessTime newest = getLatestGuessTime();
		if (!newest.isResultCorrect()) {
			return true;
		}
		return false;
	}

	public GuessTime getLatestGuessTime() {
		// This returns null when there are no guesses, so callers must check for null.
		if (guesses == null || guesses.size() == 0)
			return null;

		// The list is not assumed to be sorted, so it is scanned for the newest time. after() is
		// strict, so on equal times the guess added first wins.
		GuessTime newest = guesses.get(0);
		for (GuessTime guessTime : guesses) {
			if (guessTime.getTimeOfGuess().after(newest.getTimeOfGuess())) {
				newest = guessTime;
			}
		}

		return newest;
	}

	/**
	 * Remember a guess at the given time and whether it was correct
	 * 
	 * @param datetime
	 * @param correct
	 */
	public void addGuessTime(Date datetime, boolean correct) {
		GuessTime guessTime = new GuessTime();
		guessTime.setResultCorrect(correct);
		guessTime.setTimeOfGuess(datetime);
		guesses.add(guessTime);
	}

	/**
	 * @return the kanji - order according to itsk day in Heisigs lessons
	 * 
	 */
	public Integer getHeisigOrder() {
		return heisigOrder;
	}

	/**
	 * @param heisigOrder
	 *            the heisigOrder to set
	 */
	public void setHeisigOrder(Integer heisigOrder) {
		this.heisigOrder = heisigOrder;
	}

	/**
	 * @return the kanji
	 */
	public String getKanji() {
		return kanji;
	}

	/**
	 * @param kanji
	 *            the kanji to set
	 */
	public void setKanji(String kanji) {
		this.kanji = kanji;
	}

	public String getKeywordForLocale(Locale loc) {
		// This is null if no keyword was set for that locale. The practice panel shows the value
		// as it is.
		return keywords.get(loc);
	}

	public void setKeywordForLocale(Locale loc, String keyword) {
		if (this.keywords.containsKey(loc))
			this.keywords.remove(loc);
		this.keywords.put(loc, keyword);
	}

	/**
	 * @return the storyOwn
	 */
	public TextDocument getStoryOwn() {
		return storyOwn;
	}

	/**
	 * @param story
	 *            the storyOwn to set
	 */
	public void setStoryOwn(String story) {
		// The existing TextDocument instance is kept, so a text area already showing it stays
		// attached.
		this.storyOwn.setInitialValue(story);
	}

	/**
	 * @return the storyBook
	 */
	public TextDocument getStoryBook() {
		return storyBook;
	}

	/**
	 * @param story
	 *            the storyBook to set
	 */
	public void setStoryBook(String story) {
		this.storyBook.setInitialValue(story);
	}

	/**
	 * @return the lesson
	 */
	public Integer getHeisigLessonNr() {
		return heisigLessonNr;
	}

	/**
	 * @param lesson
	 *            the lesson to set
	 */
	public void setHeisigLessonNr(Integer lesson) {
		this.heisigLessonNr = lesson;
	}

	/**
	 * @return the indexOrdinal
	 */
	public Integer getIndexOrdinal() {
		return indexOrdinal;
	}

	/**
	 * @param indexOrdinal
	 *            the indexOrdinal to set
	 */
	public void setIndexOrdinal(Integer indexOrdinal) {
		this.indexOrdinal = indexOrdinal;
	}

	/**
	 * @return the strokeCount
	 */
	public Integer getStrokeCount() {
		return strokeCount;
	}

	/**
	 * @param strokeCount
	 *            the strokeCount to set
	 */
	public void setStrokeCount(Integer strokeCount) {
		this.strokeCount = strokeCount;
	}

	/**
	 * @return the kunYomi
	 */
	public List<String> getKunYomi() {
		// The list is created on first access. A null set through setKunYomi is replaced by an
		// empty list on the next call.
		if (kunYomi == null) {
			kunYomi = new ArrayList<String>();
		}
		return kunYomi;
	}

	/**
	 * @param kunYomi
	 *            the kunYomi to set
	 */
	public void setKunYomi(ArrayList<String> kunYomi) {
		this.kunYomi = kunYomi;
	}

	/**
	 * @return the onYomi
	 */
	public List<String> getOnYomi() {
		// This is the same lazy creation as getKunYomi.
		if (onYomi == null) {
			onYomi = new ArrayList<String>();
		}
		return onYomi;
	}

	/**
	 * @param onYomi
	 *            the onYomi to set
	 */
	public void setOnYomi(ArrayList<String> onYomi) {
		this.onYomi = onYomi;
	}

}
