/*
 * Runs a flash-card drill over a list of PenPenEntry words. The word on display is taken from the
 * end of words, and its characters are shown as large clickable labels. Buttons or keys reveal its
 * kana, romaji and English. "Knew it" removes the word from the list; "didn't know" records it
 * once in notKnown and reshuffles, so the word can come back. When the list runs empty, the panel
 * is replaced by a text list of the missed words, and digit keys 1 to 9 open kanji details for the
 * current word's characters.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.KanjiHelper;

import de.talrevan.kanjitrain.Kanji;
import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.heisig.HeisigTrainFromKanjiToKeyword;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class PenPenPracticePanel extends JPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * The caller's list itself, not a copy: the drill shuffles it and removes words from it, so
     * the list must allow both, and the caller sees it shrink.
     */
    protected List<PenPenEntry> words;
    /**
     * Words answered wrong at least once, each held once by content equality, in the order first
     * missed; showFinalResults lists them.
     */
    protected ArrayList<PenPenEntry> notKnown;

    /**
     * The word being asked; null once every word was known, which makes every reveal and answer
     * handler return early.
     */
    PenPenEntry current;

    JButton showHiragana;
    JButton showEnglish;
    JButton showRomaji;
    JButton knewIt;
    JButton didntKnow;

    /**
     * Holds one JLabel per character of the current word, rebuilt by fillKanji for each word.
     */
    JPanel kanji;
    JLabel romaji;
    JLabel hiragana;
    JLabel english;
    Font kanjiFont;

    /**
     * The character labels in display order; showHeisigEntry picks from it by position for the
     * digit keys.
     */
    private ArrayList<JLabel> currentKanjis;
    /**
     * One listener shared by all character labels, created on the first fillKanji call.
     */
    KanjiMouseAdapter mouseAdapter = null;

    public PenPenPracticePanel(List<PenPenEntry> words)
    {
        // The list must hold at least one entry, since the last one is read at once.
        this.words = words;
        notKnown = new ArrayList<PenPenEntry>();
        // current has to be set before initGUI, whose last step displays it.
        current = words.get(words.size() - 1);
        currentKanjis = new ArrayList<JLabel>(10);
        initGUI();
    }

    private void initGUI()
    {
        setLayout(new BorderLayout());

        // Five rows, top to bottom: reveal buttons, kana, romaji, English, and the two answer
        // buttons.
        JPanel center = new JPanel(new GridLayout(5, 1));

        JPanel hiraganaOrEnglish = new JPanel(new GridLayout(1, 3));
        JPanel knewItOrDont = new JPanel(new GridLayout(1, 2));

        knewIt = new JButton("Knew it! (K | NUMPAD +)");
        didntKnow = new JButton("Dang, didn't know (D | NUMPAD 0)");

        showHiragana = new JButton("Show kana (H | NUMPAD /)");
        showEnglish = new JButton("Show english (E | NUMPAD -)");
        showRomaji = new JButton("Show romaji (R | NUMPAD *)");

        hiragana = new JLabel("");
        english = new JLabel("");
        kanji = new JPanel();
        romaji = new JLabel("");

        hiragana.setHorizontalAlignment(SwingConstants.CENTER);
        english.setHorizontalAlignment(SwingConstants.CENTER);
        romaji.setHorizontalAlignment(SwingConstants.CENTER);

        Font f = null;
        // If several installed fonts carry this name, the last one found is used; without any, the
        // label's default font is taken.
        for (final Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts())
        {
            if (font.getFontName().equalsIgnoreCase("Arial Unicode MS"))
            {
                f = font;
            }
        }
        if (f == null)
        {
            f = hiragana.getFont();
        }

        hiragana.setFont(f.deriveFont(Font.PLAIN, 45f));
        romaji.setFont(f.deriveFont(Font.PLAIN, 45f));
        english.setFont(f.deriveFont(Font.PLAIN, 20f));
        kanji.setFont(f.deriveFont(Font.PLAIN, 90f));
        // The character labels are made later in fillKanji, one set per word, so the derived
        // 90-point font is kept here for them.
        kanjiFont = f.deriveFont(Font.PLAIN, 90f);

        knewItOrDont.add(knewIt);
        knewItOrDont.add(didntKnow);

        didntKnow.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (current == null)
                {
                    return;
                }
                // contains compares PenPenEntry by content, so a word missed several times is
                // listed once.
                if (!notKnown.contains(current))
                {
                    notKnown.add(current);
                }
                // Taking the last element after a shuffle can pick the same word again; a missed
                // word stays in words until it is answered with "Knew it".
                Collections.shuffle(words);
                current = words.get(words.size() - 1);
                resetToStartGuessCurrent();
            }
        });

        showHiragana.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (current == null)
                {
                    return;
                }
                hiragana.setText(current.hiragana);
            }
        });

        showEnglish.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (current == null)
                {
                    return;
                }
                english.setText(current.english);
            }
        });

        showRomaji.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (current == null)
                {
                    return;
                }
                // Every U+30FB character is removed from the kana before conversion to romaji.
                romaji.setText(KanjiHelper.convertKanaToRomaji(current.hiragana.replace("\u30fb", "")));
            }
        });

        knewIt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (current == null)
                {
                    return;
                }

                // remove uses content equality and takes the first equal entry, so with duplicate
                // entries one copy goes per correct answer.
                words.remove(current);
                // current is cleared before the empty check so that, once showFinalResults has
                // run, the reveal and answer handlers find no word and return.
                current = null;
                if (words.size() == 0)
                {
                    showFinalResults();
                }
                else
                {
                    current = words.get(words.size() - 1);
                    resetToStartGuessCurrent();
                }
            }
        });

        hiraganaOrEnglish.add(showHiragana);
        hiraganaOrEnglish.add(showRomaji);
        hiraganaOrEnglish.add(showEnglish);

        add(kanji, BorderLayout.NORTH);
        center.add(hiraganaOrEnglish);
        center.add(hiragana);
        center.add(romaji);
        center.add(english);
        center.add(knewItOrDont);
        add(center, BorderLayout.CENTER);

        // WHEN_IN_FOCUSED_WINDOW makes these keys work whichever component of the window has
        // focus; each bound action calls doClick, so keys and mouse run the same listener.
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("DIVIDE"), "showHiragana");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("H"), "showHiragana");
        this.getActionMap().put("showHiragana", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHiragana.doClick();
            }
        });

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("E"), "showEnglish");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("SUBTRACT"), "showEnglish");
        this.getActionMap().put("showEnglish", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showEnglish.doClick();
            }
        });

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("R"), "showRomaji");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("MULTIPLY"), "showRomaji");
        this.getActionMap().put("showRomaji", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showRomaji.doClick();
            }
        });

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("K"), "knewIt");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ADD"), "knewIt");
        this.getActionMap().put("knewIt", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                knewIt.doClick();
            }
        });

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("D"), "didntKnow");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("NUMPAD0"), "didntKnow");
        this.getActionMap().put("didntKnow", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                didntKnow.doClick();
            }
        });

        // Digit keys 1 to 9 map to character positions 0 to 8 of the current word; for example key
        // 3 opens the word's third character.
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("1"), "ShowHeisigEntry1");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("2"), "ShowHeisigEntry2");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("3"), "ShowHeisigEntry3");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("4"), "ShowHeisigEntry4");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("5"), "ShowHeisigEntry5");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("6"), "ShowHeisigEntry6");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("7"), "ShowHeisigEntry7");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("8"), "ShowHeisigEntry8");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("9"), "ShowHeisigEntry9");

        this.getActionMap().put("ShowHeisigEntry1", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(0);
            }
        });
        this.getActionMap().put("ShowHeisigEntry2", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(1);
            }
        });
        this.getActionMap().put("ShowHeisigEntry3", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(2);
            }
        });
        this.getActionMap().put("ShowHeisigEntry4", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(3);
            }
        });
        this.getActionMap().put("ShowHeisigEntry5", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(4);
            }
        });
        this.getActionMap().put("ShowHeisigEntry6", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(5);
            }
        });
        this.getActionMap().put("ShowHeisigEntry7", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(6);
            }
        });
        this.getActionMap().put("ShowHeisigEntry8", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(7);
            }
        });
        this.getActionMap().put("ShowHeisigEntry9", new AbstractAction()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                showHeisigEntry(8);
            }
        });

        // Builds the first word's display, which relies on current set in the constructor.
        resetToStartGuessCurrent();
    }

    /**
     * Opens the same detail dialog as a click on a character label, for the label at index.
     * Positions past the word's length do nothing, as do characters with no entry in the kanji
     * data.
     */
    public void showHeisigEntry(int index)
    {
        if (currentKanjis.size() <= index)
        {
            return;
        }

        String ji = currentKanjis.get(index).getText();

        Kanji found = null;
        // Linear scan; the first kanji whose text equals the label's text is taken.
        for (Kanji kanji : KanjiTrain.getKanjidata().getKanjis())
        {
            if (kanji.getKanji().equals(ji))
            {
                found = kanji;
                break;
            }
        }
        if (found != null)
        {
            ArrayList<Kanji> kanjis = new ArrayList<Kanji>(1);
            kanjis.add(found);
            final HeisigTrainFromKanjiToKeyword jp = new HeisigTrainFromKanjiToKeyword(kanjis, Locale.GERMAN, true);
            jp.gotoModeShow();
            DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(), "Kanjiinfo", true, KanjiTrain.getProperties(),
                    "PracticeWindow", jp, null);
            dlg.setVisible(true);
        }
    }

    /**
     * Shows current's characters and clears the revealed kana, English and romaji, so each word
     * starts hidden; current must not be null here.
     */
    void resetToStartGuessCurrent()
    {
        fillKanji(current.kanji);
        hiragana.setText("");
        english.setText("");
        romaji.setText("");
    }

    private void fillKanji(String kanjiText)
    {
        kanji.removeAll();
        currentKanjis.clear();

        // One label per char of the text, so a three-character word gives three labels at
        // positions 0 to 2.
        for (int i = 0; i != kanjiText.length(); i++)
        {
            // Each label also gets the shared mouse adapter, so clicking a character opens its
            // details just as the matching digit key does.
            JLabel ji = new JLabel(kanjiText.charAt(i) + "");
            ji.setFont(kanjiFont);
            ji.setHorizontalTextPosition(SwingConstants.CENTER);
            ji.setVerticalTextPosition(SwingConstants.CENTER);
            if (mouseAdapter == null)
            {
                mouseAdapter = new KanjiMouseAdapter();
            }
            ji.addMouseListener(mouseAdapter);
            kanji.add(ji);
            currentKanjis.add(ji);
        }
        // removeAll and add only invalidate the panel, so doLayout places the new labels before
        // they are painted.
        kanji.repaint();
        kanji.doLayout();
        kanji.repaint();
    }

    protected void showFinalResults()
    {
        // Replaces the whole drill view with the missed words, one per line with kanji, kana and
        // English separated by tabs.
        removeAll();

        JTextArea jtaNotKnown = new JTextArea();
        JScrollPane jspNotKnown = new JScrollPane(jtaNotKnown);

        Font f = jtaNotKnown.getFont();
        jtaNotKnown.setFont(f.deriveFont(Font.PLAIN, 30f));

        for (PenPenEntry entry : notKnown)
        {
            jtaNotKnown.append(entry.kanji + " \t " + entry.hiragana + " \t " + entry.english + "\n");
        }

        setBorder(BorderFactory.createTitledBorder("Entries guessed wrong"));
        setLayout(new BorderLayout());
        add(jspNotKnown, BorderLayout.CENTER);
    }
}
