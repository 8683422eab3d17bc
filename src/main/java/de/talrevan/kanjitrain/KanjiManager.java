/*
 * Holds the in-memory list of Kanji objects and converts it to and from files. XML is read and
 * written through the JAXB classes of the kanji package; semicolon-separated CSV adds kanjis or
 * German keywords, and colon-separated text merges data by Heisig order. loadFromXml records the
 * path that saveToXml later writes back to. The file methods report errors and progress through
 * the IMessageDigester's showMessage instead of throwing, and most paths end with "Finished". The
 * query methods compute the minimum, maximum and counts over the Heisig order, skipping kanjis
 * that have none.
 */
package de.talrevan.kanjitrain;

import com.talrevan.utils.DateHelper;
import com.talrevan.utils.IMessageDigester;
import com.talrevan.utils.NullAsynchronWorkerController;
import com.talrevan.utils.StringHelper;

import de.talrevan.kanjitrain.jaxb.kanji.HeisigMeaning;
import de.talrevan.kanjitrain.jaxb.kanji.Kanjis;
import de.talrevan.kanjitrain.jaxb.kanji.ObjectFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Das Hauptobjekt, das alle Kanjis enthaelt.
 * 
 */
public class KanjiManager {
	/**
	 * Grosse, aber ungefaehre Kapazitaet
	 */
	private ArrayList<Kanji> kanjis = new ArrayList<Kanji>(2300);
	/**
	 * Set at the very start of loadFromXml, before reading, so it stays set even when that load
	 * fails; while it is null, saveToXml refuses to save.
	 */
	private String pathNameXmlReadFrom = null;

	/**
	 * Schreibt die Kanjis zurueck in die zuletzt eingelesene XML-Datei.
	 * 
	 * @param msgdigest
	 */
	public void saveToXml(IMessageDigester msgdigest) {
		// A null digester is replaced so that the showMessage calls below need no null checks.
		if (msgdigest == null)
			msgdigest = new NullAsynchronWorkerController();
		if (pathNameXmlReadFrom == null)
			msgdigest.showMessage("Not loaded from XML, use \"Save as\"");
		else
			saveToXmlAs(pathNameXmlReadFrom, msgdigest);
	}

