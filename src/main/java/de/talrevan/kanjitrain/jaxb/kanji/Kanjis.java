package de.talrevan.kanjitrain.jaxb.kanji;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of all kanjis.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "kanji" })
@XmlRootElement(name = "kanjis")
public class Kanjis {

	// Each entry is written as a repeated kanji element under the kanjis root element.
	protected List<Kanji> kanji;

	/**
	 * Gets the value of the kanji property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the kanji property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getKanji().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Kanji }
	 * 
	 */
	public List<Kanji> getKanji() {
		// A document with no kanji elements yields an empty list here rather than null, so callers
		// can iterate without a check.
		if (kanji == null) {
			kanji = new ArrayList<Kanji>();
		}
		return this.kanji;
	}

}
