/*
 * Opens an information dialog when the user clicks a label that shows a kanji. It searches all
 * loaded kanji for one whose text exactly equals the label text. If one matches, it shows that
 * kanji in show mode with the German locale.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.gui.dialogs.DlgUseJPanel;

import de.talrevan.kanjitrain.Kanji;
import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.heisig.HeisigTrainFromKanjiToKeyword;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JLabel;

class KanjiMouseAdapter extends MouseAdapter {
	@Override
	public void mouseClicked(MouseEvent me) {
		// The event source must be a JLabel; any other component throws ClassCastException.
		String ji = ((JLabel)me.getSource()).getText();
		Kanji found = null;				    	
		for ( Kanji kanji : KanjiTrain.getKanjidata().getKanjis() ) {
			if ( kanji.getKanji().equals(ji) ) {
				found = kanji;
				break;
			}
		}
		
		// When no kanji matches, the click has no effect.
		if ( found != null ) {
			ArrayList<Kanji> kanjis = new ArrayList<Kanji>(1);
			kanjis.add(found);
			HeisigTrainFromKanjiToKeyword jp = new HeisigTrainFromKanjiToKeyword( kanjis , Locale.GERMAN , true ); 
			jp.gotoModeShow();
			DlgUseJPanel dlg = new DlgUseJPanel( KanjiTrain.getFrame() , "Kanjiinfo" , true , KanjiTrain.getProperties() , "PracticeWindow" , jp , null );
			dlg.setVisible(true);						
		}
	}
}