	/**
	 * Schreibt die Kanjis in die uebergebene XML-Datei; eine vorhandene Datei
	 * wird vorher nach ".autobak" umbenannt.
	 * 
	 * @param pathname
	 * @param msgdigest
	 */
	public void saveToXmlAs(String pathname, IMessageDigester msgdigest) {
		// An empty list returns before any file is touched, so the existing file and its backup
		// stay as they are.
		if (kanjis.size() == 0) {
			msgdigest.showMessage("No kanjis loaded");
			return;
		}
		// For "kanji.xml" the backup is "kanji.xml.autobak"; any older backup is deleted first so
		// that the rename has a free target.
		String pathnameBackup = pathname + ".autobak";
		File fileKanjiXmlAutoBak = new File(pathnameBackup);
		fileKanjiXmlAutoBak.delete();

		File fileKanjiXmlRename = new File(pathname);
		// The results of delete and renameTo are not checked; if no file exists at pathname, there
		// is simply no backup.
		fileKanjiXmlRename.renameTo(fileKanjiXmlAutoBak);

		File fileKanjiXml = new File(pathname);
		FileOutputStream outKanjiXml = null;


		try {
			// Opening the stream creates or truncates the file at the original path, which now
			// holds nothing after the rename.
			outKanjiXml = new FileOutputStream(fileKanjiXml);

			ObjectFactory objFactory = new ObjectFactory();
			Kanjis jaxbkanjis = objFactory.createKanjis();
			for (Kanji kanji : kanjis) {
				de.talrevan.kanjitrain.jaxb.kanji.Kanji jaxbkanji = objFactory.createKanji();	
				// A missing Heisig order stays null in the XML object; otherwise the int is
				// widened to the BigInteger the JAXB type expects.
				if (kanji.getHeisigOrder() == null)
					jaxbkanji.setHeisigOrder(null);
				else 
					jaxbkanji.setHeisigOrder(BigInteger.valueOf(kanji.getHeisigOrder()));
				jaxbkanji.setKanji(kanji.getKanji());
				// An empty story is written as an empty string; otherwise its value is written.
				if (kanji.getStoryBook().isEmpty())
					jaxbkanji.setStoryBook("");
				else
					jaxbkanji.setStoryBook(kanji.getStoryBook().getValue());
				if (kanji.getStoryOwn().isEmpty())
					jaxbkanji.setStoryOwn("");
				else
					jaxbkanji.setStoryOwn(kanji.getStoryOwn().getValue());
				// Heisig-Meanings...:
				
				for (String lang : Locale.getISOLanguages()) {
					Locale loc = new Locale(lang);
					String keyword = kanji.getKeywordForLocale(loc);
					if (keyword != null && keyword.length() != 0) {
						HeisigMeaning meaning = objFactory.createHeisigMeaning();
						meaning.setLanguageIso639(loc.getLanguage());
						meaning.setMeaning(keyword);						
						jaxbkanji.getHeisigMultiLangMeaning().add(meaning);
					}
				}
				
				// GuessTimes:
				if (kanji.getGuesses() != null) 
				for (GuessTime guessTime : kanji.getGuesses()) {
					de.talrevan.kanjitrain.jaxb.kanji.GuessTime jaxbGuessTime = objFactory.createGuessTime();
					jaxbGuessTime.setResultCorrect(guessTime.isResultCorrect());
					// DateHelper converts the guess Date into the XMLGregorianCalendar the schema
					// type uses; loadFromXml converts it back through toGregorianCalendar.
					jaxbGuessTime.setTimeOfGuess(DateHelper.convertDateToXMLGregorianCalendar(guessTime.getTimeOfGuess()));
					jaxbkanji.getGuesses().add(jaxbGuessTime); 
				}
				
				// On-Yomi
				for (String onYomi : kanji.getOnYomi())
					jaxbkanji.getOnYomi().add(onYomi);
				
				// Kun-Yomi
				for (String kunYomi : kanji.getKunYomi())
					jaxbkanji.getKunYomi().add(kunYomi);
				
				jaxbkanjis.getKanji().add(jaxbkanji);				
			}

			// The context is built from the package name, so the JAXB classes and ObjectFactory of
			// that package must be on the classpath.
			JAXBContext jc = JAXBContext.newInstance("de.talrevan.kanjitrain.jaxb.kanji");
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(jaxbkanjis, outKanjiXml);
			
			// Flushing and closing inside the try lets a failed close be reported as an
			// IO-Exception; the finally block closes again.
			outKanjiXml.flush();
			outKanjiXml.close();
			
		} catch (JAXBException jbe) {
			msgdigest.showMessage("JAXB-Exception: " + jbe.getMessage());
		} catch (FileNotFoundException fnfe) {
			msgdigest.showMessage("File (" + pathname + ") not found Exception: " + fnfe.getMessage());
		} catch (IOException ioe) {
			msgdigest.showMessage("IO-Exception (File: " + pathname + ") " + ioe.getMessage());
		} finally {
			// Also closes the stream after an error; a second close does nothing.
			try {
				if (outKanjiXml != null)
					outKanjiXml.close();
			} catch (IOException closeFailed) {
			}
			// Runs after success, after a reported exception and after nothing at all, so
			// "Finished" appears on every path of this method past the empty check.
			msgdigest.showMessage("Finished");				
		}		
	}
	
	
	/**
	 * Leert die Kanji-Liste im Speicher und laedt die Kanjis aus der
	 * uebergebenen XML-Datei.
	 * 
	 * @param pathname
	 * @param msgdigest
	 */
	public void loadFromXml(String pathname, IMessageDigester msgdigest) {
		// The path is recorded before the file is opened.
		pathNameXmlReadFrom = pathname;
		if (msgdigest == null)
			msgdigest = new NullAsynchronWorkerController();
		
		FileInputStream inKanjiXml = null;
		try {
			inKanjiXml = new FileInputStream(pathname);
			JAXBContext jc = JAXBContext.newInstance("de.talrevan.kanjitrain.jaxb.kanji");
			Unmarshaller u = jc.createUnmarshaller();
			// keine DTDs und externen Entities beim Einlesen zulassen
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xsr = xif.createXMLStreamReader(inKanjiXml);
			Kanjis jaxbkanjis = (Kanjis) u.unmarshal(xsr);
			// An empty document returns before clear(), so the kanjis already in memory are kept;
			// the finally block still closes the stream and shows "Finished".
			if (jaxbkanjis.getKanji().size() == 0) {
				msgdigest.showMessage("No kanjis found in XML-File: " + pathname);
				return;
			}
			
			// jetzt werden die Kanjis von JAXB-Format jetzt in das
			// Domänen-Format konvertiert:
			kanjis.clear();

			// Each JAXB kanji becomes one new domain Kanji, in document order, after the old list
			// was cleared.
			for (de.talrevan.kanjitrain.jaxb.kanji.Kanji jaxbkanji : jaxbkanjis.getKanji()) {
				Kanji kanji = new Kanji();
				if (jaxbkanji.getHeisigOrder() == null)
					kanji.setHeisigOrder(null);
				else 
					kanji.setHeisigOrder(jaxbkanji.getHeisigOrder().intValue());				
				kanji.setStoryBook(jaxbkanji.getStoryBook());
				kanji.setStoryOwn(jaxbkanji.getStoryOwn());
				kanji.setKanji(jaxbkanji.getKanji());
				
				for (HeisigMeaning meaning : jaxbkanji.getHeisigMultiLangMeaning()) {
					// Builds the Locale from the stored language code, the same value saveToXmlAs
					// wrote with loc.getLanguage().
					Locale loc = new Locale(meaning.getLanguageIso639());
					kanji.setKeywordForLocale(loc , meaning.getMeaning());
				}
				
				if (jaxbkanji.getGuesses() != null)
					for (de.talrevan.kanjitrain.jaxb.kanji.GuessTime jaxbguesstime : jaxbkanji.getGuesses()) {
					// Guesses are added one by one in XML order, each with its time converted back
					// to a Date.
					kanji.addGuessTime(
							jaxbguesstime.getTimeOfGuess().toGregorianCalendar().getTime(),
							jaxbguesstime.isResultCorrect());
				}
				
				// Readings are copied into a fresh list only when the XML has some; otherwise the
				// Kanji keeps the lists it was created with.
				if (jaxbkanji.getOnYomi() != null && jaxbkanji.getOnYomi().size() > 0) {
					kanji.setOnYomi(new ArrayList<String>(jaxbkanji.getOnYomi().size()));
					for (String onYomi : jaxbkanji.getOnYomi())
						kanji.getOnYomi().add(onYomi);
				}
				
				if (jaxbkanji.getKunYomi() != null && jaxbkanji.getKunYomi().size() > 0) {
					kanji.setKunYomi(new ArrayList<String>(jaxbkanji.getKunYomi().size()));
					for (String kunYomi : jaxbkanji.getKunYomi()) 
						kanji.getKunYomi().add(kunYomi);
				}
								
				kanjis.add(kanji);				
			}
			
			inKanjiXml.close();
		} catch (JAXBException jbe) {
			msgdigest.showMessage("JAXB-Exception: " + jbe.getMessage());
		} catch (XMLStreamException xse) {
			msgdigest.showMessage("XML-Exception: " + xse.getMessage());
		} catch (FileNotFoundException fnfe) {
			msgdigest.showMessage("File (" + pathname + ") not found Exception: " + fnfe.getMessage());				
		} catch (IOException ioe) {
			msgdigest.showMessage("IO-Exception (File: " + pathname + ") " + ioe.getMessage());				
		} finally {
			// Also closes the stream after an early return or an error; a second close does nothing.
			try {
				if (inKanjiXml != null)
					inKanjiXml.close();
			} catch (IOException closeFailed) {
			}
			msgdigest.showMessage("Finished");				
		}
	}
	

