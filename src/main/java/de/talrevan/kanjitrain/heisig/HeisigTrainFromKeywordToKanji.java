/*
 * Swing practice panel that shows a keyword and hides the kanji until the user asks to see it. Its
 * constructors call the superclass, build the layout, and then let the superclass fill the
 * components from the current kanji. initGUI places the inherited components in one GridBagLayout.
 * The panel switches between a guess mode, where the kanji, stories, frame number and readings are
 * hidden behind a show button, and a show mode, where they appear with buttons to mark the guess
 * as known or not known.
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

public class HeisigTrainFromKeywordToKanji extends AbstractKanjiPracticePanel {

	private static final long serialVersionUID = 1L;

	JPanel jpHeisig;

	public HeisigTrainFromKeywordToKanji(List<Kanji> kanjis, Locale loc, boolean countTestResults) {
		// Delegates with showFinalResults set to true.
		this(kanjis, loc, countTestResults, true);
	}

	public HeisigTrainFromKeywordToKanji(List<Kanji> kanjis, Locale loc, boolean countTestResults,
			boolean showFinalResults) {
		super(kanjis, loc, countTestResults, showFinalResults);
		initGUI();
		super.fillComponentsFromKanji();
	}

	private void initGUI() {
		// Scans every installed font, matching the name case-insensitively; if none matches, the
		// label's current font is kept, and either way it is enlarged to 120 point plain.
		Font kanjiFont = null, fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAllFonts();
		// Prefer "Arial Unicode MS" if installed, otherwise keep the label's font
		for (Font font : fonts) {
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS"))
				kanjiFont = font;
		}
		if (kanjiFont == null)
			kanjiFont = jlKanji.getFont();
		jlKanji.setFont(kanjiFont.deriveFont(Font.PLAIN, 120));
		jlKanji.setBackground(Color.WHITE);

		GridBagLayout gblay = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Insets insetsNormal = new Insets(2, 5, 3, 5);
		gbc.insets = insetsNormal;

		JPanel jpKanji = new JPanel(new BorderLayout());
		jpKanji.add(jlKanji, BorderLayout.CENTER);
		jpKanji.add(jlStats, BorderLayout.NORTH);
		jpKanji.add(jpYomi, BorderLayout.SOUTH);
		jlKanji.setHorizontalAlignment(SwingConstants.CENTER);
		add(jpKanji);
		gbc.weighty = 1f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		// Reusing one GridBagConstraints object works because setConstraints stores a copy of it.
		// Width 1 leaves the row open, so the story panel sits to the right of the kanji.
		gblay.setConstraints(jpKanji, gbc);

		JPanel jpStory = new JPanel(new GridLayout(2, 1));
		jpStory.setBorder(BorderFactory.createTitledBorder("Hints from the book and story"));
		JScrollPane jspStoryOwn = new JScrollPane(jtaHeisigStoryOwn), jspStoryBook = new JScrollPane(
				jtaHeisigStoryBook);
		// Limit width of the story panel, otherwise it would grow huge in width.
		Dimension dim = jpStory.getPreferredSize();
		// Only the width is forced to 300 in preferred, minimum and maximum sizes, while each
		// height is kept.
		dim.width = 300;
		jpStory.setPreferredSize(dim);
		dim = jpStory.getMinimumSize();
		dim.width = 300;
		jpStory.setMinimumSize(dim);
		dim = jpStory.getMaximumSize();
		dim.width = 300;
		jpStory.setMaximumSize(dim);
		// GridLayout ignores the BorderLayout constraint, so the order of adding decides the rows:
		// the book story is on top and the own story below.
		jpStory.add(jspStoryBook, BorderLayout.CENTER);
		jpStory.add(jspStoryOwn, BorderLayout.CENTER);
		add(jpStory);
		gbc.weighty = 1f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gblay.setConstraints(jpStory, gbc);

		add(show);
		// Zero vertical weight keeps this row at its natural height, so extra height goes to the
		// kanji and story row.
		gbc.weighty = 0f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(show, gbc);

		jpHeisig = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 10));
		jpHeisig.setBorder(BorderFactory.createTitledBorder("Heisig"));
		jpHeisig.add(jlHeisigFrameNumber);
		// Only an exact match with Locale.ENGLISH hides the localized meaning; Locale.UK, for
		// example, is not equal to it and still shows the label.
		if (!loc.equals(Locale.ENGLISH))
			jpHeisig.add(jlMeaningLocalized); // Not necessary for English to show
		jpHeisig.add(jlMeaningEnglish);
		add(jpHeisig);
		gbc.weighty = 0f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(jpHeisig, gbc);

		add(knownIt);
		gbc.weighty = 0f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Width 1 here and REMAINDER on didntKnowIt put the two answer buttons side by side in one
		// row.
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(knownIt, gbc);

		add(didntKnowIt);
		gbc.weighty = 0f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(didntKnowIt, gbc);

		add(showVocabulary);
		gbc.weighty = 0f;
		gbc.weightx = 1f;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(showVocabulary, gbc);
		
		// The layout manager is installed after the components are added; the constraints already
		// registered on gblay apply once it lays out the panel.
		setLayout(gblay);
		// Every panel starts in guess mode.
		gotoModeGuess();
	}

	@Override
	public String getTitle() {
		return "Practice from keyword to kanji";
	}

	@Override
	public void gotoModeGuess() {
		jlKanji.setVisible(false);
		jtaHeisigStoryBook.setVisible(false);
		jtaHeisigStoryOwn.setVisible(false);
		jlHeisigFrameNumber.setVisible(false);
		jpYomi.setVisible(false);

		show.setVisible(true);
		knownIt.setVisible(false);
		didntKnowIt.setVisible(false);
		// The root pane is null until the panel is inside a window, so the default button is only
		// set once it has one.
		if (getRootPane() != null)
			getRootPane().setDefaultButton(show);
	}

	@Override
	public void gotoModeShow() {
		jlKanji.setVisible(true);
		jtaHeisigStoryOwn.setVisible(true);
		jtaHeisigStoryBook.setVisible(true);
		jlHeisigFrameNumber.setVisible(true);
		jpYomi.setVisible(true);

		show.setVisible(false);
		knownIt.setVisible(true);
		didntKnowIt.setVisible(true);
		if (getRootPane() != null)
			getRootPane().setDefaultButton(knownIt);
	}

}
