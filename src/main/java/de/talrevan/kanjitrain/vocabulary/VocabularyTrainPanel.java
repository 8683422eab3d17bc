/*
 * Start panel of the vocabulary trainer. It lists the lessons, lets the user choose which fields
 * are shown when a guess starts, and offers three buttons. Begin opens one practice dialog after
 * another, one for each selected lesson, with its entries shuffled. Remove deletes the selected
 * lessons after the user confirms. Leave ends the application. The four checkbox states are loaded
 * from the property wrapper when the panel is built and written back by saveProperties, each under
 * propKeyPrefix plus the checkbox field name.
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class VocabularyTrainPanel extends JPanel
{
	NullSavePropertyWrapper properties;
	/**
	 * Put in front of every property key, so that several panels can share one properties object
	 * without their keys clashing.
	 */
	String propKeyPrefix;
	
	private static final long serialVersionUID = 1L;
	JButton start;
	JButton remove;
	JButton leave;
	/**
	 * Shows the vocabulary data directly as its model, so lessons removed from that data disappear
	 * from the list.
	 */
	JList levelList;
	JCheckBox jcbShowKanjiAtStart;
	JCheckBox jcbShowHiraganaAtStart;
	JCheckBox jcbShowRomajiAtStart;
	JCheckBox jcbShowTranslationAtStart;
	
	/**
	 * Both fields must be set before initGUI, because initGUI calls loadProperties, which reads
	 * them.
	 */
	public VocabularyTrainPanel(NullSavePropertyWrapper properties, String propKeyPrefix)
	{
		this.properties = properties;
		this.propKeyPrefix = propKeyPrefix;
		initGUI();
	}
	
	private void initGUI()
	{
		start = new JButton("Begin");
		remove = new JButton("Remove");
		leave = new JButton("Leave");
		jcbShowKanjiAtStart = new JCheckBox("Kanji");
		jcbShowHiraganaAtStart = new JCheckBox("Kana");
		jcbShowRomajiAtStart = new JCheckBox("Romaji");
		jcbShowTranslationAtStart = new JCheckBox("Translation");
		JPanel jpShowAtStart = new JPanel(new GridLayout(1, 4));
		jpShowAtStart.setBorder(BorderFactory.createTitledBorder("Start your guesses showing"));
		jpShowAtStart.add(jcbShowKanjiAtStart);
		jpShowAtStart.add(jcbShowHiraganaAtStart);
		jpShowAtStart.add(jcbShowRomajiAtStart);
		jpShowAtStart.add(jcbShowTranslationAtStart);
		
		// Called only after all four checkboxes exist, since loadProperties sets their states.
		loadProperties();
		
		leave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				KanjiTrain.endApplication();
			}
		});
		
		start.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Several lessons can be selected at once because the list allows multiple
				// intervals.
				int[] levelsSelected = levelList.getSelectedIndices();
				if ((levelsSelected == null) || (levelsSelected.length == 0))
				{
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "Choose a lesson before proceeding", "No lesson selected", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// Each selected lesson gets its own dialog, opened in turn, in the order of the
				// selected indices.
				for (int levelIndex : levelsSelected)
				{
					// The lesson is looked up by the name shown at that list index.
					List<Tango> entriesToTest = KanjiTrain.getVocabularydata().getTangosOfLesson((String) KanjiTrain.getVocabularydata().getElementAt(levelIndex));
					// Shuffles the list returned for the lesson in place, so the entries come up
					// in a new order each session.
					Collections.shuffle(entriesToTest);
					PenPenPracticePanel penpenPracticePanel = new PenPenPracticePanel(entriesToTest, jcbShowKanjiAtStart.isSelected(), jcbShowHiraganaAtStart.isSelected(), jcbShowRomajiAtStart.isSelected(), jcbShowTranslationAtStart.isSelected());
					if (penpenPracticePanel != null)
					{
						JButton close = new JButton("Close Level");
						ArrayList<JButton> buttons = new ArrayList<JButton>(1);
						buttons.add(close);
						// The dialog is titled with the lesson name and keeps its window settings
						// under the "PenPenPracticeWindow" key.
						DlgUseJPanel dlg = new DlgUseJPanel(KanjiTrain.getFrame(), (String) KanjiTrain.getVocabularydata().getElementAt(levelIndex), true, KanjiTrain.getProperties(), "PenPenPracticeWindow", penpenPracticePanel, buttons);
						// The practice panel is given its dialog before it is shown, so the panel
						// can refer to its own dialog.
						penpenPracticePanel.setMasterDlg(dlg);
						dlg.setVisible(true);
					}
				}
			}
		});
		
		remove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				int[] levelsSelected = levelList.getSelectedIndices();
				if ((levelsSelected == null) || (levelsSelected.length == 0))
				{
					JOptionPane.showMessageDialog(KanjiTrain.getFrame(), "Choose a lesson to remove from the vocabulary", "No lesson selected", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if (JOptionPane.showConfirmDialog(KanjiTrain.getFrame(), "Are you sure you want to remove the\nselected lesson(s) from the vocabulary?", "Confirm please", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				{
					return;
				}
				
				// Names are collected before any removal, because removing a lesson shifts the
				// indices of the lessons after it. For example, with indices 1 and 2 selected,
				// removing index 1 first would move the lesson at index 2 to index 1.
				ArrayList<String> lessonsToRemove = new ArrayList<String>(levelsSelected.length);
				
				for (int levelIndex : levelsSelected)
				{
					lessonsToRemove.add((String) KanjiTrain.getVocabularydata().getElementAt(levelIndex));
				}
				
				for (String lessonToRemove : lessonsToRemove)
				{
					KanjiTrain.getVocabularydata().removeLesson(lessonToRemove);
				}
				// The old selected indices no longer match the lessons now in the list, so the
				// selection is cleared.
				levelList.clearSelection();
			}
		});
		
		levelList = new JList(KanjiTrain.getVocabularydata());
		levelList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrollLevelList = new JScrollPane(levelList);
		JPanel jpCenter = new JPanel(new GridLayout(1, 1));
		JPanel jpSouth = new JPanel(new BorderLayout());
		JPanel jpButtons = new JPanel(new GridLayout(1, 3));
		jpCenter.add(scrollLevelList);
		jpButtons.add(start);
		jpButtons.add(remove);
		jpButtons.add(leave);
		jpSouth.add(jpShowAtStart, BorderLayout.CENTER);
		jpSouth.add(jpButtons, BorderLayout.SOUTH);
		this.setLayout(new BorderLayout());
		this.add(jpCenter, BorderLayout.CENTER);
		this.add(jpSouth, BorderLayout.SOUTH);
	}
	
	/**
	 * Writes the four checkbox states under the same keys that loadProperties reads.
	 */
	public void saveProperties()
	{
		properties.setProperty(propKeyPrefix + "jcbShowKanjiAtStart", jcbShowKanjiAtStart.isSelected());
		properties.setProperty(propKeyPrefix + "jcbShowHiraganaAtStart", jcbShowHiraganaAtStart.isSelected());
		properties.setProperty(propKeyPrefix + "jcbShowRomajiAtStart", jcbShowRomajiAtStart.isSelected());
		properties.setProperty(propKeyPrefix + "jcbShowTranslationAtStart", jcbShowTranslationAtStart.isSelected());
	}
	
	/**
	 * Without a saved value, only Kanji starts out shown and Kana, Romaji and Translation start
	 * out hidden.
	 */
	public void loadProperties()
	{
		jcbShowKanjiAtStart.setSelected(properties.getBooleanProperty(propKeyPrefix + "jcbShowKanjiAtStart", true));
		jcbShowHiraganaAtStart.setSelected(properties.getBooleanProperty(propKeyPrefix + "jcbShowHiraganaAtStart", false));
		jcbShowRomajiAtStart.setSelected(properties.getBooleanProperty(propKeyPrefix + "jcbShowRomajiAtStart", false));
		jcbShowTranslationAtStart.setSelected(properties.getBooleanProperty(propKeyPrefix + "jcbShowTranslationAtStart", false));
	}
}
