/*
 * Lets the user pick one or more vocabulary levels and the fields to reveal at the start of each
 * guess, then runs a PenPenPracticePanel drill for each selected level. The four checkboxes are
 * read from the properties under the given key prefix when the panel is built, and saveProperties
 * writes them back under the same keys. Begin copies and shuffles each level's entries, so the
 * drill's removals never touch the level itself, and opens one dialog per level in ascending index
 * order.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.NullSavePropertyWrapper;

import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.Tango;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class PenPenTrainPanel extends JPanel {
	NullSavePropertyWrapper properties;
	
	String propKeyPrefix;
	
	private static final long serialVersionUID = 1L;
	
	JButton start;
	JButton leave;
	JList levelList;
	
	JCheckBox jcbShowKanjiAtStart;
	JCheckBox jcbShowHiraganaAtStart;
	JCheckBox jcbShowRomajiAtStart;
	JCheckBox jcbShowTranslationAtStart;
	

	/**
	 * Each checkbox key is the prefix followed by the checkbox field's name; for example, prefix
	 * "penpen." gives "penpen.jcbShowKanjiAtStart".
	 */
	public PenPenTrainPanel(final NullSavePropertyWrapper properties, final String propKeyPrefix) {
		this.properties = properties;
		this.propKeyPrefix = propKeyPrefix;
		this.initGUI();
	}
	
	private void initGUI() {
		this.start = new JButton("Begin");
		this.leave = new JButton("Leave");
		
		this.jcbShowKanjiAtStart = new JCheckBox("Kanji");
		this.jcbShowHiraganaAtStart = new JCheckBox("Kana");
		this.jcbShowRomajiAtStart = new JCheckBox("Romaji");
		this.jcbShowTranslationAtStart = new JCheckBox("Translation");
		
		final JPanel jpShowAtStart = new JPanel(new GridLayout(1, 4));
		jpShowAtStart.setBorder(BorderFactory.createTitledBorder("Start your guesses showing"));
		jpShowAtStart.add(this.jcbShowKanjiAtStart);
		jpShowAtStart.add(this.jcbShowHiraganaAtStart);
		jpShowAtStart.add(this.jcbShowRomajiAtStart);
		jpShowAtStart.add(this.jcbShowTranslationAtStart);
		
		// Must run after the checkboxes exist, since it sets their state; the defaults show only
		// the kanji at start.
		this.loadProperties();
		
		this.leave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ae) {
				// Ends the whole application, not just this panel.
				KanjiTrain.endApplication();
			}
		});
		
		this.start.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ae) {
				// levelList is only read when Begin is clicked, by which time this method has
				// created it further down; JList returns the indices in ascending order.
				final int[] levelsSelected = PenPenTrainPanel.this.levelList.getSelectedIndices();
		
				if (levelsSelected == null || levelsSelected.length == 0) {
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "Choose a PenPen-Level before proceeding", "No level selected", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// Each selected level is looked up by index in the same global model that
				// levelList displays, then drilled in turn with the checkbox states read at that
				// point.
				for(final int levelIndex : levelsSelected) {
					PenPenLevel levelToTest = (PenPenLevel)KanjiTrain.getPenPenData().getElementAt(levelIndex);
					// A fresh copy, so the practice panel can remove and shuffle entries without
					// changing the level's own list.
					ArrayList<Tango> entriesToTest = new ArrayList<Tango>(levelToTest.penPenEntries.size()); 
					for(Tango entry : levelToTest.penPenEntries) {
						entriesToTest.add(entry);
					}
					
					Collections.shuffle(entriesToTest);
					
					final PenPenPracticePanel penpenPracticePanel  = new PenPenPracticePanel(entriesToTest, 
						PenPenTrainPanel.this.jcbShowKanjiAtStart.isSelected(),
						PenPenTrainPanel.this.jcbShowHiraganaAtStart.isSelected(),
						PenPenTrainPanel.this.jcbShowRomajiAtStart.isSelected(),
						PenPenTrainPanel.this.jcbShowTranslationAtStart.isSelected());
					
					if (penpenPracticePanel != null) {
						final JButton close = new JButton("Close Level");
						final ArrayList<JButton> buttons = new ArrayList<JButton>(1);
						buttons.add(close);
					
						final DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(), levelToTest.levelName, true, KanjiTrain.getProperties(), "PenPenPracticeWindow", penpenPracticePanel, buttons);
						// Called after the dialog exists, so the level name in its title becomes
						// the prefix of the remaining-count title.
						penpenPracticePanel.setMasterDlg(dlg);
						dlg.setVisible(true);
					}
				}
				
			}
		});
		
		// Multiple interval selection lets any set of levels be drilled one after another from a
		// single Begin click.
		this.levelList = new JList(KanjiTrain.getPenPenData());
		this.levelList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrollLevelList = new JScrollPane(this.levelList);
		
		final JPanel jpCenter = new JPanel(new GridLayout(1, 1));
		final JPanel jpSouth = new JPanel(new BorderLayout());
		final JPanel jpButtons = new JPanel(new GridLayout(1, 2));
		
		jpCenter.add(scrollLevelList);
		
		jpButtons.add(this.start);
		jpButtons.add(this.leave);
		
		jpSouth.add(jpShowAtStart, BorderLayout.CENTER);
		jpSouth.add(jpButtons, BorderLayout.SOUTH);
		
		this.setLayout(new BorderLayout());
		this.add(jpCenter, BorderLayout.CENTER);
		this.add(jpSouth, BorderLayout.SOUTH);
	}
	
	/**
	 * Writes the same four keys that loadProperties reads.
	 */
	public void saveProperties() {
		this.properties.setProperty(this.propKeyPrefix+"jcbShowKanjiAtStart", this.jcbShowKanjiAtStart.isSelected());
		this.properties.setProperty(this.propKeyPrefix+"jcbShowHiraganaAtStart", this.jcbShowHiraganaAtStart.isSelected());
		this.properties.setProperty(this.propKeyPrefix+"jcbShowRomajiAtStart", this.jcbShowRomajiAtStart.isSelected());
		this.properties.setProperty(this.propKeyPrefix+"jcbShowTranslationAtStart", this.jcbShowTranslationAtStart.isSelected());
	}
	
	public void loadProperties() {
		this.jcbShowKanjiAtStart.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix+"jcbShowKanjiAtStart", true));
		this.jcbShowHiraganaAtStart.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix+"jcbShowHiraganaAtStart", false));
		this.jcbShowRomajiAtStart.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix+"jcbShowRomajiAtStart", false));
		this.jcbShowTranslationAtStart.setSelected(this.properties.getBooleanProperty(this.propKeyPrefix+"jcbShowTranslationAtStart", false));		
	}
	
	
	
}
