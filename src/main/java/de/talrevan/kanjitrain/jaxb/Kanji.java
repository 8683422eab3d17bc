package de.talrevan.kanjitrain.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Kanji with its stories, meanings, guesses and readings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kanji", propOrder = {"storyBook", "storyOwn", "heisigMultiLangMeaning", "guesses", "onYomi", "kunYomi"})
public class Kanji {

	protected String storyBook;
	protected String storyOwn;
	protected List<HeisigMeaning> heisigMultiLangMeaning;
	protected List<GuessTime> guesses;
	// Each reading is a repeated element; the getters create an empty list on first access, so
	// they never return null.
	protected List<String> onYomi, kunYomi;
	// heisigOrder and kanji are XML attributes rather than elements, which is why propOrder does
	// not list them.
	@XmlAttribute
	protected BigInteger heisigOrder;
	@XmlAttribute
	protected String kanji;

	/**
	 * @return Story from Heisig. Typically contains the English meaning as well as hints.
	 */
	public String getStoryBook() {
		return storyBook;
	}

	public void setStoryBook(String value) {
		this.storyBook = value;
	}

	/**
	 * @return Own story with own hints.
	 */
	public String getStoryOwn() {
		return storyOwn;
	}

	public void setStoryOwn(String value) {
		this.storyOwn = value;
	}

	/**
	 * Gets the value of the heisigMultiLangMeaning property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the heisigMultiLangMeaning property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getHeisigMultiLangMeaning().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link HeisigMeaning }
	 * 
	 */
	public List<HeisigMeaning> getHeisigMultiLangMeaning() {
		if (heisigMultiLangMeaning == null) {
			heisigMultiLangMeaning = new ArrayList<HeisigMeaning>();
		}
		return this.heisigMultiLangMeaning;
	}

	// Returns the live list, so callers record a guess by adding to it directly; a kanji with no
	// guesses yields an empty list.
	public List<GuessTime> getGuesses() {
		if (guesses == null) {
			guesses = new ArrayList<GuessTime>();
		}
		return this.guesses;
	}

	public List<String> getOnYomi() {
		if (onYomi == null) {
			onYomi = new ArrayList<String>();
		}
		return this.onYomi;
	}

	public List<String> getKunYomi() {
		if (kunYomi == null) {
			kunYomi = new ArrayList<String>();
		}
		return this.kunYomi;
	}

	/**
	 * @return Heisig order number, to identify kanji.
	 */
	public BigInteger getHeisigOrder() {
		return heisigOrder;
	}

	public void setHeisigOrder(BigInteger value) {
		this.heisigOrder = value;
	}

	public String getKanji() {
		return kanji;
	}

	public void setKanji(String value) {
		this.kanji = value;
	}

}
