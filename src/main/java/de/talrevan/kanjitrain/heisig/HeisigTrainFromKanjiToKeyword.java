/*
 * Builds a kanji-to-keyword drill panel on top of AbstractKanjiPracticePanel: the constructor
 * passes the kanji list and options up, lays out the inherited labels, text areas and buttons,
 * then calls fillComponentsFromKanji. The panel switches between two states: gotoModeGuess hides
 * the answer widgets and makes show the default button, and gotoModeShow reveals the keyword,
 * frame number and stories and makes knownIt the default button. initGUI ends in guess mode.
 */
package de.talrevan.kanjitrain.heisig;

import de.talrevan.kanjitrain.AbstractKanjiPracticePanel;
import de.talrevan.kanjitrain.Kanji;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This class can be used to test whether all information stored in your head
 * while memorizing using the Heisig method are above mental craving.
 * 
 * For each kanji the frame number and the english keyword (and if not english
 * the localized version of the keyword are shown).
 */
public class HeisigTrainFromKanjiToKeyword extends AbstractKanjiPracticePanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the frame number and keywords; it stays null until initGUI assigns it, which is why
	 * both mode methods check it before use.
	 */
	JPanel jpHeisig;

	public HeisigTrainFromKanjiToKeyword(List<Kanji> kanjis, Locale loc,
			boolean countTestResults) {
		this(kanjis, loc, countTestResults, true);
	}

	/**
	 * 
	 * @param kanjis
	 * @param loc
	 * @param countTestResults
	 * @param showFinalResults
	 */
	public HeisigTrainFromKanjiToKeyword(List<Kanji> kanjis, Locale loc,
			boolean countTestResults, boolean showFinalResults) {
		super(kanjis, loc, countTestResults, showFinalResults);
		// The layout must exist before the inherited components are filled, so initGUI runs first.
		initGUI();
		super.fillComponentsFromKanji();
	}

	private void initGUI() {

		// Prefer Arial Unicode MS for the kanji, otherwise keep the label's font
		Font f = null;
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAllFonts();
		// Every installed font is scanned and the last name match wins; with no match, f falls
		// back to the label's current font.
		for (Font font : fonts) {
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS")) {
				f = font;
			}
		}
		if (f == null) {
			f = jlKanji.getFont();
		}

		// Sets the kanji to plain style at 120 points.
		jlKanji.setFont(f.deriveFont(Font.PLAIN, 120));
		jlKanji.setBackground(Color.white);

		GridBagLayout gblay = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// A single GridBagConstraints object is reused for all components; setConstraints stores a
		// copy, so changing gbc afterwards does not alter earlier entries.
		Insets insetsNormal = new Insets(2, 5, 3, 5);
		gbc.insets = insetsNormal;

		JPanel jpKanji = new JPanel(new BorderLayout());
		jpKanji.add(jlKanji, BorderLayout.CENTER);
		jpKanji.add(jlStats, BorderLayout.NORTH);
		jpKanji.add(jpYomi, BorderLayout.SOUTH);

		jlKanji.setHorizontalAlignment(SwingConstants.CENTER);

		add(jpKanji);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// gridwidth 1 here and REMAINDER for jpStory put the kanji and the story panel side by
		// side on the first row.
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gblay.setConstraints(jpKanji, gbc);

		JPanel jpStory = new JPanel(new GridLayout(2, 1));

		jpStory.setBorder(BorderFactory
				.createTitledBorder("Hints from the book and story"));

		JScrollPane jspStoryOwn = new JScrollPane(jtaHeisigStoryOwn);
		JScrollPane jspStoryBook = new JScrollPane(jtaHeisigStoryBook);

		// Only the width is pinned at 300 for preferred, minimum and maximum size; each height is
		// kept as the panel reports it.
		Dimension dim = jpStory.getPreferredSize();
		dim.width = 300;
		jpStory.setPreferredSize(dim);

		dim = jpStory.getMinimumSize();
		dim.width = 300;
		jpStory.setMinimumSize(dim);

		dim = jpStory.getMaximumSize();
		dim.width = 300;
		jpStory.setMaximumSize(dim);

		// GridLayout ignores the BorderLayout constraint, so add order alone decides placement:
		// the book story fills the top cell and the own story the bottom.
		jpStory.add(jspStoryBook, BorderLayout.CENTER);
		jpStory.add(jspStoryOwn, BorderLayout.CENTER);

		add(jpStory);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gblay.setConstraints(jpStory, gbc);

		add(show);
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(show, gbc);

		jpHeisig = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 10));
		jpHeisig.setBorder(BorderFactory.createTitledBorder("Heisig"));
		jpHeisig.add(jlHeisigFrameNumber);
		// Locale.equals compares country too, so a locale such as en_US counts as non-English and
		// also shows the localized keyword.
		if (!loc.equals(Locale.ENGLISH))
			jpHeisig.add(jlMeaningLocalized);
		jpHeisig.add(jlMeaningEnglish);
		add(jpHeisig);
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(jpHeisig, gbc);

		add(knownIt);
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// knownIt takes one cell and didntKnowIt ends the row, so the two buttons share a line.
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(knownIt, gbc);

		add(didntKnowIt);
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(didntKnowIt, gbc);

		add(showVocabulary);
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(showVocabulary, gbc);

		// The constraints recorded in gblay only take effect once it is set as the panel's layout.
		this.setLayout(gblay);
		this.gotoModeGuess();
	}

	@Override
	public String getTitle() {
		return "Practice from kanji to keyword";
	}

	@Override
	public void gotoModeGuess() {
		jtaHeisigStoryOwn.setVisible(false);
		jtaHeisigStoryBook.setVisible(false);

		jlMeaningEnglish.setVisible(false);
		jlMeaningLocalized.setVisible(false);
		jlHeisigFrameNumber.setVisible(false);
		if (jpHeisig != null)
			jpHeisig.setVisible(false);

		jpYomi.setVisible(false);

		show.setVisible(true);
		knownIt.setVisible(false);
		didntKnowIt.setVisible(false);

		// The root pane is null until the panel sits in a window; once it does, Enter triggers
		// show in this mode.
		if (getRootPane() != null)
			getRootPane().setDefaultButton(show);

	}

	@Override
	public void gotoModeShow() {
		jtaHeisigStoryBook.setVisible(true);
		jtaHeisigStoryOwn.setVisible(true);
		jlMeaningEnglish.setVisible(true);
		jlMeaningLocalized.setVisible(true);
		jlHeisigFrameNumber.setVisible(true);
		if (jpHeisig != null)
			jpHeisig.setVisible(true);
		jpYomi.setVisible(true);

		show.setVisible(false);
		knownIt.setVisible(true);
		didntKnowIt.setVisible(true);

		// In show mode Enter triggers knownIt instead of show.
		if (getRootPane() != null)
			getRootPane().setDefaultButton(knownIt);
	}

}
