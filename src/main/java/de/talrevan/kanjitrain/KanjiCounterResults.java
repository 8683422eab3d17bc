package de.talrevan.kanjitrain;

/**
 * Results from kanji count, see {@link KanjiCounter}.
 * 
 *
 */
class KanjiCounterResults {
	/**
	 * differentKanjis counts distinct characters, while countTotalKanjis counts every occurrence.
	 */
	public int differentKanjis = 0;
	public int countTotalKanjis = 0;
	public int lineCount = 0;
	public int heisigOneKanjiCount = 0;
	public int heisigThreeKanjiCount = 0;

	public KanjiCounterResults() {
	}
}
