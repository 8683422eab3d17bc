/*
 * Opens details for a kanji when one of the character labels is clicked. The event source must be
 * a JLabel. Its text is compared with each Kanji from KanjiTrain.getKanjidata(), and the first
 * match goes into a one-element list. That list is shown in a HeisigTrainFromKanjiToKeyword panel
 * after gotoModeShow, inside a DlgUseJPanel dialog. Text that matches no kanji opens nothing.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.gui.dialogs.DlgUseJPanel;

import de.talrevan.kanjitrain.Kanji;
import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.heisig.HeisigTrainFromKanjiToKeyword;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JLabel;

class KanjiMouseAdapter extends MouseAdapter
{
    @Override
    public void mouseClicked(MouseEvent me)
    {
        String ji = ((JLabel) me.getSource()).getText();

        Kanji found = null;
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
}
