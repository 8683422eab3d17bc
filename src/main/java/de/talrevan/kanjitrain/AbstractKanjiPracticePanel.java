/*
 * Runs a Swing self-test over a list of kanji, one kanji at a time, while subclasses decide what
 * the guess and show modes reveal. The "Knew that!" and "Darn" buttons can record a timestamped
 * result on the kanji. Each then advances currentKanjiIdx, refreshes the stats label, and either
 * loads the next kanji or replaces the whole panel with the not-known list. The numpad keys +, /,
 * 0 and - trigger the buttons through doClick. The counts shown are all derived from kanjis,
 * currentKanjiIdx and notKnown.
 */
package de.talrevan.kanjitrain;

import com.talrevan.gui.JPManageSimpleList;
import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.TextDocument;

import de.talrevan.kanjitrain.vocabulary.ShowVocabularyList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * This is a "component" to do kanji tests. This panel displays all info about
 * one kanji and guesses to be done on the heisigTest method.
 * 
 *
 */
public abstract class AbstractKanjiPracticePanel extends JPanel {

	/**
	 * The caller's list is stored as given, not copied, so guesses recorded during the test land
	 * on the caller's Kanji objects.
	 */
	protected List<Kanji> kanjis;
	protected Locale loc;
	/**
	 * Kanji answered with "Darn" are kept here in answer order and listed by showFinalResults.
	 */
	protected ArrayList<Kanji> notKnown;

	protected JLabel jlKanji;
	protected JLabel jlStats;
	protected JPManageSimpleList<String, TextDocument> jpOnYomi, jpKunYomi;
	protected JTextArea jtaHeisigStoryOwn, jtaHeisigStoryBook;
	protected JLabel jlMeaningEnglish, jlMeaningLocalized, jlHeisigFrameNumber;
	protected JButton show, knownIt, didntKnowIt, showVocabulary;

	/**
	 * Index of the kanji on screen, which also equals the number answered so far; it reaches
	 * kanjis.size() only after the last answer.
	 */
	protected int currentKanjiIdx;
	/**
	 * When true, each answer is appended to the kanji's guesses with the current Date and the
	 * correct/incorrect flag.
	 */
	protected boolean countTestResultsToKanji;
	protected boolean showFinalResults;
	protected JPanel jpYomi;