	/**
	 * Fügt die Kanjis zu der bestehenden Liste der Kanjis hinzu  
	 * 
	 * @param pathname
	 * @param msgdigest
	 */
	public void loadFromCsv(String pathname, IMessageDigester msgdigest) {
		// Appends to the current list without clearing it; fields are 0 Heisig order, 1 German
		// keyword, 2 English keyword, 3 kanji text, so "7;a;b;c" gives order 7, German "a",
		// English "b" and kanji "c".
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathname),Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			msgdigest.showMessage("File not found: " + e.getMessage());
			return;
		}
		String strLineRead = "";
		// strLineRead starts as "" so the loop is entered; once readLine returns null, the
		// continue below jumps back to this test and ends the loop.
		while (strLineRead != null) {
			try {
				strLineRead = reader.readLine();
			} catch (IOException e) {
				msgdigest.showMessage("IO-Error: " + e.toString());
				try { reader.close(); }
				catch (IOException e1) {}
				return;
			}
			
			if (strLineRead == null || strLineRead.length() == 0)
				// Dateiende und Leerzeilen werden uebersprungen
				continue;
			
			Kanji neu = new Kanji(); 
			try {
				neu.setHeisigOrder(Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ';', 0, true)));
				neu.setKanji(StringHelper.getNthDelimitedField(strLineRead, ';', 3, true));
				neu.setKeywordForLocale(Locale.GERMAN, StringHelper.getNthDelimitedField(strLineRead, ';', 1, true));
				neu.setKeywordForLocale(Locale.ENGLISH, StringHelper.getNthDelimitedField(strLineRead, ';', 2, true));
				// Duplicates are found by kanji text across the whole list, including kanjis added
				// earlier from the same file, so a repeated line is reported as "Already loaded"
				// and skipped.
				boolean exists = false;
				for (Kanji kanji : kanjis) {
					if (kanji.getKanji().equals(neu.getKanji()))
						exists = true;
				}
				if (exists)
					msgdigest.showMessage("Already loaded, so skipped " + neu.getHeisigOrder() + ": " + neu.getKanji() + "...");
				else
					kanjis.add(neu);
			} catch (Exception e) {
				// A line that fails to parse, for example one with a non-numeric order field, is
				// reported together with its text, and reading goes on with the next line.
				msgdigest.showMessage("Exception while parsing:" + e.toString());
				msgdigest.showMessage("Line was: " + strLineRead);
			}
		}
		// Reached after end of file; a failure to close is ignored.
		try { reader.close(); }
		catch (IOException e1) {}
		msgdigest.showMessage("Finished");	
	}
	

	/**
	 * Ergaenzt nach dem Laden einer vorhandenen XML-Datei die deutschen Uebersetzungen
	 * fuer die Kanjis aus der uebergebenen CSV-Datei  
	 * 
	 * @param pathname
	 * @param msgdigest
	 */
	public void completeGermanKeywordsFromCsv(String pathname, IMessageDigester msgdigest) {
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathname),Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			msgdigest.showMessage("File not found: " + e.getMessage());
			return;
		}
		String strLineRead = "";
		while (strLineRead != null) {
			try {
				strLineRead = reader.readLine();
			} catch (IOException e) {
				msgdigest.showMessage("IO-Error: " + e.toString());
				try { reader.close(); }
				catch (IOException e1) {}
				return;
			}
			
			if (strLineRead == null || strLineRead.length() == 0)
				// Dateiende und Leerzeilen werden uebersprungen
				continue;
			
			try {
				// Uses field 0 as the Heisig order and field 1 as the German keyword; any further
				// fields are ignored.
				Integer heisigOrder = Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ';', 0, true));
				boolean found = false;
				String meaning = StringHelper.getNthDelimitedField(strLineRead, ';', 1, true);
				// Inside the try within the while loop, this continue skips to the next line
				// without a "not found" message.
				if (meaning == null || meaning.length() == 0)
					continue;
				if (heisigOrder != null)
					for (Kanji kanji : kanjis) {
						// Only the first kanji with an equal order gets the keyword, because of
						// the break; any later kanjis with the same order are left unchanged.
						if (heisigOrder.equals(kanji.getHeisigOrder())) {
							kanji.setKeywordForLocale(Locale.GERMAN, meaning);
							found = true;
							break;
						}
					}
				// Reported per line, so every order in the CSV that has no matching kanji appears
				// once as a message.
				if (! found)
					msgdigest.showMessage("Kanji not found: " + heisigOrder);
			} catch (Exception e) {
				msgdigest.showMessage("Exception while parsing:" + e.toString());
				msgdigest.showMessage("Line was: " + strLineRead);
			}
		}
		try { reader.close(); }
		catch (IOException e1) {}
		msgdigest.showMessage("Finished");
	}
	

	/**
	 * Laedt die Kanjis aus einer CSV-Datei im Format "kanji-doppelpunkt-sv", wobei 
	 * vorhandene Kanjis fehlende Daten eingetragen bekommen, und nicht-vorhandene eingefuegt
	 * werden.
	 * 
	 * @param pathname
	 * @param msgdigest
	 */
	public void importFromDoppelpunktSV(String pathname,	IMessageDigester msgdigest) {
		// Fields are 0 Heisig order, 1 kanji text, 2 English keyword, 3 stroke count, 4 index
		// ordinal and 5 lesson number; lines starting with "#" are skipped as comments.
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathname),Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			msgdigest.showMessage("File not found: " + e.getMessage());
			return;
		}
		String strLineRead = "";
		boolean found = false;
		while (strLineRead != null) {
			try {
				strLineRead = reader.readLine();
			} catch (IOException e) {
				msgdigest.showMessage("IO-Error: " + e.toString());
				try { reader.close(); }
				catch (IOException e1) {}
				return;
			}
			
			if (strLineRead == null || strLineRead.length() == 0 || strLineRead.startsWith("#"))
				// Dateiende, Leerzeilen und Kommentarzeilen werden uebersprungen
				continue;
			
			try {
				// All four numbers are parsed before anything changes, so a non-numeric field
				// rejects the whole line and no kanji is partly updated.
				Integer heisigOrder = Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ':', 0, true));
				Integer strokeCount = Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ':', 3, true));
				Integer indexOrdinal = Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ':', 4, true));
				Integer heisigLessonNr = Integer.valueOf(StringHelper.getNthDelimitedField(strLineRead, ':', 5, true));
				String kanjiText = StringHelper.getNthDelimitedField(strLineRead, ':', 1, true);
				String meaning = StringHelper.getNthDelimitedField(strLineRead, ':', 2, true);
								
				// Reset for each line, since the flag is declared outside the loop.
				found = false;
				if (heisigOrder != null) {					
					for (Kanji kanji : kanjis) {
						// An existing kanji is matched by Heisig order; an empty kanji text or
						// meaning keeps the value it already has.
						if (heisigOrder.equals(kanji.getHeisigOrder())) {
							if (meaning != null && meaning.length() > 0)
								kanji.setKeywordForLocale(Locale.ENGLISH, meaning);
							if (kanjiText != null && kanjiText.length() > 0)
								kanji.setKanji(kanjiText);
							if (indexOrdinal != null) 
								kanji.setIndexOrdinal(indexOrdinal);
							if (heisigLessonNr != null) 
								kanji.setHeisigLessonNr(heisigLessonNr);
							if (strokeCount != null)
								kanji.setStrokeCount(strokeCount);
							found = true;
							break;
						}
					}
					// Without a match, a new kanji is built under the same rules and appended at
					// the end of the list.
					if (! found) {
						Kanji kanji = new Kanji();
						kanji.setHeisigOrder(heisigOrder);
						if (meaning != null && meaning.length() > 0)
							kanji.setKeywordForLocale(Locale.ENGLISH, meaning);
						if (kanjiText != null && kanjiText.length() > 0)
							kanji.setKanji(kanjiText);
						if (indexOrdinal != null) 
							kanji.setIndexOrdinal(indexOrdinal);
						if (heisigLessonNr != null) 
							kanji.setHeisigLessonNr(heisigLessonNr);
						if (strokeCount != null)
							kanji.setStrokeCount(strokeCount);
						
						kanjis.add(kanji);							
					}
				}	
				
				
			} catch (Exception e) {
				msgdigest.showMessage("Exception while parsing:" + e.toString());
				msgdigest.showMessage("Line was: " + strLineRead);
			}
		}
		try { reader.close(); }
		catch (IOException e1) {}
		msgdigest.showMessage("Finished");
	}
	
	/**
	 * @return die Kanjis
	 */
	public ArrayList<Kanji> getKanjis() {
		// Returns the manager's own list, so callers that change it change the manager's data.
		return kanjis;
	}

	/**
	 * @return die groesste <b>gesetzte</b> Heisig-Order
	 */
	public int getMaxHeisigOrder() {
		// Kanjis without an order are skipped; orders 3, none and 8 give 8, and -1 is returned
		// when no kanji has an order.
		int max = -1;
		for (Kanji kanji : kanjis) {
			if (kanji.getHeisigOrder() != null && kanji.getHeisigOrder() > max)
				max = kanji.getHeisigOrder();
		}
		return max;
	}

	/**
	 * @return die kleinste <b>gesetzte</b> Heisig-Order
	 */
	public int getMinHeisigOrder() {
		// Returns 999999 when no kanji has an order; with orders 3, none and 8 the result is 3.
		int min = 999999;
		for (Kanji kanji : kanjis) {
			if (kanji.getHeisigOrder() != null && kanji.getHeisigOrder() < min)
				min = kanji.getHeisigOrder();
		}
		return min;
	}
	
	/**
	 * Liefert die Anzahl der Kanjis, die eine Heisig-Order haben, die
	 * innerhalb des Intervalls [start-end] liegen.
	 * 
	 * @param start
	 * @param end
	 * @return die Summe
	 */
	public int getAmountOfKanjisInHeisigInterval(int start, int end) {
		// Both ends are inclusive: start 1 and end 10 count orders 1 and 10; if start is greater
		// than end, the result is 0.
		int amount = 0;
		for (Kanji kanji : kanjis) {
			if (kanji.getHeisigOrder() != null && kanji.getHeisigOrder() <= end && kanji.getHeisigOrder() >= start) 
				amount++;
		}
		return amount;
	}

	/**
	 * @return Summe aller Kanjis
	 */
	public int getAmountOfKanjisTotal() {
		// Counts every kanji, including those without a Heisig order.
		return kanjis.size();
	}
}
