/*
 * One practice word with kanji, kana and English text. Two entries are equal when all three fields
 * match under MiscHelper.equalsNullTolerant. equals(Object) passes only PenPenEntry arguments on
 * to the typed overload, so List.contains and List.remove find entries by content.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.utils.MiscHelper;

public class PenPenEntry
{
    String kanji;
    String hiragana;
    String english;

    public boolean equals(PenPenEntry other)
    {
        if (!MiscHelper.equalsNullTolerant(other.kanji, this.kanji))
        {
            return false;
        }
        if (!MiscHelper.equalsNullTolerant(other.hiragana, this.hiragana))
        {
            return false;
        }
        if (!MiscHelper.equalsNullTolerant(other.english, this.english))
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof PenPenEntry)
        {
            return this.equals((PenPenEntry) other);
        }
        return false;
    }
}
