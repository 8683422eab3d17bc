/*
 * Read-only table model for vocabulary entries with five string columns: Kanji, Kana, Romaji,
 * Translation and Lesson. The constructor searches the installed fonts for Arial Unicode MS and,
 * if it finds it, keeps a plain 24-point version. Column 0 returns a RendererBigger built with
 * that font, so kanji are drawn larger than the rest of the table. Other columns return null.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.bizlayer.SmallRecordListReadOnly;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class TangoRecordList extends SmallRecordListReadOnly<TangoRecordListElement>
{
	private static final long serialVersionUID = 1L;
	
	public TangoRecordList()
	{
		super();
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		// The loop does not break, so the last matching font is kept; if none matches, f stays
		// null and the renderer is built with a null font.
		for (Font font : fonts)
		{
			if (font.getFontName().equalsIgnoreCase("Arial Unicode MS"))
			{
				f = font;
			}
		}
		if (f != null)
		{
			f = f.deriveFont(Font.PLAIN, 24.0f);
		}
	}
	
	public int getColumnCount()
	{
		return 5;
	}
	
	public String getColumnName(int iColumn)
	{
		switch (iColumn)
		{
			case 0:
				return "Kanji";
			case 1:
				return "Kana";
			case 2:
				return "Romaji";
			case 3:
				return "Translation";
			case 4:
				return "Lesson";
			default:
				// Any index outside 0 to 4 yields null here and in getColumnClass.
				return null;
		}
	}
	
	public Class<?> getColumnClass(int iColumn)
	{
		switch (iColumn)
		{
			case 0:
				return String.class;
			case 1:
				return String.class;
			case 2:
				return String.class;
			case 3:
				return String.class;
			case 4:
				return String.class;
			default:
				return null;
		}
	}
	
	private Font f;
	private RendererBigger rendererBigger;
	
	public Object getColumnRenderDocument(int iColumn)
	{
		switch (iColumn)
		{
			case 0:
				// The renderer is created on first request and then reused for every later call.
				if (rendererBigger == null)
				{
					rendererBigger = new RendererBigger(f);
				}
				return rendererBigger;
			default:
				return null;
		}
	}
}
