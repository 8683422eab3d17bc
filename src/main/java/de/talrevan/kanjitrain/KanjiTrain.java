/*
 * Starts the trainer: the constructor loads a fixed system properties file, reads from it the path
 * of the user settings file, loads that, and only then builds the main window, whose three tab
 * panels receive the one shared properties object. Kanji, vocabulary and PenPen data sit in static
 * fields and are loaded lazily on first access through their getters. The import and save-as
 * actions ask for a file with a chooser, store the chosen directory back into the settings and
 * hand the path to an IAsyncWorker that a status dialog starts. Closing the window or choosing
 * Exit goes through endApplication, which writes settings and data before the process ends.
 */
package de.talrevan.kanjitrain;

import com.talrevan.gui.DlgStatusWhileAsyncWorking;
import com.talrevan.gui.GUIHelper;
import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;
import com.talrevan.utils.NullSavePropertyWrapper;
import com.talrevan.utils.SimpleFileFilter;

import de.talrevan.kanjitrain.vocabulary.PenPenManager;
import de.talrevan.kanjitrain.vocabulary.PenPenTrainPanel;
import de.talrevan.kanjitrain.vocabulary.VocabularyTrainPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class KanjiTrain {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the constructor from createFrame; it is still null while the system properties load,
	 * so the error dialog there has no parent window.
	 */
	private static JFrame frame = null;

	/**
	 * User settings shared by every panel and action; loaded from the file named by the UserProps
	 * system entry and written back by saveProperties.
	 */
	private static NullSavePropertyWrapper properties = null;
	private static NullSavePropertyWrapper propertiesSystem = null;

	/**
	 * Set by main after the constructor returns; the constructor does all start-up work and the
	 * rest of the state is static.
	 */
	private static KanjiTrain theApp;

	/**
	 * Created by getKanjidata and getVocabularydata on first use; endApplication reads these
	 * fields directly, so quitting never loads data just to save it.
	 */
	private static KanjiManager kanjidata;
	private static VocabularyManager vocabularydata;

	/**
	 * Created on the first getPenPenData call.
	 */
	private static PenPenManager penpendata;
	/**
	 * Path of the user settings file, taken from the UserProps system entry; the same path is used
	 * for loading and storing.
	 */
	private static String strUserProps;

	/**
	 * Built in initFrame; the panel fields stay null until then, which saveProperties checks for
	 * each one.
	 */
	private static JTabbedPane jpmain;
	private static KanjiTrainPanel jpHeisig;
	private static PenPenTrainPanel jpPenPen;
	private static VocabularyTrainPanel jpVocabulary;

	/**
	 * True only when the java.version system property begins with "1.5".
	 */
	public static boolean isJava5() {
		if (System.getProperty("java.version").startsWith("1.5")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Startet die Anwendung
	 */
	public static void main(String[] args) {
		// The window is already shown when this assignment happens, because the constructor runs
		// initFrame.
		theApp = new KanjiTrain();
	}

	public static KanjiTrain getTheApp() {
		return theApp;
	}

	public KanjiTrain() {

		// Log4J initialisieren
		String sLog4JProps = "log4j.properties";
		// The file name is relative, so log4j reads it from the working directory.
		PropertyConfigurator.configure(sLog4JProps);
		Logger.getLogger(getClass()).debug("Log4J initialized.");

		propertiesSystem = new NullSavePropertyWrapper();
		// Systempropertiesdatei laden
		try {
			// Also relative to the working directory; unlike the user settings, this file is
			// required.
			FileInputStream inputstreamProperties = new FileInputStream("KanjiTrainSystem.properties");
			Logger.getLogger(getClass()).debug("Load Properties: KanjiTrainSystem.properties");
			propertiesSystem.load(inputstreamProperties);
			inputstreamProperties.close();
			strUserProps = propertiesSystem.getProperty("UserProps");
		} catch (Exception e) {
			// The process then ends with status 0 without building any window.
			JOptionPane.showMessageDialog(getFrame(), "System-properties KanjiTrainSystem.properties could not be "
					+ "loaded from path: " + e.getMessage() + "\n" + "The application will abort now.", "Fehler",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// Any failure opening or reading the user settings, including a missing UserProps entry,
		// is swallowed, so the first run starts with an empty settings object.
		properties = new NullSavePropertyWrapper(); // Properties
		try { // Properties laden
			FileInputStream inputstreamProperties = new FileInputStream(strUserProps);
			Logger.getLogger(getClass()).debug("Load Properties: " + strUserProps);
			properties.load(inputstreamProperties);
			inputstreamProperties.close();
		} catch (Exception e) {
		}

		// Settings must be loaded before this point because initFrame restores the window geometry
		// and builds the panels from them.
		frame = createFrame();

		initFrame();

	}

	public static void endApplication() {
		// Settings are written first, so panel states are stored before any data save runs.
		saveProperties();
		if (kanjidata != null) {
			kanjidata.saveToXml(null);
		}
		// Vocabulary is saved only when loaded and isHasChanged is true, whereas kanji data above
		// is saved whenever it has been loaded.
		if ((vocabularydata != null) && vocabularydata.isHasChanged()) {
			vocabularydata.saveToXml(null);
		}
		System.exit(0);
	}

	public static JFrame createFrame() {
		// A new frame is returned rather than stored; the constructor assigns it to the static
		// field.
		JFrame frame = new JFrame();

		WindowListener l = new WindowAdapter() {
			// OnKlickAbbruch
			public void windowClosing(WindowEvent e) {
				// Makes the close button run the full save-and-exit path instead of only hiding
				// the window.
				endApplication();
			}
		}; // WindowListener
		frame.addWindowListener(l);

		return frame;
	}

	public static void saveProperties() {
		// Each existing panel first writes its own settings into the shared properties and the
		// window geometry is added under "Main"; storing before these steps would lose those
		// updates.
		if (jpHeisig != null) {
			jpHeisig.saveProperties();
		}

		if (jpPenPen != null) {
			jpPenPen.saveProperties();
		}
		if (jpVocabulary != null) {
			jpVocabulary.saveProperties();
		}

		GUIHelper.saveWindowSizeAndPosition(getFrame(), "Main", getProperties());

		// Write failures, including a null settings path, are ignored.
		try {
			// Properties nun tatsaechlich abspeichern.
			FileOutputStream out = new FileOutputStream(strUserProps);
			properties.store(out, "Einstellungen fuer KanjiTrain");
			out.close();
		} catch (Exception e) {
		}

	}

	public static NullSavePropertyWrapper getProperties() {
		return properties;
	}

	public void initFrame() {

		// Guards against running before the constructor has created the frame.
		if (getFrame() != null) {
			frame.setTitle("KanjiTrain");

			GUIHelper.loadWindowSizeAndPosition(frame, "Main", getProperties());

			jpmain = new JTabbedPane();

			// Each panel gets the shared settings plus its own distinct name string.
			jpPenPen = new PenPenTrainPanel(getProperties(), "PenPenTrainPanel");
			jpVocabulary = new VocabularyTrainPanel(getProperties(), "VocabularyTrainPanel");
			jpHeisig = new KanjiTrainPanel(getProperties(), "KanjiTrainPanel");

			// Tab order (Heisig, Vocabulary, PenPen) is set by these calls, not by the creation
			// order above.
			jpmain.addTab("Heisig", jpHeisig);
			jpmain.addTab("Vocabulary", jpVocabulary);
			jpmain.addTab("PenPen", jpPenPen);

			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(jpmain, BorderLayout.CENTER);

			frame.getContentPane().add(createMenus(), BorderLayout.NORTH);

			// Shown last, after tabs and menus are in place.
			getFrame().setVisible(true);

		}

	}

	public static JFrame getFrame() {
		return frame;
	}

	public static PenPenManager getPenPenData() {
		// Created once; a load error is reported in a dialog, but the manager is still kept and
		// returned, so later calls do not retry the load.
		if (penpendata == null) {
			penpendata = new PenPenManager();
			try {
				// Uses PenPenInstallDir, the same key the PenPen import chooser updates.
				penpendata.loadPenPenLevels(properties.getProperty("PenPenInstallDir"), null);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(getFrame(), "The Pen-Pen-levels could not be loaded:\n" + e.getMessage(),
						"Fehler", JOptionPane.ERROR_MESSAGE);
			}
		}
		return penpendata;
	}

	public static KanjiManager getKanjidata() {
		// The kanji workers and kanji save actions all reach the data through here, so the first
		// of them also triggers the start-up load.
		if (kanjidata == null) {
			kanjidata = new KanjiManager();
			// The file name is joined with the platform's separator, so with no "XmlPath" setting
			// the path becomes "/KanjiTrain.xml" (on Windows "\KanjiTrain.xml").
			String pathfile = properties.getProperty("XmlPath", "") + File.separator + "KanjiTrain.xml";
			// Passed null for the controller, unlike the workers, which pass theirs.
			kanjidata.loadFromXml(pathfile, null);
		}
		return kanjidata;
	}

	public static VocabularyManager getVocabularydata() {
		if (vocabularydata == null) {
			vocabularydata = new VocabularyManager();
			// Same lazy pattern as getKanjidata; with no "XmlPathTango" setting the path becomes
			// "/VocabularyData.xml".
			String pathfile = properties.getProperty("XmlPathTango", "") + File.separator + "VocabularyData.xml";
			vocabularydata.loadFromXml(pathfile, null);
		}
		return vocabularydata;
	}

	/**
	 * Builds only the File and Tools menus; mnemonics apply per menu, so VK_C appears once in
	 * each.
	 */
	public JMenuBar createMenus() {

		JMenuBar menuBar = new JMenuBar();

		menuBar.getAccessibleContext().setAccessibleName("KanjiTrain");

		// Das Menue File
		final JMenu menuFile = menuBar.add(new JMenu("File"));
		menuFile.setMnemonic(KeyEvent.VK_F);
		menuFile.getAccessibleContext().setAccessibleDescription("File");

		createMenuItem(menuFile, "Open kanji", KeyEvent.VK_O, "Open Kanji", new ImportFromXmlAction());
		createMenuItem(menuFile, "Save kanji", KeyEvent.VK_S, "Save Kanji", new ExportKanjisToXmlSaveAction());
		createMenuItem(menuFile, "Save kanji as...", KeyEvent.VK_A, "Save Kanji as...", new ExportKanjisToXmlSaveAsAction());
		menuFile.addSeparator();

		createMenuItem(menuFile, "Open vocabulary", KeyEvent.VK_V, "Open vocabulary", new ImportTangoFromXmlAction());
		createMenuItem(menuFile, "Save vocabulary", KeyEvent.VK_C, "Save vocabulary", new ExportTangoToXmlSaveAction());
		createMenuItem(menuFile, "Save vocabulary as...", KeyEvent.VK_Y, "Save vocabulary as...", new ExportTangoToXmlSaveAsAction());
		createMenuItem(menuFile, "Import vocabulary from PenPen-Format", KeyEvent.VK_P, "Import vocabulary from PenPen-Format",
				new ImportTangoFromPenPenAction());
		menuFile.addSeparator();

		createMenuItem(menuFile, "Exit", KeyEvent.VK_X, "Exit", new ExitAction());

		final JMenu menuTools = menuBar.add(new JMenu("Tools"));
		menuTools.setMnemonic(KeyEvent.VK_T);
		menuTools.getAccessibleContext().setAccessibleDescription("Tools");

		createMenuItem(menuTools, "Count Kanjis", KeyEvent.VK_C, "Count Kanjis", new CountKanjisInFileAction());

		return menuBar;
	}

	/**
	 * Ends through endApplication, so it saves the same way as closing the window.
	 */
	class ExitAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ExitAction() {
			super("ExitAction");
		}

		public void actionPerformed(ActionEvent e) {
			endApplication();
		}
	}

	class ImportFromCsvAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ImportFromCsvAction() {
			super("ImportFromCsvAction");
		}

		public void actionPerformed(ActionEvent e) {

			// CsvImportPath is shared: all three CSV-style imports open in and update the same
			// directory.
			String path = getProperties().getProperty("CsvImportPath", "");

			JFileChooser chooser = new JFileChooser(path);
			chooser.setMultiSelectionEnabled(false);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "csv" }, "*.csv"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);

			int iSelected = chooser.showDialog(getFrame(), "Import Kanjis and meanings from csv");
			// Cancel or a chooser error returns before any setting changes.
			if (iSelected != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// Hole das aktuelle Verzeichnis, für das nächste Mal
			path = chooser.getCurrentDirectory().getPath();
			getProperties().setProperty("CsvImportPath", path);

			// The worker gets the absolute path; the status dialog gets the worker, the settings
			// and the key "CsvImport", and startWorking begins the job.
			IAsyncWorker worker = new CsvImportWorker(this, chooser.getSelectedFile().getAbsolutePath());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"Kanjis are being imported from csv-File", true, worker, getProperties(), "CsvImport");
			dlg.startWorking();

		}
	}

	class ImportTangoFromPenPenAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ImportTangoFromPenPenAction() {
			super("ImportTangoFromPenPenAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Starts in PenPenInstallDir, the directory getPenPenData also loads levels from, and
			// allows several .lvl files.
			JFileChooser chooser = new JFileChooser(properties.getProperty("PenPenInstallDir"));
			chooser.setMultiSelectionEnabled(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "lvl" }, "*.lvl"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);

			if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
				try {
					// Stored before the selection is checked; if the canonical path cannot be
					// resolved, the setting stays as it was.
					properties.setProperty("PenPenInstallDir", chooser.getCurrentDirectory().getCanonicalPath());
				} catch (Exception e1) {
				}
			} else {
				return;
			}

			// Approving with nothing selected ends here without starting a worker.
			if ((chooser.getSelectedFiles() == null) || (chooser.getSelectedFiles().length == 0)) {
				return;
			}

			IAsyncWorker worker = new PenPenImportWorker(this, chooser.getSelectedFiles());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"Vocabulary is being imported from csv-File", true, worker, getProperties(), "CsvImport");
			dlg.startWorking();

		}
	}

	class DoSomethingAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected DoSomethingAction() {
			super("DoSomethingAction");
		}

		public void actionPerformed(ActionEvent e) {

			ArrayList<Kanji> kanjis = getKanjidata().getKanjis();
			for (Kanji kanji : kanjis) {
				// Kanji below order 906, with no own story, or with no newline in it are left
				// unchanged.
				if (kanji.getHeisigOrder() < 906) {
					continue;
				}

				if (kanji.getStoryOwn().getValue() == null) {
					continue;
				}

				int indexCr = kanji.getStoryOwn().getValue().indexOf("\n");
				if (indexCr < 0) {
					continue;
				}

				// Text before the first newline becomes the book story and the own story keeps
				// what follows after skipping two characters: "Alpha\n\nBeta" has indexCr 5, so
				// book becomes "Alpha" and own becomes "Beta".
				kanji.setStoryBook(kanji.getStoryOwn().getValue().substring(0, indexCr));
				if (kanji.getStoryOwn().getValue().length() > 1) {
					kanji.setStoryOwn(kanji.getStoryOwn().getValue().substring(indexCr + 2));
				}
			}

		}
	}

	class DeletePersonalStuffAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected DeletePersonalStuffAction() {
			super("DeletePersonalStuffAction");
		}

		public void actionPerformed(ActionEvent e) {

			// getKanjidata loads the data first if needed; then every loaded kanji loses its own
			// story (set to null) and all its guesses.
			ArrayList<Kanji> kanjis = getKanjidata().getKanjis();
			for (Kanji kanji : kanjis) {

				kanji.setStoryOwn(null);
				kanji.getGuesses().clear();
			}

		}
	}

	class CountKanjisInFileAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected CountKanjisInFileAction() {
			super("CountKanjisInFileAction");
		}

		public void actionPerformed(ActionEvent e) {
			// A null result means nothing was chosen; the counter both shows the dialog and
			// counts.
			File[] files = KanjiCounter.doAFileDialogToSelectMultipleFiles(getProperties(), "KanjiCount", getFrame());
			if (files == null) {
				return;
			}

			KanjiCounterResults res = KanjiCounter.countKanjisInFiles(files);

			JOptionPane.showMessageDialog(getFrame(), "The files you selected contain " + res.lineCount + " lines,\n"
					+ "a total of " + res.countTotalKanjis + " Kanjis,\n" + res.differentKanjis
					+ " different Kanjis and\n" + res.heisigOneKanjiCount + " different Kanjis found in Heisig I.",
					"Result of Kanji-Count", JOptionPane.INFORMATION_MESSAGE);

		}
	}

	class CompleteGermanFromCsvAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected CompleteGermanFromCsvAction() {
			super("CompleteGermanFromCsvAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Same chooser flow and CsvImportPath key as the CSV import, but the worker fills in
			// German meanings via completeGermanKeywordsFromCsv.
			String path = getProperties().getProperty("CsvImportPath", "");

			JFileChooser chooser = new JFileChooser(path);
			chooser.setMultiSelectionEnabled(false);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "csv" }, "*.csv"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);

			int iSelected = chooser.showDialog(getFrame(), "Complete german meanings from csv");
			if (iSelected != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// Hole das aktuelle Verzeichnis, für das nächste Mal
			path = chooser.getCurrentDirectory().getPath();
			getProperties().setProperty("CsvImportPath", path);

			IAsyncWorker worker = new GermanCsvImportWorker(this, chooser.getSelectedFile().getAbsolutePath());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"German meanings are being imported from csv-File", true, worker, getProperties(), "CsvImport");
			dlg.startWorking();

		}
	}

	class CompleteAllFromDoppelpunktSVAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected CompleteAllFromDoppelpunktSVAction() {
			super("CompleteAllFromDoppelpunktSVAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Also filters on *.csv and shares CsvImportPath; the chosen file goes to
			// importFromDoppelpunktSV.
			String path = getProperties().getProperty("CsvImportPath", "");

			JFileChooser chooser = new JFileChooser(path);
			chooser.setMultiSelectionEnabled(false);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "csv" }, "*.csv"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);

			int iSelected = chooser.showDialog(getFrame(), "Complete kanjis from Doppelpunkt-sv");
			if (iSelected != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// Hole das aktuelle Verzeichnis, für das nächste Mal
			path = chooser.getCurrentDirectory().getPath();
			getProperties().setProperty("CsvImportPath", path);

			IAsyncWorker worker = new DoppelpunktSvImportWorker(this, chooser.getSelectedFile().getAbsolutePath());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"Kanjis are being completed from Doppelpunkt-sv-File", true, worker, getProperties(), "CsvImport");
			dlg.startWorking();

		}
	}

	class ImportFromXmlAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ImportFromXmlAction() {
			super("ImportFromXmlAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Starts in XmlPath with KanjiTrain.xml preselected; the directory is written back to
			// XmlPath, the key getKanjidata uses to build its start-up path.
			String path = getProperties().getProperty("XmlPath", "");

			JFileChooser chooser = new JFileChooser(path);
			chooser.setMultiSelectionEnabled(false);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "xml" }, "*.xml"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setSelectedFile(new File("KanjiTrain.xml"));

			int iSelected = chooser.showDialog(getFrame(), "Import Kanjis and meanings from xml");
			if (iSelected != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// Hole das aktuelle Verzeichnis, für das nächste Mal
			path = chooser.getCurrentDirectory().getPath();
			getProperties().setProperty("XmlPath", path);

			// The worker loads into the existing kanji manager, so getKanjidata first loads the
			// start-up file if nothing is loaded yet.
			IAsyncWorker worker = new XmlImportWorker(this, chooser.getSelectedFile().getAbsolutePath());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"Kanjis are being imported from Xml-File", true, worker, getProperties(), "XmlPath");
			dlg.startWorking();

		}
	}

	class ExportTangoToXmlSaveAsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ExportTangoToXmlSaveAsAction() {
			super("ExportTangoToXmlSaveAsAction");
		}

		public void actionPerformed(ActionEvent e) {

			// The chooser runs inside preWork rather than here; a non-null return on cancel or a
			// declined overwrite carries a message, and only a null return sets pathname for run.
			IAsyncWorker worker = new IAsyncWorker() {
				IAsynchWorkerController controller;
				String pathname;

				public String preWork(IAsynchWorkerController controller) {
					this.controller = controller;

					String path = getProperties().getProperty("XmlPathTango", "");

					JFileChooser chooser = new JFileChooser(path);
					chooser.setMultiSelectionEnabled(false);
					chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "xml" }, "*.xml"));
					chooser.setDialogType(JFileChooser.SAVE_DIALOG);
					chooser.setSelectedFile(new File("VocabularyData.xml"));

					int iSelected = chooser.showDialog(getFrame(), "Save vocabulary as...");
					if (iSelected != JFileChooser.APPROVE_OPTION) {
						return "No file selected";
					}

					// Hole das aktuelle Verzeichnis, für das nächste Mal
					path = chooser.getCurrentDirectory().getPath();

					// Overwriting needs an explicit Yes; XmlPathTango is updated only after that,
					// so a declined overwrite keeps the old directory.
					if (chooser.getSelectedFile().exists()) {
						if (JOptionPane.showConfirmDialog(getFrame(), "This file already exists, overwrite?",
								"File exists", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
							return "File has already existed";
						}
					}

					getProperties().setProperty("XmlPathTango", path);
					pathname = chooser.getSelectedFile().getAbsolutePath();

					return null;
				}

				public void postWork(IAsynchWorkerController controller) {
				}

				// Relies on controller and pathname set by a successful preWork.
				public void run() {
					getVocabularydata().saveToXmlAs(pathname, controller);

					controller.harkenWorkHasFinished();
				}

			};

			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(), "Save vocabulary to XML", true,
					worker, getProperties(), "SaveVocabularyToXML");
			dlg.startWorking();

		}
	}

	class ExportTangoToXmlSaveAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ExportTangoToXmlSaveAction() {
			super("ExportTangoToXmlSaveAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Saves to the current vocabulary file via saveToXml, so no chooser is shown; preWork
			// only keeps the controller.
			IAsyncWorker worker = new IAsyncWorker() {
				IAsynchWorkerController controller;

				public String preWork(IAsynchWorkerController controller) {
					this.controller = controller;
					return null;
				}

				public void postWork(IAsynchWorkerController controller) {
				}

				public void run() {
					getVocabularydata().saveToXml(controller);

					controller.harkenWorkHasFinished();
				}

			};

			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(), "Save vocabulary to XML", true,
					worker, getProperties(), "SaveTangoToXML");
			dlg.startWorking();

		}
	}

	class ImportTangoFromXmlAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ImportTangoFromXmlAction() {
			super("ImportTangoFromXmlAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Preselects VocabularyData.xml in the XmlPathTango directory, the key
			// getVocabularydata uses at start-up.
			String path = getProperties().getProperty("XmlPathTango", "");

			JFileChooser chooser = new JFileChooser(path);
			chooser.setMultiSelectionEnabled(false);
			chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "xml" }, "*.xml"));
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setSelectedFile(new File("VocabularyData.xml"));

			int iSelected = chooser.showDialog(getFrame(), "Load vocabulary from xml");
			if (iSelected != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// Hole das aktuelle Verzeichnis, für das nächste Mal
			path = chooser.getCurrentDirectory().getPath();
			getProperties().setProperty("XmlPathTango", path);

			// The worker loads into the existing vocabulary manager; getVocabularydata first loads
			// the start-up file if nothing is loaded yet.
			IAsyncWorker worker = new VocabularyXmlImportWorker(this, chooser.getSelectedFile().getAbsolutePath());
			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(),
					"Vocabulary is being imported from Xml-File", true, worker, getProperties(), "XmlPathTango");
			dlg.startWorking();

		}
	}

	/**
	 * Adds a labelled item to the menu; a mnemonic of -1 leaves it without one, and a null action
	 * disables the item.
	 */
	public static JMenuItem createMenuItem(JMenu menu, String strLabel, int iMnemonic, String strAccessDesc,
			Action action) {

		JMenuItem mi = menu.add(new JMenuItem(strLabel));
		if (iMnemonic != -1) {
			mi.setMnemonic(iMnemonic);
		}
		mi.getAccessibleContext().setAccessibleDescription(strAccessDesc);
		mi.addActionListener(action);

		// Checked after adding the listener; the item stays in the menu but greyed out.
		if (action == null) {
			mi.setEnabled(false);
		}

		return mi;
	}

	class ExportKanjisToXmlSaveAsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ExportKanjisToXmlSaveAsAction() {
			super("ExportKanjisToXmlSaveAsAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Follows the vocabulary save-as flow but with XmlPath and KanjiTrain.xml; run uses
			// the pathname that preWork set.
			IAsyncWorker worker = new IAsyncWorker() {
				IAsynchWorkerController controller;
				String pathname;

				public String preWork(IAsynchWorkerController controller) {
					this.controller = controller;

					String path = getProperties().getProperty("XmlPath", "");

					JFileChooser chooser = new JFileChooser(path);
					chooser.setMultiSelectionEnabled(false);
					chooser.addChoosableFileFilter(new SimpleFileFilter(new String[] { "xml" }, "*.xml"));
					chooser.setDialogType(JFileChooser.SAVE_DIALOG);
					chooser.setSelectedFile(new File("KanjiTrain.xml"));

					int iSelected = chooser.showDialog(getFrame(), "Save kanjis as...");
					if (iSelected != JFileChooser.APPROVE_OPTION) {
						return "No file selected";
					}

					// Hole das aktuelle Verzeichnis, für das nächste Mal
					path = chooser.getCurrentDirectory().getPath();

					// A declined overwrite returns a message and leaves XmlPath unchanged.
					if (chooser.getSelectedFile().exists()) {
						if (JOptionPane.showConfirmDialog(getFrame(), "This file already exists, overwrite?",
								"File exists", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
							return "File has already existed";
						}
					}

					getProperties().setProperty("XmlPath", path);
					pathname = chooser.getSelectedFile().getAbsolutePath();

					return null;
				}

				public void postWork(IAsynchWorkerController controller) {
				}

				public void run() {
					getKanjidata().saveToXmlAs(pathname, controller);

					controller.harkenWorkHasFinished();
				}

			};

			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(), "Save Kanjis to XML", true,
					worker, getProperties(), "SaveKanjisToXML");
			dlg.startWorking();

		}
	}

	class ExportKanjisToXmlSaveAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected ExportKanjisToXmlSaveAction() {
			super("ExportKanjisToXmlSaveAction");
		}

		public void actionPerformed(ActionEvent e) {

			IAsyncWorker worker = new IAsyncWorker() {
				IAsynchWorkerController controller;

				public String preWork(IAsynchWorkerController controller) {
					this.controller = controller;
					return null;
				}

				public void postWork(IAsynchWorkerController controller) {
				}

				public void run() {
					// Writes to the current kanji file; nothing asks for a path.
					getKanjidata().saveToXml(controller);

					controller.harkenWorkHasFinished();
				}

			};

			DlgStatusWhileAsyncWorking dlg = new DlgStatusWhileAsyncWorking(getFrame(), "Save Kanjis to XML", true,
					worker, getProperties(), "SaveKanjisToXML");
			dlg.startWorking();

		}
	}

}
