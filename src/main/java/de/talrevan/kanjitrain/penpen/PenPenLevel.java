/*
 * A named list of practice words; list views show its levelName, and levels sort by levelName
 * through MiscHelper.compareNullTolerant.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.utils.MiscHelper;

import java.util.ArrayList;

public class PenPenLevel implements Comparable<PenPenLevel>
{
    ArrayList<PenPenEntry> penPenEntries;
    String levelName;

    @Override
    public String toString()
    {
        return this.levelName;
    }

    @Override
    public int compareTo(PenPenLevel other)
    {
        return MiscHelper.compareNullTolerant(this.levelName, other.levelName);
    }
}
