/*
 * Swing settings panel for starting a kanji practice session. It restores its widget states from a
 * property store while it is being built, and writes them back when saveProperties is called.
 * Pressing Begin checks the inputs and filters the loaded kanjis by Heisig frame range, readings
 * and previous test results. It then shuffles or sorts the matches, cuts them to the requested
 * count, and opens a dialog with the practice panel for the chosen direction. Pressing Leave ends
 * the application.
 */
package de.talrevan.kanjitrain;

import com.talrevan.gui.WarnErrorTextField;
import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.DateHelper;
import com.talrevan.utils.IntegerDocument;
import com.talrevan.utils.NullSavePropertyWrapper;

import de.talrevan.kanjitrain.heisig.HeisigTrainFromKanjiToKeyword;
import de.talrevan.kanjitrain.heisig.HeisigTrainFromKeywordToKanji;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Widgets are created, filled from the properties and laid out in one pass by initGUI; all
 * filtering logic lives in the Begin listener.
 */
public class KanjiTrainPanel extends JPanel {
	/**
	 * Store that loadProperties reads and saveProperties writes; both use keys built from
	 * propKeyPrefix plus the widget's field name.
	 */
	NullSavePropertyWrapper properties;
	/**
	 * Prepended to every key this panel uses, so its settings sit under their own names within the
	 * shared store.
	 */
	String propKeyPrefix;

	/**
	 * The two fields must be assigned before initGUI, because initGUI calls loadProperties, which
	 * reads both of them.
	 */
	public KanjiTrainPanel(final NullSavePropertyWrapper properties, final String propKeyPrefix) {
		this.properties = properties;
		this.propKeyPrefix = propKeyPrefix;

		initGUI();
	}

	private static final long serialVersionUID = 1L;

	private JLabel jlAmountToTest;
	private WarnErrorTextField wtfAmountToTest;
	private IntegerDocument docAmountToTest;

	private JCheckBox jcbRandomize;
	private JCheckBox jcbOnlyWithReadings;
	private JCheckBox jcbCountAsGuesses;

	private JLabel jlHeisigOrderStart;
	private WarnErrorTextField wtfHeisigOrderStart;
	private IntegerDocument docHeisigOrderStart;

	private JLabel jlHeisigOrderEnd;
	private WarnErrorTextField wtfHeisigOrderEnd;
	private IntegerDocument docHeisigOrderEnd;

	private ButtonGroup jbgTestDirection;
	private JRadioButton jrbFromKeywordToKanji;
	private JRadioButton jrbFromKanjiToKeyword;

	private ButtonGroup jbgGuessTimeCriterias;
	private JRadioButton jrbGuessTimeNotUsed;
	private JRadioButton jrbGuessTimeOnlyNotKnown;
	private JRadioButton jrbGuessTimeOnlyNotKnownAndNDaysBack;
	private WarnErrorTextField wtfGuessTimeDaysBack;
	private IntegerDocument docGuessTimeDaysBack;
	private JLabel jlGuessTimeOnlyNotKnownAndNDaysBack;

	JButton start;
	JButton leave;

