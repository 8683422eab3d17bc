/*
 * Adapts one Tango to a row of TangoRecordList, giving its kanji, kana, translation and lesson
 * name as column values. Romaji are computed from the kana each time column 2 is read and are not
 * stored. Ordering and equality are passed on to the wrapped Tango objects. createNewListElement
 * makes a new element from the Tango's clone.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.bizlayer.SortableRecordListElementReadOnly;
import com.talrevan.utils.KanjiHelper;

import de.talrevan.kanjitrain.Tango;

public class TangoRecordListElement extends SortableRecordListElementReadOnly<TangoRecordListElement>
{
	private static final long serialVersionUID = 1L;
	
	private Tango dataobject;
	
	public TangoRecordListElement(Tango dataobject)
	{
		this.dataobject = dataobject;
	}
	
	public int compareTo(Object obj)
	{
		if (obj instanceof TangoRecordListElement)
		{
			return compareTo((TangoRecordListElement) obj);
		}
		else
		{
			// Any object of another type gets 1, so this element counts as greater than that
			// object.
			return 1;
		}
	}
	
	// Compares the other element against this one, giving reverse order
	public int compareTo(TangoRecordListElement obj)
	{
		return obj.dataobject.compareTo(dataobject);
	}
	
	public Object getColumnValue(int iColumn)
	{
		switch (iColumn)
		{
			case 0:
				return dataobject.getKanji();
			case 1:
				return dataobject.getKana();
			case 2:
				// Computed anew on each call, so it always follows the current kana.
				return KanjiHelper.convertKanaToRomaji(dataobject.getKana());
			case 3:
				return dataobject.getTranslation();
			case 4:
				return dataobject.getLessonName();
			default:
				return null;
		}
	}
	
	public boolean equals(TangoRecordListElement obj)
	{
		return dataobject.equals(obj.dataobject);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// instanceof is false for null, so a null argument returns false.
		if (obj instanceof TangoRecordListElement)
		{
			return equals((TangoRecordListElement) obj);
		}
		else
		{
			return false;
		}
	}
	
	@Override
	protected TangoRecordListElement createNewListElement()
	{
		return new TangoRecordListElement(dataobject.clone());
	}
}
