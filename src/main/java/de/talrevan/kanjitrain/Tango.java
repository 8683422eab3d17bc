package de.talrevan.kanjitrain;

import com.talrevan.utils.MiscHelper;

/**
 * One word of the vocabulary: its kanji, kana and translation, and the lesson it belongs to.
 */
public class Tango implements Comparable<Tango> {

	private String kanji;
	private String kana;
	private String translation;
	private String lessonName;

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

	/**
	 * @return the kana
	 */
	public String getKana() {
		return kana;
	}

	/**
	 * @param kana
	 *            the kana to set
	 */
	public void setKana(String kana) {
		this.kana = kana;
	}

	/**
	 * @return the translation
	 */
	public String getTranslation() {
		return translation;
	}

	/**
	 * @param translation
	 *            the translation to set
	 */
	public void setTranslation(String translation) {
		this.translation = translation;
	}

	/**
	 * @return the lessonName
	 */
	public String getLessonName() {
		return lessonName;
	}

	/**
	 * @param lessonName
	 *            the lessonName to set
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	/**
	 * Ordered by kanji, then kana, translation and lesson; null sorts first.
	 */
	@Override
	public int compareTo(Tango other) {
		int result = MiscHelper.compareNullTolerant(kanji, other.kanji);
		if (result == 0) {
			result = MiscHelper.compareNullTolerant(kana, other.kana);
		}
		if (result == 0) {
			result = MiscHelper.compareNullTolerant(translation, other.translation);
		}
		if (result == 0) {
			result = MiscHelper.compareNullTolerant(lessonName, other.lessonName);
		}
		return result;
	}

	/**
	 * Equal when kanji, kana, translation and lesson all match.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Tango)) {
			return false;
		}
		Tango tango = (Tango) other;
		return MiscHelper.equalsNullTolerant(kanji, tango.kanji) && MiscHelper.equalsNullTolerant(kana, tango.kana)
				&& MiscHelper.equalsNullTolerant(translation, tango.translation)
				&& MiscHelper.equalsNullTolerant(lessonName, tango.lessonName);
	}

	@Override
	public Tango clone() {
		Tango copy = new Tango();
		copy.setKanji(kanji);
		copy.setKana(kana);
		copy.setTranslation(translation);
		copy.setLessonName(lessonName);
		return copy;
	}
}
