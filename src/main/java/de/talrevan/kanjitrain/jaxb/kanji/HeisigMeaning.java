package de.talrevan.kanjitrain.jaxb.kanji;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class to hold the Heisig meanings of a kanji, in multiple languages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "heisigMeaning", propOrder = { "languageIso639", "meaning" })
public class HeisigMeaning {

	// Both fields are child elements written in propOrder order, and each stays null when its
	// element is missing.
	protected String languageIso639;
	protected String meaning;

	/**
	 * @return Language code according to ISO 639.
	 */
	public String getLanguageIso639() {
		return languageIso639;
	}

	public void setLanguageIso639(String value) {
		this.languageIso639 = value;
	}

	/**
	 * @return Meaning according to language.
	 */
	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String value) {
		this.meaning = value;
	}

}