	/**
	 * Creates a practice panel based on the given kanjis and locale.
	 * 
	 * @param kanjiList
	 * @param countTestResults
	 */
	public AbstractKanjiPracticePanel(List<Kanji> kanjiList, final Locale loc,
			boolean countTestResults, boolean showFinalResults) {
		this.kanjis = kanjiList;
		this.loc = loc;
		this.showFinalResults = showFinalResults;
		this.currentKanjiIdx = 0;
		this.notKnown = new ArrayList<Kanji>();

		/*
		 * Build the gui. Easy since we'll hold the panel and the parts in
		 * attributes
		 */
		jlStats = new JLabel();

		jlKanji = new JLabel();
		jlKanji.setAlignmentX(0.5f);

		jtaHeisigStoryOwn = new JTextArea();
		jtaHeisigStoryBook = new JTextArea();

		jlMeaningEnglish = new JLabel();
		jlMeaningLocalized = new JLabel();

		jlHeisigFrameNumber = new JLabel();

		jpYomi = new JPanel(new GridLayout(1, 2));

		jpOnYomi = new JPManageSimpleList<String, TextDocument>(
				new TextDocument(50));
		jpKunYomi = new JPManageSimpleList<String, TextDocument>(
				new TextDocument(50));
		// Only the on-yomi list gets a fixed height of 100, but the one-row GridLayout sizes both
		// cells alike, so the kun-yomi list follows.
		Dimension dim = jpOnYomi.getMaximumSize();
		dim.height = 100;
		jpOnYomi.setMaximumSize(dim);

		dim = jpOnYomi.getMinimumSize();
		dim.height = 100;
		jpOnYomi.setMinimumSize(dim);
		dim = jpOnYomi.getPreferredSize();
		dim.height = 100;
		jpOnYomi.setPreferredSize(dim);
		jpOnYomi.setBorder(BorderFactory.createTitledBorder("音読み"));
		jpKunYomi.setBorder(BorderFactory.createTitledBorder("訓読み"));

		// for the YoMi panels
		Font f = null;
		// Every installed font is checked and the last name match wins; otherwise the label's
		// default font is used, so the Japanese titles may not render everywhere.
		for (Font font : GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAllFonts()) {
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS"))
				f = font;
		}
		if (f == null) {
			f = jlKanji.getFont();
		}
		((TitledBorder) jpKunYomi.getBorder()).setTitleFont(f.deriveFont(
				Font.PLAIN, 16));
		((TitledBorder) jpOnYomi.getBorder()).setTitleFont(f.deriveFont(
				Font.PLAIN, 16));

		jpYomi.add(jpOnYomi);
		jpYomi.add(jpKunYomi);

		this.countTestResultsToKanji = countTestResults;

		/*
		 * -----------------------------------------------------------------
		 * define Buttons and their actions
		 */

		showVocabulary = new JButton(
				"Show all words in current vocabulary containing this kanji");
		showVocabulary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The kanji is taken from the big label, so this searches for whatever kanji is
				// currently displayed.
				List<Tango> tangos = KanjiTrain.getVocabularydata()
						.getAllTangosContainingKanji(jlKanji.getText());
				// A null or empty result shows only a message and opens no dialog.
				if (tangos == null || tangos.isEmpty()) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(),
							"You don't know any words with that kanji (yet :-) ).",
							"Ganbatte", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				ShowVocabularyList jp = new ShowVocabularyList(tangos);
				DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(),
						"Words containing " + jlKanji.getText(), true,
						KanjiTrain.getProperties(), "ShowVocabularyList", jp,
						null);
				dlg.setVisible(true);
				// Runs once setVisible returns, so the list's settings are stored after the dialog
				// is closed.
				jp.saveProperties();
			}
		});

		show = new JButton("Show");
		show.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Keys call doClick even when a subclass has hidden the button, so this guard
				// makes the key do nothing in the wrong mode.
				if (!show.isVisible())
					return;
				gotoModeShow();
			}
		});

		knownIt = new JButton("Knew that!");
		knownIt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!knownIt.isVisible())
					return;

				if (countTestResultsToKanji) {
					// remember when a guess is right or wrong
					kanjis.get(currentKanjiIdx).addGuessTime(new Date(), true);
				}

				// update statistics, refresh and check if we are done
				currentKanjiIdx++;
				// Stats are refreshed before the end check, so the final label already shows
				// "left: 0".
				refreshStats();
				// Example: with 3 kanji, the third answer moves the index from 2 to 3, which
				// equals size(), so results replace the panel instead of loading a fourth kanji.
				if (currentKanjiIdx == kanjis.size()) {
					showFinalResults();
					return;
				}
				fillComponentsFromKanji();
				gotoModeGuess();
			}
		});

		didntKnowIt = new JButton("Darn! Couldn't remember");
		didntKnowIt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!didntKnowIt.isVisible())
					return;

				if (countTestResultsToKanji) {
					// remember when a guess is right or wrong
					kanjis.get(currentKanjiIdx)
							.addGuessTime(new Date(), false);
				}

				// save it to the not known list and go on
				notKnown.add(kanjis.get(currentKanjiIdx));
				// update statistics, refresh and check if we are done
				currentKanjiIdx++;
				refreshStats();
				if (currentKanjiIdx == kanjis.size()) {
					showFinalResults();
					return;
				}
				fillComponentsFromKanji();
				gotoModeGuess();
			}
		});

		// This call runs before any subclass constructor body, so subclass fields are still at
		// their defaults here.
		gotoModeGuess();

		// WHEN_IN_FOCUSED_WINDOW lets these keys fire while any component in the window has focus,
		// not only this panel.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0),
				"showVocabulary");
		getActionMap().put("showVocabulary", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				showVocabulary.doClick();
			}
		});
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), "show");
		getActionMap().put("show", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				show.doClick();
			}
		});
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, 0), "didntKnowIt");
		getActionMap().put("didntKnowIt", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				didntKnowIt.doClick();
			}
		});
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), "knownIt");
		getActionMap().put("knownIt", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				knownIt.doClick();
			}
		});

		/*
		 * -----------------------------------------------------------------
		 */

		refreshStats();
	}

	/**
	 * Precondition: currentKanjiIdx < kanjis.size(); an empty list or a finished test throws
	 * IndexOutOfBoundsException.
	 */
	protected void fillComponentsFromKanji() {
		fillComponentsFromKanji(kanjis.get(currentKanjiIdx));
	}

	protected void fillComponentsFromKanji(Kanji kanji) {
		// big kanji to see
		jlKanji.setText(kanji.getKanji());

		// fill the stories
		jtaHeisigStoryOwn.setDocument(new TextDocument("MagicWord"));
		jtaHeisigStoryBook.setDocument(new TextDocument("MagicWord"));

		// The text areas edit the kanji's own TextDocument objects, so typing in them changes the
		// stories held by the Kanji.
		jtaHeisigStoryOwn.setDocument(kanji.getStoryOwn());
		jtaHeisigStoryBook.setDocument(kanji.getStoryBook());

		jlMeaningEnglish.setText(kanji.getKeywordForLocale(Locale.ENGLISH));
		jlMeaningLocalized.setText(kanji.getKeywordForLocale(loc));
		// String concatenation turns a missing Heisig number into the text "null".
		jlHeisigFrameNumber.setText("" + kanji.getHeisigOrder());

		// YoMis
		jpOnYomi.setModel(kanji.getOnYomi());
		jpKunYomi.setModel(kanji.getKunYomi());
	}

	public abstract String getTitle();

	public abstract void gotoModeGuess();

	public abstract void gotoModeShow();

	/**
	 * The whole panel content is replaced by the list of kanjis not known. After this the buttons
	 * and their keys are gone.
	 */
	protected void showFinalResults() {
		// remove all components to proceed displaying final results
		this.removeAll();
		// The removed buttons still count as visible, so their keys would pass the guards.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).clear();

		// The not-known list is built fresh each time; an empty notKnown gives an empty area.
		JTextArea jtaNotKnown = new JTextArea();
		JScrollPane jspNotKnown = new JScrollPane(jtaNotKnown);

		Font f = jtaNotKnown.getFont();
		jtaNotKnown.setFont(f.deriveFont(Font.PLAIN, 30));

		for (Kanji kanji : notKnown) {
			// English shows a single keyword; other locales show the localized keyword with the
			// English one in parentheses, as in "order: kanji local (english)", and a missing
			// keyword prints "null".
			if (loc.equals(Locale.ENGLISH)) {
				jtaNotKnown.append(kanji.getHeisigOrder() + ": "
						+ kanji.getKanji() + " "
						+ kanji.getKeywordForLocale(Locale.ENGLISH) + "\n");
			} else {
				jtaNotKnown.append(kanji.getHeisigOrder() + ": "
						+ kanji.getKanji() + " " + kanji.getKeywordForLocale(loc)
						+ " (" + kanji.getKeywordForLocale(Locale.ENGLISH) + ")"
						+ "\n");
			}
		}

		setBorder(BorderFactory.createTitledBorder("Kanjis not known"));
		// The layout is replaced because the earlier components are gone and the scroll pane needs
		// the CENTER slot.
		setLayout(new BorderLayout());
		add(jspNotKnown, BorderLayout.CENTER);
	}

	public int getKanjisTotal() {
		return kanjis.size();
	}

	public int getKanjisDone() {
		return currentKanjiIdx;
	}

	public int getKanjisLeft() {
		// Example: 10 total with 4 answered leaves 6.
		return kanjis.size() - currentKanjiIdx;
	}

	public int getKanjisKnown() {
		// Every answered kanji that is not in notKnown counts as known, so 5 answered with 2
		// misses gives 3.
		return currentKanjiIdx - notKnown.size();
	}

	public int getKanjisNotKnown() {
		return notKnown.size();
	}

	/**
	 * Called at the end of the constructor and after every answer, so the label always reflects
	 * the current index and miss count.
	 */
	private void refreshStats() {
		jlStats.setText("total: " + getKanjisTotal() + ", left: "
				+ getKanjisLeft() + ", known: " + getKanjisKnown()
				+ ", Not known: " + getKanjisNotKnown());
	}

}
