package de.talrevan.kanjitrain;

import com.talrevan.utils.IMessageDigester;
import com.talrevan.utils.NullAsynchronWorkerController;
import com.talrevan.utils.StringHelper;

import de.talrevan.kanjitrain.jaxb.tango.ObjectFactory;
import de.talrevan.kanjitrain.jaxb.tango.Vocabulary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * This class represents all Vocabulary that is currently loaded
 */
public class VocabularyManager implements ListModel {

	private boolean hasChanged = false;

	private ArrayList<Tango> tangos;
	private List<String> lessonCache;

	private String pathNameXmlReadFrom = null;

	public VocabularyManager() {
		tangos = new ArrayList<Tango>(5000);
		lessonCache = null;
	}

	/**
	 * Saves vocabulary back to the XML it has been loaded from
	 * 
	 * @param msgdigest
	 *            a handler that can be given the messages while processing
	 *            takes place
	 */
	public void saveToXml(IMessageDigester msgdigest) {
		if (msgdigest == null)
			msgdigest = new NullAsynchronWorkerController();

		if (pathNameXmlReadFrom == null) {
			msgdigest.showMessage("Not loaded from XML, use \"Save as\"");
			return;
		}

		saveToXmlAs(pathNameXmlReadFrom, msgdigest);
	}

	/**
	 * Saves vocabulary to a new File. The old one is renamed to a backup file
	 * before writing. If you have a file system problem at least one of the
	 * files should survive.
	 * 
	 * @param pathname
	 *            the Filename to use
	 * @param msgdigest
	 *            a handler that can be given the messages while processing
	 *            takes place
	 */
	public void saveToXmlAs(String pathname, IMessageDigester msgdigest) {
		// An empty list returns before any file is touched, so an empty model never overwrites the
		// existing file.
		if (tangos.size() == 0) {
			msgdigest.showMessage("No vocabulary loaded");
			return;
		}

		// Any older backup is deleted, then the current file becomes the new backup, then a fresh
		// file is written. If writing fails, the previous content is still in
		// "<pathname>.autobak".
		String pathnameBackup = pathname + ".autobak";
		File fileTangoXmlAutoBak = new File(pathnameBackup);
		fileTangoXmlAutoBak.delete();
		File fileTangoXmlRename = new File(pathname);
		fileTangoXmlRename.renameTo(fileTangoXmlAutoBak);

		File fileTangoXml = new File(pathname);

		FileOutputStream outTangoXml = null;
		try {
			outTangoXml = new FileOutputStream(fileTangoXml);
			ObjectFactory objFactory = new ObjectFactory();
			Vocabulary jaxbtangos = objFactory.createVocabulary();

			for (Tango tango : tangos) {
				de.talrevan.kanjitrain.jaxb.tango.Tango jaxbtango = objFactory
						.createTango();
				jaxbtango.setKanji(tango.getKanji());
				jaxbtango.setKana(tango.getKana());
				jaxbtango.setTranslation(tango.getTranslation());
				jaxbtango.setLessonName(tango.getLessonName());
				jaxbtangos.getTango().add(jaxbtango);
			}

			JAXBContext jc = JAXBContext
					.newInstance("de.talrevan.kanjitrain.jaxb.tango");
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(jaxbtangos, outTangoXml);
			outTangoXml.flush();
			outTangoXml.close();
		} catch (JAXBException jbe) {
			msgdigest.showMessage("JAXB-Exception: " + jbe.getMessage());
		} catch (FileNotFoundException fnfe) {
			msgdigest.showMessage("File (" + pathname
					+ ") not found Exception: " + fnfe.getMessage());
		} catch (IOException ioe) {
			msgdigest.showMessage("IO-Exception (File: " + pathname + ") "
					+ ioe.getMessage());
		} finally {
			// Also closes the stream after an error; a second close does nothing.
			try {
				if (outTangoXml != null)
					outTangoXml.close();
			} catch (IOException closeFailed) {
			}
			// Runs on success and after every caught exception, so callers always get a final
			// "Finished" message.
			msgdigest.showMessage("Finished");
		}
	}

