/*
 * Panel that shows a given list of Tango entries as a table. The constructor copies the entries
 * into a TangoRecordList, wraps it in a TangoRecordListGui that fills the panel, and restores the
 * table's saved settings from the application properties. saveProperties writes those settings
 * back under the same "ShowVocabularyList" key.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.bizlayer.BizLayerException;
import com.talrevan.bizlayer.DuplicateRecordException;

import de.talrevan.kanjitrain.KanjiTrain;
import de.talrevan.kanjitrain.Tango;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

public class ShowVocabularyList extends JPanel
{
	private static final long serialVersionUID = 1L;
	private List<Tango> tangos = null;
	private TangoRecordListGui jplist = null;
	
	public ShowVocabularyList(List<Tango> tangos)
	{
		this.tangos = tangos;
		initGui();
	}
	
	public void initGui()
	{
		this.setLayout(new BorderLayout());
		TangoRecordList list = new TangoRecordList();
		for (Tango tango : tangos)
		{
			// Entries the list rejects, as duplicates or for other business-layer errors, are
			// skipped silently, so the table can have fewer rows than the input list.
			try
			{
				list.addRecord(new TangoRecordListElement(tango));
			}
			catch (DuplicateRecordException e)
			{
			}
			catch (BizLayerException e)
			{
			}
		}
		jplist = new TangoRecordListGui(list);
		this.add(jplist, BorderLayout.CENTER);
		jplist.loadFromProperties(KanjiTrain.getProperties(), "ShowVocabularyList");
	}
	
	public void saveProperties()
	{
		jplist.saveToProperties(KanjiTrain.getProperties(), "ShowVocabularyList");
	}
}
