package de.talrevan.kanjitrain;

import com.talrevan.utils.KanjiHelper;
import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * Kanji counter. Call {@link #doAFileDialogToSelectMultipleFiles(NullSavePropertyWrapper, String, Frame)}
 * and {@link #countKanjisInFiles(File[])} to count the kanjis in japanese texts
 * you like.
 * 
 *
 */
public class KanjiCounter {

	/**
	 * Do a File Dialog to select a list of text files in utf8 to count the
	 * kanjis. All selected files will be scanned.
	 * 
	 * @param properties
	 *            the properties where to load last used directories
	 * @param propKeyPrefix
	 *            a prefix for the properties so a global program property point
	 *            to this counter.
	 * @param master
	 *            parent frame to do the dialog over
	 * @return
	 */
	public static File[] doAFileDialogToSelectMultipleFiles(
			NullSavePropertyWrapper properties, String propKeyPrefix,
			Frame master) {
		// Without properties or a prefix, the chooser starts from an empty path.
		String curDir = null;
		if (properties != null && propKeyPrefix != null) {
			curDir = properties.getProperty(propKeyPrefix + "KanjiCounterDir");
		} else {
			curDir = "";
		}
		JFileChooser chooser = new JFileChooser(curDir);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog(master) == JFileChooser.APPROVE_OPTION) {
			// save the last directory
			if (properties != null && propKeyPrefix != null) {
				try {
					properties.setProperty(propKeyPrefix + "KanjiCounterDir",
							chooser.getCurrentDirectory().getCanonicalPath());
				} catch (IOException e) {
					// no proper path? dont save it
				}
			}

			return chooser.getSelectedFiles();
		}
		// Cancel returns null. countKanjisInFiles returns null for null input, so the two calls
		// can be chained.
		return null;
	}

	/**
	 * After you qot some files like from
	 * {@link #doAFileDialogToSelectMultipleFiles(NullSavePropertyWrapper, String, Frame)}
	 * you can put them into here to have the kanjis counted.
	 * 
	 * @param files
	 *            the files to count
	 * @return found numbers of kanjis...
	 */
	public static KanjiCounterResults countKanjisInFiles(File[] files) {
		if (files == null)
			return null;

		KanjiCounterResults res = new KanjiCounterResults();
		// This holds the distinct kanjis in first-seen order. differentKanjis is its size.
		ArrayList<Character> found = new ArrayList<Character>();

		String strLineRead = "";
		for (File file : files) {
			try {
				// open the file for reading
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(file),
								Charset.forName("UTF-8")));

				// we need to find kanji usage in the content
				strLineRead = "";

				// read line by line until the end of the file
				while (strLineRead != null) {

					// get out one line
					strLineRead = reader.readLine();

					// we read no more lines?
					if (strLineRead != null) {

						// count a line of text
						res.lineCount++;

						// read each character and check type...
						for (int charIdx = 0; charIdx != strLineRead.length(); charIdx++) {
							// The text is read per char, so characters outside the BMP arrive as
							// surrogate halves. Their type is not OTHER_LETTER, so they are never
							// counted.
							char c = strLineRead.charAt(charIdx);
							// Hiragana and katakana are also OTHER_LETTER, so they must be ruled
							// out before the type test. Letters of other scripts without case
							// still count as kanjis.
							if (KanjiHelper.isHiraganaCharacter(c)) {
								// hiragana, dont save
							} else if (KanjiHelper.isKataganaCharacter(c)) {
								// katakana, dont save
							} else {
								if (Character.getType(c) == Character.OTHER_LETTER) {
									// we found a kanji, save it or increase
									// count
									res.countTotalKanjis++;
									if (!found.contains(Character.valueOf(c))) {
										found.add(Character.valueOf(c));
									}
								} else {
									// ignore all other characters
								}
							}

						}
					}

				}
				// If a file throws IOException it is skipped, but lines already read from it stay
				// in the totals.
				reader.close();

			} catch (IOException e) {
			}
		}

		res.differentKanjis = found.size();

		// find kanjis in heisigs orders
		for (Character kan : found) {
			// Every distinct kanji is looked up in the full kanji data. Entries without a Heisig
			// order never match.
			for (Kanji kanji : KanjiTrain.getKanjidata().getKanjis()) {
				if (kanji.getHeisigOrder() == null)
					continue;
				if (kanji.getKanji().equals(kan.toString())) {
					// Orders 1 to 2042 count as heisigOne and 2043 to 3000 as heisigThree. For
					// example, 2500 counts as heisigThree, and 3100 counts in neither.
					if (kanji.getHeisigOrder() <= 2042) {
						res.heisigOneKanjiCount++;
						break;
					}
					if (kanji.getHeisigOrder() > 2042
							&& kanji.getHeisigOrder() <= 3000) {
						res.heisigThreeKanjiCount++;
						break;
					}
				}
			}
		}
		return res;
	}

}
