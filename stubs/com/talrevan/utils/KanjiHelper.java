/*
 * Stand-in for com.talrevan.utils.KanjiHelper of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.utils;

public class KanjiHelper {

	/**
	 * Hepburn romaji of the hiragana from U+3041 (small a) to U+3096 (small ke), in code order.
	 * Katakana are looked up here too, 0x60 below their own code. The small tsu has no entry of
	 * its own: it doubles the consonant that follows.
	 */
	private static final String[] ROMAJI = ("a a i i u u e e o o ka ga ki gi ku gu ke ge ko go "
			+ "sa za shi ji su zu se ze so zo ta da chi ji - tsu zu te de to do na ni nu ne no "
			+ "ha ba pa hi bi pi fu bu pu he be pe ho bo po ma mi mu me mo ya ya yu yu yo yo "
			+ "ra ri ru re ro wa wa i e o n vu ka ke").split(" ");

	public static boolean isHiraganaCharacter(char c) {
		return c >= '\u3040' && c <= '\u309f';
	}

	public static boolean isKataganaCharacter(char c) {
		return c >= '\u30a0' && c <= '\u30ff';
	}

	/**
	 * Hiragana and katakana to Hepburn romaji: "きょう" gives "kyou", "ちょっと" gives "chotto",
	 * "コーヒー" gives "koohii". Other characters are kept as they are.
	 */
	public static String convertKanaToRomaji(String kana) {
		StringBuilder romaji = new StringBuilder();
		boolean doubleNext = false;
		for (char c : kana.toCharArray()) {
			if (c >= '\u30a1' && c <= '\u30f6') {
				c -= 0x60;
			}
			int length = romaji.length();
			char last = (length == 0) ? ' ' : romaji.charAt(length - 1);
			if (c == '\u3063') {
				doubleNext = true;
			} else if (c == '\u30fc') {
				if ("aeiou".indexOf(last) >= 0) {
					romaji.append(last);
				}
			} else if (c < '\u3041' || c > '\u3096') {
				romaji.append(c);
				doubleNext = false;
			} else {
				String syllable = ROMAJI[c - '\u3041'];
				boolean smallY = c == '\u3083' || c == '\u3085' || c == '\u3087';
				boolean smallVowel = c <= '\u3049' && (c % 2) == 1;
				if ((smallY && last == 'i' && length > 1) || (smallVowel && length > 1
						&& "aeiou".indexOf(last) >= 0 && "aeiou".indexOf(romaji.charAt(length - 2)) < 0)) {
					// kya, sha, cha, ja; fa, ti, she: the small kana replaces the vowel before it
					romaji.setLength(length - 1);
					if (smallY && !romaji.toString().matches(".*(sh|ch|j)")) {
						romaji.append('y');
					}
					syllable = syllable.substring(syllable.length() - 1);
				} else if (doubleNext) {
					romaji.append(syllable.startsWith("ch") ? 't' : syllable.charAt(0));
				}
				romaji.append(syllable);
				doubleNext = false;
			}
		}
		return romaji.toString();
	}
}
