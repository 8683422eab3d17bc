/*
 * One named vocabulary level: its name serves as the list display text, and ordering compares
 * names through MiscHelper.compareNullTolerant.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.utils.MiscHelper;

import de.talrevan.kanjitrain.Tango;

import java.util.ArrayList;

public class PenPenLevel implements Comparable<PenPenLevel> {
	ArrayList<Tango> penPenEntries;
	String levelName;
	
	@Override
	public String toString() {
		return levelName;
	}
	
	@Override
	public int compareTo(PenPenLevel other) {		
		return MiscHelper.compareNullTolerant(levelName, other.levelName);
	}	
}