	/**
	 * Loads vocabulary from a given XML file
	 * 
	 * @param pathname
	 *            the Filename to use
	 * @param msgdigest
	 *            a handler that can be given the messages while processing
	 *            takes place
	 */
	public void loadFromXml(String pathname, IMessageDigester msgdigest) {
		// This is set before parsing, so saveToXml targets this path even when the load then
		// fails.
		pathNameXmlReadFrom = pathname;
		if (msgdigest == null)
			msgdigest = new NullAsynchronWorkerController();

		FileInputStream inTangoXml = null;
		try {
			inTangoXml = new FileInputStream(pathname);

			JAXBContext jc = JAXBContext
					.newInstance("de.talrevan.kanjitrain.jaxb.tango");
			Unmarshaller u = jc.createUnmarshaller();
			// Parse without DTDs and external entities
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
					Boolean.FALSE);
			XMLStreamReader xsr = xif.createXMLStreamReader(inTangoXml);
			Vocabulary jaxbTangos = (Vocabulary) u.unmarshal(xsr);

			// An empty file returns before clear(), so the vocabulary already loaded is kept.
			if (jaxbTangos.getTango().size() == 0) {
				msgdigest.showMessage("No vocabulary found in XML-File: "
						+ pathname);
				return;
			}

			tangos.clear();

			for (de.talrevan.kanjitrain.jaxb.tango.Tango jaxbTango : jaxbTangos
					.getTango()) {
				Tango tango = new Tango();
				tango.setKanji(jaxbTango.getKanji());
				tango.setKana(jaxbTango.getKana());
				tango.setTranslation(jaxbTango.getTranslation());
				tango.setLessonName(jaxbTango.getLessonName());

				tangos.add(tango);
			}

			inTangoXml.close();

			// The order matters: the emptied event uses the old lesson count and the filled event
			// uses the new one.
			fireListEmptied();
			lessonCache = getDifferentLessons();
			fireListFilled();

			hasChanged = false;
		} catch (JAXBException jbe) {
			msgdigest.showMessage("JAXB-Exception: " + jbe.getMessage());
		} catch (XMLStreamException xse) {
			msgdigest.showMessage("XML-Exception: " + xse.getMessage());
		} catch (FileNotFoundException fnfe) {
			msgdigest.showMessage("File (" + pathname
					+ ") not found Exception: " + fnfe.getMessage());
		} catch (IOException ioe) {
			msgdigest.showMessage("IO-Exception (File: " + pathname + ") "
					+ ioe.getMessage());
		} finally {
			// Also closes the stream after an early return or an error; a second close does nothing.
			try {
				if (inTangoXml != null)
					inTangoXml.close();
			} catch (IOException closeFailed) {
			}
			msgdigest.showMessage("Finished");
		}
	}

	/**
	 * Adds vocabulary from a given CSV file
	 * 
	 * @param pathname
	 *            the Filename to use
	 * @param msgdigest
	 *            a handler that can be given the messages while processing
	 *            takes place
	 */
	public void addFromCsv(String pathname, IMessageDigester msgdigest) {
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(pathname), Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			msgdigest.showMessage("File not found: " + e.getMessage());
			return;
		}

		String strLineRead = "";
		String lessonName;
		// The lesson name is the file name after the last separator, with ".lvl" removed. For
		// example, "C:\\kana\\L01.lvl" gives "L01". Other extensions stay in the name.
		if (pathname.contains("\\")) {
			lessonName = pathname.substring(pathname.lastIndexOf("\\") + 1);
		} else if (pathname.contains("/")) {
			lessonName = pathname.substring(pathname.lastIndexOf("/") + 1);
		} else
			lessonName = pathname;

		if (lessonName.endsWith(".lvl")) {
			lessonName = lessonName.substring(0, lessonName.length() - 4);
		}

		// An empty line only continues the loop. The loop ends when readLine returns null and the
		// condition is checked again.
		while (strLineRead != null) {
			try {
				strLineRead = reader.readLine();
			} catch (IOException e) {
				msgdigest.showMessage("IO-Error: " + e.toString());
				try {
					reader.close();
				} catch (IOException e1) {
				}
				// Lines read before the error stay in tangos, but the lesson cache, listeners and
				// hasChanged are not updated.
				return;
			}
			if (strLineRead == null || strLineRead.length() == 0)
				continue;

			Tango neu = new Tango();
			// Each line has the form kanji|kana|translation. A line that fails to parse is
			// reported and skipped, and the rest of the file is still read.
			try {
				neu.setKanji(StringHelper.getNthDelimitedField(strLineRead,
						'|', 0, true));
				neu.setKana(StringHelper.getNthDelimitedField(strLineRead, '|',
						1, true));
				neu.setTranslation(StringHelper.getNthDelimitedField(
						strLineRead, '|', 2, true));
				neu.setLessonName(lessonName);
				tangos.add(neu);
			} catch (Exception e) {
				msgdigest.showMessage("Exception while parsing:"
						+ e.toString());
				msgdigest.showMessage("Line was: " + strLineRead);
			}
		}

		try {
			reader.close();
		} catch (IOException e) {
		}

		fireListEmptied();
		lessonCache = getDifferentLessons();
		fireListFilled();

		hasChanged = true;
		msgdigest.showMessage("Finished");
	}

	/**
	 * Returns the live list. Changes made through it do not set hasChanged or refresh the lesson
	 * cache.
	 */
	public ArrayList<Tango> getVocabulary() {
		return tangos;
	}

	/**
	 * a convenience method that scans all Tangos and records all lesson names
	 * recorded
	 * 
	 * @return A list containing all Lessons without duplicates, sorted
	 */
	public List<String> getDifferentLessons() {
		// Returns null, not an empty list, when nothing is loaded. getSize and the fire methods
		// rely on that null.
		if (tangos.size() == 0)
			return null;

		ArrayList<String> lessons = new ArrayList<String>();

		for (Tango tango : this.tangos) {
			if (lessons.contains(tango.getLessonName()))
				continue;

			lessons.add(tango.getLessonName());
		}

		Collections.sort(lessons);

		return lessons;
	}

	/**
	 * A convenience method that scans all Tangos and returns those with the
	 * name given in the lessonName parameters.
	 * 
	 * @param lessonName
	 * @return
	 */
	public List<Tango> getTangosOfLesson(String lessonName) {
		// Returns null, not an empty list, when no entry matches. The same applies to
		// getAllTangosContainingKanji.
		ArrayList<Tango> lesson = null;

		for (Tango tango : tangos) {
			if (tango.getLessonName().equals(lessonName)) {
				if (lesson == null)
					lesson = new ArrayList<Tango>();
				lesson.add(tango);
			}
		}
		return lesson;
	}

	/**
	 * A convenience method that scans all Tangos and returns those with a kanji
	 * containing the kanji given in the parameter
	 * 
	 * @param containing
	 * @return
	 */
	public List<Tango> getAllTangosContainingKanji(String containing) {
		ArrayList<Tango> result = null;

		for (Tango tango : tangos) {
			if (tango.getKanji().contains(containing)) {
				if (result == null)
					result = new ArrayList<Tango>();
				result.add(tango);
			}
		}
		return result;
	}

	/**
	 * Removes the lesson with the specified name
	 * 
	 * @param lessonName
	 */
	public void removeLesson(String lessonName) {
		if (tangos == null)
			return;
		if (tangos.size() == 0)
			return;
		// The loop walks backwards so that remove(i) does not shift entries that have not been
		// visited yet.
		for (int i = tangos.size() - 1; i >= 0; i--) {
			if (tangos.get(i).getLessonName().equals(lessonName))
				tangos.remove(i);
		}

		fireListEmptied();
		lessonCache = getDifferentLessons();
		fireListFilled();

		hasChanged = true;
	}

	/**
	 * This model lists the sorted lesson names, not the vocabulary entries.
	 */
	@Override
	public int getSize() {
		if (lessonCache == null)
			return 0;
		return lessonCache.size();
	}

	@Override
	public Object getElementAt(int index) {
		if (lessonCache == null)
			return null;
		// An index past the end gives null instead of an exception. A negative index still throws
		// from get.
		if (lessonCache.size() <= index)
			return null;
		return this.lessonCache.get(index);
	}

	// -----------------------------------------------------------------------------------

	private transient Vector<ListDataListener> listeners;

	/**
	 * Adds a listener to the list that's notified each time a change to the
	 * data model occurs.
	 * 
	 * @param l
	 *            the <code>ListDataListener</code> to be added
	 */
	@Override
	public void addListDataListener(ListDataListener l) {
		// The listener list is copy-on-write, so a fire method iterating the old Vector is not
		// disturbed by an add or remove. A listener that is already present is not added again.
		Vector<ListDataListener> v = (listeners == null) ? new Vector<ListDataListener>(
				2)
				: new Vector<ListDataListener>(listeners.size() + 1);
		if (listeners != null) {
			v.addAll(listeners);
		}
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	/**
	 * Notifies all listeners.
	 */
	protected void fireListEmptied() {
		// With no lessons cached, no event is sent. For example, on the first load only the filled
		// event fires.
		if (lessonCache == null)
			return;

		ListDataEvent e = null;

		if (listeners != null) {
			Vector<ListDataListener> targets = listeners;
			for (ListDataListener l : targets) {
				// Lazily create the event:
				if (e == null)
					e = new ListDataEvent(this,
							ListDataEvent.INTERVAL_REMOVED, 0,
							lessonCache.size() - 1);
				l.contentsChanged(e);
			}
		}
	}

	/**
	 * Notifies all listeners.
	 */
	protected void fireListFilled() {
		if (lessonCache == null)
			return;

		ListDataEvent e = null;

		if (listeners != null) {
			Vector<ListDataListener> targets = listeners;
			for (ListDataListener l : targets) {
				// Lazily create the event:
				if (e == null)
					e = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED,
							0, lessonCache.size() - 1);
				l.contentsChanged(e);
			}
		}
	}

	/**
	 * Removes a listener from the list that's notified each time a change to
	 * the data model occurs.
	 * 
	 * @param l
	 *            the <code>ListDataListener</code> to be removed
	 */
	@Override
	public void removeListDataListener(ListDataListener l) {
		if (listeners != null && listeners.contains(l)) {
			Vector<ListDataListener> v = new Vector<ListDataListener>(
					listeners.size() + 1);
			v.addAll(listeners);
			v.removeElement(l);
			listeners = v;
		}
	}

	// End ListListener
	// ------------------------------------------------------------------

	public boolean isHasChanged() {
		return hasChanged;
	}

}
