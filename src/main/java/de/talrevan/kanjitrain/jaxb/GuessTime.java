package de.talrevan.kanjitrain.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Kanji guess, whether success or fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "guessTime", propOrder = { "timeOfGuess", "resultCorrect" })
public class GuessTime {

	// Stays null when the timeOfGuess element is missing.
	protected XMLGregorianCalendar timeOfGuess;
	// The primitive defaults to false, so a guess whose resultCorrect element is missing reads as
	// incorrect.
	@XmlElement(type = Boolean.class)
	protected boolean resultCorrect;

	/**
	 * @return When this kanji was guessed.
	 */
	public XMLGregorianCalendar getTimeOfGuess() {
		return timeOfGuess;
	}

	/**
	 * @param value Set when this kanji was guessed.
	 */
	public void setTimeOfGuess(XMLGregorianCalendar value) {
		this.timeOfGuess = value;
	}

	/**
	 * @return Whether correct.
	 */
	public boolean isResultCorrect() {
		return resultCorrect;
	}

	/**
	 * Set whether guess was correct or not.
	 */
	public void setResultCorrect(boolean value) {
		this.resultCorrect = value;
	}

}
