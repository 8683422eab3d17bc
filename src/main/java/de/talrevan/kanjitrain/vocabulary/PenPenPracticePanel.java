/*
 * Runs a flashcard drill over a list of Tango words. The last element of the list is the word
 * being guessed, and buttons or keys reveal its kanji, kana, romaji or translation. "Knew it"
 * removes the word from the list. "Didn't know" records it in notKnown, shuffles the list and
 * keeps the word in play, so the drill ends only when every word has been marked known. Both paths
 * take the next word from the end of the list, and "knew it" also redraws the fields chosen to
 * show at start through resetToStartGuessCurrent. When the list empties, the panel replaces its
 * contents with the missed words, while the owning dialog's title tracks how many words remain.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.KanjiHelper;

import de.talrevan.kanjitrain.Kanji;
import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.Tango;
import de.talrevan.kanjitrain.heisig.HeisigTrainFromKanjiToKeyword;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class PenPenPracticePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Words still to be guessed. The list passed in is shrunk and reshuffled in place, and while
	 * any words remain, its last element is the current word.
	 */
	protected List<Tango> words;
	/**
	 * Words marked as not known at least once, each held once, in the order they were first
	 * missed; showFinalResults lists them.
	 */
	protected ArrayList<Tango> notKnown;
	
	/**
	 * Word being guessed; it is set to null once every word is known, and every button listener
	 * checks for that before acting.
	 */
	Tango current;
	
	JButton showKanji;
	JButton showHiragana;
	JButton showEnglish;
	JButton showRomaji;
	
	JButton knewIt;
	JButton didntKnow;
	
	JPanel kanji;
	JLabel romaji;
	JLabel hiragana;
	JLabel english;
	
	Font kanjiFont;
	
	private JDialog masterDlg;
	private String initialTitle;
	
	/**
	 * Size of the word list at construction, used as the total in the title.
	 */
	private int initialNumbersKanji;
	
	/**
	 * One label per character of the shown kanji, in order; the digit keys 1 to 9 pick from this
	 * list by index.
	 */
	private ArrayList<JLabel> currentKanjis;
	
	/**
	 * Created on first use in fillKanji and then shared by every character label.
	 */
	KanjiMouseAdapter mouseAdapter = null;	
	
	/**
	 * These flags decide which fields resetToStartGuessCurrent fills with the word's data; the
	 * other fields stay empty until their button is pressed.
	 */
	private boolean showKanjiAtStart, showHiraganaAtStart, showRomajiAtStart, showTranslationAtStart;
	
	/**
	 * Writes the remaining count and the total into the dialog title. For example, title "Level 1"
	 * with 20 words of which 3 are known gives "Level 1 (17 of 20 left)". Without a dialog it does
	 * nothing, which is the case when the constructor calls it.
	 */
	private void refreshTitle() {
		if (masterDlg != null) {
			if (initialTitle != null) {
				masterDlg.setTitle(initialTitle + " (" +this.words.size() + " of " + this.initialNumbersKanji + " left)");
			} else {
				masterDlg.setTitle(this.words.size() + " of " + this.initialNumbersKanji + " left");
			}
		}
	}
	
	/**
	 * Stores the dialog's current title as the prefix before refreshing, so call this once, after
	 * the dialog has its final title. A second call would take the already extended title as the
	 * prefix.
	 */
	public void setMasterDlg(final JDialog masterDlg) {
		this.masterDlg = masterDlg;
		if (this.masterDlg != null) {
			this.initialTitle = masterDlg.getTitle();
		}
		this.refreshTitle();
	}
	
	/**
	 * Requires a non-empty list, because its last element becomes the first word shown. current
	 * must be set before initGUI runs, since initGUI ends by displaying that word.
	 */
	public PenPenPracticePanel(final List<Tango> words, final boolean showKanjiAtStart, final boolean showHiraganaAtStart, final boolean showRomajiAtStart, final boolean showTranslationAtStart) {
		this.showKanjiAtStart= showKanjiAtStart;
		this.showHiraganaAtStart= showHiraganaAtStart;
		this.showRomajiAtStart = showRomajiAtStart;
		this.showTranslationAtStart= showTranslationAtStart;
		
		this.words = words;
		if (words != null) {
			this.initialNumbersKanji = words.size();
		}

		this.notKnown = new ArrayList<Tango>();

		this.refreshTitle();
		
		this.current = this.words.get(this.words.size()-1);
		
		this.currentKanjis = new ArrayList<JLabel>(10); 
		
		this.initGUI();
	}
	
	private void initGUI() {
		this.setLayout(new BorderLayout());
		// Five rows: the four reveal buttons, then kana, romaji and translation, then the two
		// verdict buttons. The kanji row sits above them in NORTH.
		final JPanel center = new JPanel(new GridLayout(5, 1));
		final JPanel hiraganaOrEnglish = new JPanel(new GridLayout(2, 2));
		final JPanel knewItOrDont = new JPanel(new GridLayout(1, 2));
		this.knewIt = new JButton("Knew it! (K | NUMPAD +)");
		this.didntKnow = new JButton("Dang, didn't know (D | NUMPAD 0)");
		this.showKanji = new JButton("Show kanji (J | NUMPAD .)");
		this.showHiragana = new JButton("Show kana (H | NUMPAD /)");
		this.showEnglish = new JButton("Show english (E | NUMPAD -)");
		this.showRomaji = new JButton("Show romaji (R | NUMPAD *)");
		
		this.hiragana= new JLabel("");
		this.english= new JLabel("");
		this.kanji= new JPanel();
		this.romaji= new JLabel("");
		
		this.hiragana.setHorizontalAlignment(JLabel.CENTER);
		this.english.setHorizontalAlignment(JLabel.CENTER);
		this.romaji.setHorizontalAlignment(JLabel.CENTER);
		Font f = null;
		// Scans all installed fonts for one named Arial Unicode MS, ignoring case, and keeps the
		// last match. If none is found it falls back to the label's default font, and every size
		// below is derived from that one font.
		for(Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS")) {
				f = font;
			}
		}
		if (f == null) {
			f = hiragana.getFont();
		}
		
		this.hiragana.setFont(f.deriveFont(Font.PLAIN, 45f));
		this.romaji.setFont(f.deriveFont(Font.PLAIN, 45f));
		this.english.setFont(f.deriveFont(Font.PLAIN, 20f));
		this.kanji.setFont(f.deriveFont(Font.PLAIN, 90f));
		// Kept in a field because fillKanji builds new labels for each word and applies this font
		// to each of them.
		this.kanjiFont = f.deriveFont(Font.PLAIN, 90f);
		
		knewItOrDont.add(this.knewIt);
		knewItOrDont.add(this.didntKnow);
		
		// The missed word stays in words, so it comes back later, possibly at once if the shuffle
		// leaves it last. For example, [A,B,C] with C current adds C to notKnown; if the shuffle
		// gives [C,A,B], B becomes current. The title is not refreshed because the count is
		// unchanged.
		this.didntKnow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				if (!notKnown.contains(current)) {
					notKnown.add(current);
				}
				Collections.shuffle(words);
				current = words.get(words.size()-1);
				resetToStartGuessCurrent();
			}
		});

		this.showHiragana.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				hiragana.setText(current.getKana());
			}
		});		
		
		this.showEnglish.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				english.setText(current.getTranslation());
			}
		});
		
		this.showKanji.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				fillKanji(current.getKanji());
			}
		});

		this.showRomaji.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				// Strips the katakana middle dot U+30FB before conversion, so only the kana
				// themselves reach the romaji converter.
				romaji.setText(KanjiHelper.convertKanaToRomaji(current.getKana().replace("\u30fb", "")));			
			}
		});
		
		
		// Removes the first element equal to current, then clears current before choosing what
		// comes next. Once the list is empty, the still-bound keys that click these buttons hit
		// the null guard and do nothing. Otherwise the new last element is shown. The title is
		// refreshed in both cases.
		this.knewIt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (current == null) {
					return;
				}
				words.remove(current);
				current = null;
				if (words.size() == 0) {
					showFinalResults();
					refreshTitle();
				} else {
					current = words.get(words.size()-1);
					resetToStartGuessCurrent();
					refreshTitle();
				}
			}
		});
		
		hiraganaOrEnglish.add(this.showKanji);
		hiraganaOrEnglish.add(this.showHiragana);
		hiraganaOrEnglish.add(this.showRomaji);
		hiraganaOrEnglish.add(this.showEnglish);
		
		this.add(this.kanji, BorderLayout.NORTH);
		center.add(hiraganaOrEnglish);
		center.add(this.hiragana);
		center.add(this.romaji);
		center.add(this.english);
		center.add(knewItOrDont);
		this.add(center, BorderLayout.CENTER);
		
		// The bindings use WHEN_IN_FOCUSED_WINDOW so the keys work wherever focus sits in the
		// window. Each action calls doClick, so a key press runs the same listener as clicking the
		// button.
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), "showHiragana");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, 0), "showHiragana");
		this.getActionMap().put("showHiragana", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHiragana.doClick();
			}
		});

		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DECIMAL, 0), "showKanji");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_J, 0), "showKanji");
		this.getActionMap().put("showKanji", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showKanji.doClick();
			}
		});

		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_E, 0), "showEnglish");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), "showEnglish");
		this.getActionMap().put("showEnglish", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showEnglish.doClick();
			}
		});		
		
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, 0), "showRomaji");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0), "showRomaji");
		this.getActionMap().put("showRomaji", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showRomaji.doClick();
			}
		});

		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_K, 0), "knewIt");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), "knewIt");
		this.getActionMap().put("knewIt", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				knewIt.doClick();
			}
		});
		
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0), "didntKnow");	
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, 0), "didntKnow");	
		this.getActionMap().put("didntKnow", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				didntKnow.doClick();
			}
		});		
		
		// Digits 1 to 9 open the Heisig entry for the 1st to 9th character of the shown kanji; a
		// digit past the last character does nothing.
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_1, 0), "ShowHeisigEntry1");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_2, 0), "ShowHeisigEntry2");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_3, 0), "ShowHeisigEntry3");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_4, 0), "ShowHeisigEntry4");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_5, 0), "ShowHeisigEntry5");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_6, 0), "ShowHeisigEntry6");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_7, 0), "ShowHeisigEntry7");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_8, 0), "ShowHeisigEntry8");
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_9, 0), "ShowHeisigEntry9");

		this.getActionMap().put("ShowHeisigEntry1", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(0);
			}
		});
				
		this.getActionMap().put("ShowHeisigEntry2", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(1);
			}
		});
		
		this.getActionMap().put("ShowHeisigEntry3", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(2);
			}
		});
		
		this.getActionMap().put("ShowHeisigEntry4", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(3);
			}
		});
		
		this.getActionMap().put("ShowHeisigEntry5", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(4);
			}
		});

		this.getActionMap().put("ShowHeisigEntry6", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(5);
			}
		});

		this.getActionMap().put("ShowHeisigEntry7", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(6);
			}
		});

		this.getActionMap().put("ShowHeisigEntry8", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(7);
			}
		});

		this.getActionMap().put("ShowHeisigEntry9", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(final ActionEvent e) {
				showHeisigEntry(8);
			}
		});

		
		// Shows the first word in the chosen start state, which relies on current already being
		// set by the constructor.
		this.resetToStartGuessCurrent();
	}
	
	/**
	 * Compares the label text with each entry of the global kanji data and stops at the first
	 * match. If the index has no label or nothing matches, no dialog opens. The match is wrapped
	 * in a one-element list, switched to show mode and opened in a dialog under the
	 * "PracticeWindow" properties key.
	 */
	public void showHeisigEntry(final int index) {
		if (this.currentKanjis.size() <= index ) {
			return;
		}
		final String ji = this.currentKanjis.get(index).getText();
		
		Kanji found = null;
		for(final Kanji kanji : KanjiTrain.getKanjidata().getKanjis()) {
			if (kanji.getKanji().equals(ji)) {
				found = kanji;
				break;
			}
		}
		if (found != null) {
			final ArrayList<Kanji> kanjis = new ArrayList<Kanji>(1);
			kanjis.add(found);
			final HeisigTrainFromKanjiToKeyword jp = new HeisigTrainFromKanjiToKeyword(kanjis, Locale.GERMAN, true);
			jp.gotoModeShow();
			final DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(), "Kanjiinfo", true, KanjiTrain.getProperties(), "PracticeWindow", jp, null);
			dlg.setVisible(true);
		}
	}
	
	/**
	 * Sets each of the four fields either to the current word's value or to empty, according to
	 * the constructor's start flags. The kanji field is handled first. If current is null, the
	 * first enabled kana, romaji or translation check returns early and leaves the later fields as
	 * they were.
	 */
	void resetToStartGuessCurrent() {
		if (this.showKanjiAtStart) {
			this.fillKanji(this.current.getKanji());
		} else {
			this.fillKanji(null);
		}
								
	
		if (this.showHiraganaAtStart) {
			if (this.current == null) {
				return;
			}
			this.hiragana.setText(this.current.getKana());
		} else {
			this.hiragana.setText("");
		}		
		
		if (this.showRomajiAtStart) {
			if (this.current == null) {
				return;
			}
			this.romaji.setText(KanjiHelper.convertKanaToRomaji(this.current.getKana().replace("\u30fb", "")));				
		} else {
			this.romaji.setText("");
		}			
		
		if (this.showTranslationAtStart) {
			if (this.current == null) {
				return;
			}
			this.english.setText(this.current.getTranslation());
		} else {
			this.english.setText("");
		}
		
		
	}
	
	/**
	 * Replaces the kanji row with one label per char of the text and refills currentKanjis to
	 * match. For example, a three-character word gives three labels, reachable by keys 1 to 3.
	 * Null becomes a single space, so the row keeps one blank label while the kanji is hidden.
	 */
	private void fillKanji(String kanjiText) {
		this.kanji.removeAll();
		this.currentKanjis.clear();
		
		if (kanjiText == null) {
			kanjiText = " ";
		}
		
		for (int i = 0; i != kanjiText.length(); i++) {
			final JLabel ji = new JLabel(""+kanjiText.charAt(i));
			ji.setFont(this.kanjiFont);
			ji.setHorizontalTextPosition(SwingConstants.CENTER);
			ji.setVerticalTextPosition(SwingConstants.CENTER);
			if (mouseAdapter == null) {
				mouseAdapter = new KanjiMouseAdapter();
			}
			ji.addMouseListener(mouseAdapter);
			this.kanji.add(ji);
			this.currentKanjis.add(ji);
		}
				
		// Lays out and repaints the row directly, since its children were swapped while it is on
		// screen.
		this.kanji.repaint();
		this.kanji.doLayout();
		this.kanji.repaint();
	}
	
	/**
	 * Replaces the whole drill with a scrollable text area. Each missed word appears on its own
	 * line as kanji, kana and translation separated by tabs, in the order first missed. The area
	 * is empty when every word was known the first time it was shown.
	 */
	protected void showFinalResults() {
		this.removeAll();
		final JTextArea jtaNotKnown = new JTextArea();
		final JScrollPane jspNotKnown = new JScrollPane(jtaNotKnown);
		Font f = jtaNotKnown.getFont();
		
		jtaNotKnown.setFont(f.deriveFont(Font.PLAIN, 30f));

		for(final Tango entry : this.notKnown) {
			jtaNotKnown.append(entry.getKanji() + " \t " + entry.getKana() + " \t " + entry.getTranslation() + "\n");
		}
		
		this.setBorder(BorderFactory.createTitledBorder("Entries guessed wrong"));
		this.setLayout(new BorderLayout());
		this.add(jspNotKnown, BorderLayout.CENTER);
	}
}
