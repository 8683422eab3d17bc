package de.talrevan.kanjitrain.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new HeisigMeaning object.
	 */
	public HeisigMeaning createHeisigMeaning() {
		// Every method only calls the no-argument constructor, so new objects start with null
		// fields, a false result flag and lists that are created on first access.
		return new HeisigMeaning();
	}

	/**
	 * Create a new Kanji object.
	 */
	public Kanji createKanji() {
		return new Kanji();
	}

	/**
	 * Create a new Kanjis object.
	 */
	public Kanjis createKanjis() {
		return new Kanjis();
	}

	/**
	 * Create a new GuessTime object.
	 */
	public GuessTime createGuessTime() {
		return new GuessTime();
	}

}
