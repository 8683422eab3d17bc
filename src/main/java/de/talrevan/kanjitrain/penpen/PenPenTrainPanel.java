/*
 * Builds the level-selection screen: a multi-select list backed by the shared level model from
 * KanjiTrain.getPenPenData(), with Begin and Leave buttons below it. Begin takes the selected
 * indices in ascending order and opens one modal practice dialog per level, each over a shuffled
 * copy of that level's entries. Because each dialog is modal, the next level opens only after the
 * previous dialog is closed. Leave ends the whole application through KanjiTrain.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.gui.dialogs.DlgUseJPanel;
import com.talrevan.utils.NullSavePropertyWrapper;

import de.talrevan.kanjitrain.KanjiTrain;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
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
	
	public PenPenTrainPanel(NullSavePropertyWrapper properties, String propKeyPrefix) {
		this.properties = properties;
		this.propKeyPrefix = propKeyPrefix;
		
		initGUI();		
	}

	private void initGUI() {
		start = new JButton( "Begin" );
		leave = new JButton( "Leave" );
		loadProperties();		
								
		leave.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				KanjiTrain.endApplication();				
			}
		});
		
		start.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// levelList is assigned further down in initGUI, after this listener is built;
				// that works because the field is read only when the button is clicked.
				int levelsSelected[] = levelList.getSelectedIndices();
				// Clicking Begin with nothing selected shows an error dialog and opens no practice
				// window.
				if ( levelsSelected == null || levelsSelected.length == 0 ) {
					JOptionPane.showMessageDialog( KanjiTrain.getFrame() , "Choose a PenPen-Level before proceeding" , "No level selected" , JOptionPane.ERROR_MESSAGE );
					return;
				}
				for ( int levelIndex : levelsSelected ) {
					// The index refers to the same model the JList shows, so the selected row maps
					// straight to a level object.
					PenPenLevel levelToTest = (PenPenLevel) KanjiTrain.getPenPenData().getElementAt(levelIndex);
					// The entries are copied into a new list so that the shuffle below does not
					// reorder the level's own entry list.
					ArrayList<PenPenEntry> entriesToTest = new ArrayList<PenPenEntry>( levelToTest.penPenEntries.size() );
					for ( PenPenEntry entry : levelToTest.penPenEntries ) {
						entriesToTest.add( entry );
					}
					
					Collections.shuffle(entriesToTest);
					PenPenPracticePanel penpenPracticePanel = new PenPenPracticePanel( entriesToTest );
					if ( penpenPracticePanel != null ) {
						JButton close = new JButton("Close Level");						
						ArrayList<JButton> buttons = new ArrayList<JButton> (1);
						buttons.add(close);
						// The dialog is modal, so setVisible blocks until it is closed. If levels
						// 0 and 2 are selected, level 2 opens only after level 0's dialog is
						// dismissed.
						DlgUseJPanel dlg = new DlgUseJPanel( KanjiTrain.getFrame() , levelToTest.levelName , true , KanjiTrain.getProperties() , "PenPenPracticeWindow" , penpenPracticePanel , buttons );
						dlg.setVisible(true);
					}
				}
			}
		});
		
		levelList = new JList( KanjiTrain.getPenPenData() );
		// Multiple intervals let the user pick non-adjacent levels, and each one is practiced in
		// turn.
		levelList.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		JScrollPane scrollLevelList = new JScrollPane(levelList);
		JPanel jpCenter = new JPanel( new GridLayout( 1 , 1 ) );
		JPanel jpSouth = new JPanel( new GridLayout( 1 , 2 ) );
	
		jpCenter.add(scrollLevelList);
		jpSouth.add(start);
		jpSouth.add(leave);
		this.setLayout( new BorderLayout() );
		this.add( jpCenter , BorderLayout.CENTER );
		this.add( jpSouth  , BorderLayout.SOUTH );
	}

	public void saveProperties() {
		
	}

	public void loadProperties() {
		
	}

}
