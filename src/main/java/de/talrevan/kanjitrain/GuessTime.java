package de.talrevan.kanjitrain;

import java.util.Date;

/**
 * One guess at the practiceing kanjis.
 * 
 *
 */
class GuessTime {

	/**
	 * Kanji.getLatestGuessTime compares these times, so every stored guess needs a non-null time.
	 */
	private Date timeOfGuess;
	private boolean resultCorrect;

	/**
	 * @return the resultCorrect
	 */
	public boolean isResultCorrect() {
		return resultCorrect;
	}

	/**
	 * @param resultCorrect
	 *            the resultCorrect to set
	 */
	public void setResultCorrect(boolean resultCorrect) {
		this.resultCorrect = resultCorrect;
	}

	/**
	 * @return the timeOfGuess
	 */
	public Date getTimeOfGuess() {
		return timeOfGuess;
	}

	/**
	 * @param timeOfGuess
	 *            the timeOfGuess to set
	 */
	public void setTimeOfGuess(Date timeOfGuess) {
		this.timeOfGuess = timeOfGuess;
	}

}