	private void initGUI() {

		this.jlAmountToTest = new JLabel("Number of Kanjis to practice: ");
		this.wtfAmountToTest = new WarnErrorTextField(3);
		// An empty amount field is not an error: the Begin handler then keeps every matching
		// kanji.
		this.docAmountToTest = new IntegerDocument(0, 9999);
		this.wtfAmountToTest.setDocument(this.docAmountToTest);

		this.jcbRandomize = new JCheckBox("Randomize order");
		this.jcbOnlyWithReadings = new JCheckBox("Only include Kanjis where readings have been entered");
		this.jcbCountAsGuesses = new JCheckBox("Remember correct/incorrect test-results of next questionaire");

		this.jlHeisigOrderStart = new JLabel("Start with Heisig frame number: ");
		this.wtfHeisigOrderStart = new WarnErrorTextField(3);
		// An empty start field is read as frame 0 by the Begin handler, and an empty end field as
		// 999999, so leaving both empty covers every numbered kanji.
		this.docHeisigOrderStart = new IntegerDocument(0, 9999);
		this.wtfHeisigOrderStart.setDocument(this.docHeisigOrderStart);

		this.jlHeisigOrderEnd = new JLabel("End with Heisig frame number: ");
		this.wtfHeisigOrderEnd = new WarnErrorTextField(3);
		this.docHeisigOrderEnd = new IntegerDocument(0, 9999);
		this.wtfHeisigOrderEnd.setDocument(this.docHeisigOrderEnd);

		this.jbgTestDirection = new ButtonGroup();
		this.jrbFromKeywordToKanji = new JRadioButton("From keyword to kanji");
		this.jrbFromKanjiToKeyword = new JRadioButton("From kanji to keyword");
		this.jbgTestDirection.add(this.jrbFromKeywordToKanji);
		this.jbgTestDirection.add(this.jrbFromKanjiToKeyword);

		this.jbgGuessTimeCriterias = new ButtonGroup();
		this.jrbGuessTimeNotUsed = new JRadioButton("Previous test-results don't matter");
		this.jrbGuessTimeOnlyNotKnown = new JRadioButton("Only question kanjis never tested or not known last time");
		this.jrbGuessTimeOnlyNotKnownAndNDaysBack = new JRadioButton(
				"Only question kanjis never tested, not known last time or last tested at least ");
		this.jbgGuessTimeCriterias.add(this.jrbGuessTimeNotUsed);
		this.jbgGuessTimeCriterias.add(this.jrbGuessTimeOnlyNotKnown);
		this.jbgGuessTimeCriterias.add(this.jrbGuessTimeOnlyNotKnownAndNDaysBack);
		// This field is only consulted when the third criterion button is selected; Begin refuses
		// to start if that button is chosen and the field is empty.
		this.wtfGuessTimeDaysBack = new WarnErrorTextField(3);
		this.docGuessTimeDaysBack = new IntegerDocument(1, 9999);
		this.wtfGuessTimeDaysBack.setDocument(this.docGuessTimeDaysBack);
		this.jlGuessTimeOnlyNotKnownAndNDaysBack = new JLabel(" days ago");

		start = new JButton("Begin");
		leave = new JButton("Leave");

		// Must come after all widgets exist, since it calls setSelected and setInitialValue on
		// them; moving it above their creation would dereference null fields.
		this.loadProperties();

		// One constraints object is reused for every component; GridBagLayout copies the
		// constraints on setConstraints, so changing gbc afterwards does not affect components
		// already registered. A gridwidth of REMAINDER ends the current row, while 1 leaves room
		// for the next component on the same row.
		GridBagLayout gblay = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Insets insetsNormal = new Insets(2, 5, 3, 5);
		gbc.insets = insetsNormal;

		this.add(this.jlAmountToTest);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(this.jlAmountToTest, gbc);
		this.add(this.wtfAmountToTest);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(this.wtfAmountToTest, gbc);

		this.add(this.jlHeisigOrderStart);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		// With weighty 1 every row gets extra height; anchoring the start row to the south and the
		// end row (below) to the north pulls the two frame-number rows toward each other instead
		// of spreading them apart.
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gblay.setConstraints(this.jlHeisigOrderStart, gbc);
		this.add(this.wtfHeisigOrderStart);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gblay.setConstraints(this.wtfHeisigOrderStart, gbc);

		this.add(this.jlHeisigOrderEnd);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gblay.setConstraints(this.jlHeisigOrderEnd, gbc);
		this.add(this.wtfHeisigOrderEnd);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gblay.setConstraints(this.wtfHeisigOrderEnd, gbc);

		{
			// The guess-history options get their own titled panel with a separate GridBagLayout,
			// so their rows do not affect the column widths of the outer grid.
			GridBagLayout gblay2 = new GridBagLayout();
			GridBagConstraints gbc2 = new GridBagConstraints();
			Insets insetsNormal2 = new Insets(2, 5, 3, 5);
			gbc2.insets = insetsNormal2;

			JPanel jpGuessTimeCriterias = new JPanel();
			jpGuessTimeCriterias.setBorder(BorderFactory.createTitledBorder("Additional criteria based on previous tests"));
			{
				jpGuessTimeCriterias.add(this.jrbGuessTimeNotUsed);
				gbc2.weighty = 1;
				gbc2.weightx = 1;
				gbc2.fill = GridBagConstraints.NONE;
				gbc2.gridwidth = GridBagConstraints.REMAINDER;
				gbc2.anchor = GridBagConstraints.WEST;
				gblay2.setConstraints(this.jrbGuessTimeNotUsed, gbc2);

				jpGuessTimeCriterias.add(this.jrbGuessTimeOnlyNotKnown);
				gbc2.weighty = 1;
				gbc2.weightx = 1;
				gbc2.fill = GridBagConstraints.NONE;
				gbc2.gridwidth = GridBagConstraints.REMAINDER;
				gbc2.anchor = GridBagConstraints.WEST;
				gblay2.setConstraints(this.jrbGuessTimeOnlyNotKnown, gbc2);

				jpGuessTimeCriterias.add(this.jrbGuessTimeOnlyNotKnownAndNDaysBack);
				gbc2.weighty = 1;
				gbc2.weightx = 1;
				gbc2.fill = GridBagConstraints.NONE;
				// Width 1 for the radio button, the days field and the " days ago" label keeps all
				// three on one line, so they read as a single sentence with the number in it.
				gbc2.gridwidth = 1;
				gbc2.anchor = GridBagConstraints.WEST;
				gblay2.setConstraints(this.jrbGuessTimeOnlyNotKnownAndNDaysBack, gbc2);

				jpGuessTimeCriterias.add(this.wtfGuessTimeDaysBack);
				gbc2.weighty = 1;
				gbc2.weightx = 1;
				gbc2.fill = GridBagConstraints.NONE;
				gbc2.gridwidth = 1;
				gbc2.anchor = GridBagConstraints.WEST;
				gblay2.setConstraints(this.wtfGuessTimeDaysBack, gbc2);

				jpGuessTimeCriterias.add(this.jlGuessTimeOnlyNotKnownAndNDaysBack);
				gbc2.weighty = 1;
				gbc2.weightx = 1;
				gbc2.fill = GridBagConstraints.NONE;
				gbc2.gridwidth = 1;
				gbc2.anchor = GridBagConstraints.WEST;
				gblay2.setConstraints(this.jlGuessTimeOnlyNotKnownAndNDaysBack, gbc2);
			}
			jpGuessTimeCriterias.setLayout(gblay2);
			this.add(jpGuessTimeCriterias);
			gbc.weighty = 1;
			gbc.weightx = 1;
			// Fill BOTH lets the titled box stretch across the full width of its row rather than
			// shrinking to its contents.
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.anchor = GridBagConstraints.WEST;
			gblay.setConstraints(jpGuessTimeCriterias, gbc);
		}

		this.add(this.jcbRandomize);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(this.jcbRandomize, gbc);
		this.add(this.jcbOnlyWithReadings);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(this.jcbOnlyWithReadings, gbc);

		this.add(this.jrbFromKeywordToKanji);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// Same south/north anchor pairing as the frame-number rows, keeping the two direction
		// buttons next to each other.
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gblay.setConstraints(this.jrbFromKeywordToKanji, gbc);
		this.add(this.jrbFromKanjiToKeyword);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gblay.setConstraints(this.jrbFromKanjiToKeyword, gbc);

		this.add(start);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		// Width 1 leaves the rest of this row for Leave, so the two buttons sit side by side.
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(start, gbc);

		this.add(leave);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(leave, gbc);

		this.add(this.jcbCountAsGuesses);
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gblay.setConstraints(this.jcbCountAsGuesses, gbc);

		this.setLayout(gblay);

		start.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				// Nothing can be filtered without loaded data, so the handler stops before reading
				// any of the inputs.
				if (KanjiTrain.getKanjidata().getKanjis().size() == 0) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "Please load or import some kanjis first", "Nothing loaded",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// These defaults apply when a field is empty; for example, start 100 with an empty
				// end selects frames 100 to 999999.
				int heisigStart = 0;
				int heisigEnd = 999999;

				if (!KanjiTrainPanel.this.docHeisigOrderStart.isEmpty()) {
					heisigStart = KanjiTrainPanel.this.docHeisigOrderStart.getSimpleValue();
				}

				if (!KanjiTrainPanel.this.docHeisigOrderEnd.isEmpty()) {
					heisigEnd = KanjiTrainPanel.this.docHeisigOrderEnd.getSimpleValue();
				}

				// Example: start 500 and end 200 would select nothing, so this case is reported as
				// a parameter error instead of as an empty result.
				if (heisigStart > heisigEnd) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "You specified a start that lies after the end",
							"Incompatible parameters", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// The days field is only required for the third criterion; with the other two
				// options an empty days field is ignored.
				if (KanjiTrainPanel.this.jrbGuessTimeOnlyNotKnownAndNDaysBack.isSelected()
						&& KanjiTrainPanel.this.docGuessTimeDaysBack.isEmpty()) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(),
							"You did not specify the number of days ago, a kanji\n"
									+ "must have been tested to count as untested", "Missing parameters",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				final ArrayList<Kanji> kanjisToPractice = new ArrayList<Kanji>();
				for (Kanji kanji : KanjiTrain.getKanjidata().getKanjis()) {
					// Kanjis without a Heisig order are always skipped, even when both frame
					// fields are empty.
					if (kanji.getHeisigOrder() == null || kanji.getHeisigOrder().intValue() < heisigStart
							|| kanji.getHeisigOrder().intValue() > heisigEnd) {
						continue;
					}

					if (KanjiTrainPanel.this.jcbOnlyWithReadings.isSelected()) {
						// A kanji passes the readings filter if it has at least one kun or on
						// reading; a null list counts the same as an empty one.
						if ((kanji.kunYomi == null || kanji.kunYomi.size() == 0) && (kanji.onYomi == null || kanji.onYomi.size() == 0)) {
							continue;
						}
					}

					// The three criterion buttons share one ButtonGroup, so at most one of these
					// branches adds a kanji. If none is selected, nothing is added and the "no
					// kanjis" message follows.
					if (KanjiTrainPanel.this.jrbGuessTimeNotUsed.isSelected()) {
						kanjisToPractice.add(kanji);
					}
					if (KanjiTrainPanel.this.jrbGuessTimeOnlyNotKnown.isSelected() && kanji.isKanjiNotKnownOnLastHeisigTestOrNeverTested()) {
						kanjisToPractice.add(kanji);
					}
					if (KanjiTrainPanel.this.jrbGuessTimeOnlyNotKnownAndNDaysBack.isSelected()) {
						// Under the third criterion, a kanji that was never tested or was not
						// known last time is always kept; otherwise it must have been tested long
						// enough ago.
						if (kanji.isKanjiNotKnownOnLastHeisigTestOrNeverTested()) {
							kanjisToPractice.add(kanji);
							continue;
						}
						// A kanji with no recorded guess time that failed the check above is
						// skipped here, not kept.
						if (kanji.getLatestGuessTime() != null) {
							int daysAgo = DateHelper.substractDatesReturnDays(kanji.getLatestGuessTime().getTimeOfGuess(), new Date());
							// The comparison is strict: with 14 in the field, a daysAgo of 14
							// leaves the kanji out and 15 keeps it.
							if (daysAgo > KanjiTrainPanel.this.docGuessTimeDaysBack.getSimpleValue()) {
								kanjisToPractice.add(kanji);
								continue;
							}
						}
					}

				}

				// Ordering happens before the list is cut down, so the kept kanjis are a random
				// subset when shuffling, and otherwise the first ones in Heisig-comparator order.
				if (KanjiTrainPanel.this.jcbRandomize.isSelected()) {
					Collections.shuffle(kanjisToPractice);
				} else {
					Collections.sort(kanjisToPractice, Kanji.getHeisigComparator());
				}

				int amountToTest = kanjisToPractice.size();

				// This check comes before the trimming step, so an empty result is reported as
				// such rather than as "not enough kanji".
				if (amountToTest == 0) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "There are no kanjis which meet your\n" + "criteria",
							"No kanji", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Example with 40 matches: a requested 25 removes entries from the end until 25
				// remain; a requested 60 shows the warning and keeps all 40. An empty field keeps
				// all matches.
				if (!KanjiTrainPanel.this.docAmountToTest.isEmpty()) {
					if (amountToTest < KanjiTrainPanel.this.docAmountToTest.getSimpleValue()) {
						JOptionPane.showMessageDialog(KanjiTrain.getFrame(),
								"There aren't as many kanjis which meet your criterias\n" + "as you want to practice, only " + amountToTest
										+ "\n" + "will be used", "Not enough kanji", JOptionPane.WARNING_MESSAGE);
					} else {
						amountToTest = KanjiTrainPanel.this.docAmountToTest.getSimpleValue();
					}
					while (kanjisToPractice.size() > amountToTest) {
						kanjisToPractice.remove(kanjisToPractice.size() - 1);
					}
				} else {
					amountToTest = kanjisToPractice.size();
				}

				// Now that we got the kanjis: Start the practice
				AbstractKanjiPracticePanel kanjiPracticePanel = null;
				// The direction buttons also share a ButtonGroup; both practice panels receive the
				// list, a German locale and whether results are to be recorded.
				if (KanjiTrainPanel.this.jrbFromKeywordToKanji.isSelected()) {
					kanjiPracticePanel = new HeisigTrainFromKeywordToKanji(kanjisToPractice, Locale.GERMAN,
							KanjiTrainPanel.this.jcbCountAsGuesses.isSelected());
				}
				if (KanjiTrainPanel.this.jrbFromKanjiToKeyword.isSelected()) {
					kanjiPracticePanel = new HeisigTrainFromKanjiToKeyword(kanjisToPractice, Locale.GERMAN,
							KanjiTrainPanel.this.jcbCountAsGuesses.isSelected());
				}

				// The panel stays null when neither direction button is selected, and then no
				// dialog is opened.
				if (kanjiPracticePanel != null) {
					// The dialog takes the practice panel's title and panel, plus the
					// application's properties and the name "PracticeWindow"; setVisible then
					// shows it.
					DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(), kanjiPracticePanel.getTitle(), true,
							KanjiTrain.getProperties(), "PracticeWindow", kanjiPracticePanel, null);

					dlg.setVisible(true);
				}

			}

		});
		leave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// This handler calls endApplication directly and does not call saveProperties
				// itself.
				KanjiTrain.endApplication();
			}
		});
	}

	/**
	 * Every key here must match the one read in loadProperties; renaming a key on only one side
	 * makes that setting fall back to its default on the next load.
	 */
	public void saveProperties() {
		this.properties.setProperty(this.propKeyPrefix + "jrbFromKanjiToKeyword", this.jrbFromKanjiToKeyword.isSelected());
		this.properties.setProperty(this.propKeyPrefix + "jrbFromKeywordToKanji", this.jrbFromKeywordToKanji.isSelected());

		this.properties.setProperty(this.propKeyPrefix + "jcbRandomize", this.jcbRandomize.isSelected());
		this.properties.setProperty(this.propKeyPrefix + "jcbOnlyWithReadings", this.jcbOnlyWithReadings.isSelected());
		this.properties.setProperty(this.propKeyPrefix + "jcbCountAsGuesses", this.jcbCountAsGuesses.isSelected());

		// The three numeric fields are stored from getIntegerValue, and loadProperties reads them
		// back with getIntegerProperty under the same keys.
		this.properties.setProperty(this.propKeyPrefix + "docAmountToTest", this.docAmountToTest.getIntegerValue());
		this.properties.setProperty(this.propKeyPrefix + "docHeisigOrderStart", this.docHeisigOrderStart.getIntegerValue());
		this.properties.setProperty(this.propKeyPrefix + "docHeisigOrderEnd", this.docHeisigOrderEnd.getIntegerValue());

		this.properties.setProperty(this.propKeyPrefix + "docGuessTimeDaysBack", this.docGuessTimeDaysBack.getIntegerValue());
		this.properties.setProperty(this.propKeyPrefix + "jrbGuessTimeNotUsed", this.jrbGuessTimeNotUsed.isSelected());
		this.properties.setProperty(this.propKeyPrefix + "jrbGuessTimeOnlyNotKnown", this.jrbGuessTimeOnlyNotKnown.isSelected());
		this.properties.setProperty(this.propKeyPrefix + "jrbGuessTimeOnlyNotKnownAndNDaysBack",
				this.jrbGuessTimeOnlyNotKnownAndNDaysBack.isSelected());
	}

	/**
	 * Reads each setting with a default for when it is absent. On a first run this selects
	 * kanji-to-keyword, randomize on, record results on, "previous results don't matter" and 14
	 * days.
	 */
	public void loadProperties() {
		this.docAmountToTest.setInitialValue(this.properties.getIntegerProperty(this.propKeyPrefix + "docAmountToTest"));
		this.docHeisigOrderStart.setInitialValue(this.properties.getIntegerProperty(this.propKeyPrefix + "docHeisigOrderStart"));
		this.docHeisigOrderEnd.setInitialValue(this.properties.getIntegerProperty(this.propKeyPrefix + "docHeisigOrderEnd"));

		// Each pair of defaults marks exactly one button of its group as selected, so a fresh
		// store leaves one direction chosen.
		this.jrbFromKanjiToKeyword.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jrbFromKanjiToKeyword", true));
		this.jrbFromKeywordToKanji.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jrbFromKeywordToKanji", false));

		this.jcbRandomize.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jcbRandomize", true));
		this.jcbOnlyWithReadings.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jcbOnlyWithReadings", false));
		this.jcbCountAsGuesses.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jcbCountAsGuesses", true));

		// This is the only numeric setting with a default; the other three use the one-argument
		// getter.
		this.docGuessTimeDaysBack.setInitialValue(this.properties.getIntegerProperty(this.propKeyPrefix + "docGuessTimeDaysBack", 14));

		this.jrbGuessTimeNotUsed.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jrbGuessTimeNotUsed", true));
		this.jrbGuessTimeOnlyNotKnown.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix + "jrbGuessTimeOnlyNotKnown", false));
		this.jrbGuessTimeOnlyNotKnownAndNDaysBack.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix
				+ "jrbGuessTimeOnlyNotKnownAndNDaysBack", false));
	}

}
