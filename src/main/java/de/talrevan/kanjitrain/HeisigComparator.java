package de.talrevan.kanjitrain;

import com.talrevan.utils.MiscHelper;

import java.util.Comparator;

/**
 * Compare two {@link Kanji}s based on their {@link Kanji#getHeisigOrder()}.
 * 
 *
 */
class HeisigComparator implements Comparator<Kanji> {

	@Override
	public int compare(Kanji o1, Kanji o2) {
		// Kanjis without a Heisig order return null here, so the compare must tolerate null.
		return MiscHelper.compareNullTolerant(o1.getHeisigOrder(),
				o2.getHeisigOrder());
	}

}
