package de.talrevan.kanjitrain.jaxb.kanji;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.talrevan.kanjitrain.jaxb.kanji package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for package: de.talrevan.kanjitrain.jaxb.kanji
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of de.talrevan.kanjitrain.jaxb.kanji.HeisigMeaning
     *
     */
    public HeisigMeaning createHeisigMeaning() {
        // Each create method returns a new instance on every call, never a shared one, so callers
        // may fill it in without affecting other results.
        return new HeisigMeaning();
    }

    /**
     * Create an instance of de.talrevan.kanjitrain.jaxb.kanji.Kanjis
     *
     */
    public Kanjis createKanjis() {
        // This factory sets no values itself; a new object starts in whatever state its
        // no-argument constructor leaves.
        return new Kanjis();
    }

    /**
     * Create an instance of de.talrevan.kanjitrain.jaxb.kanji.Kanji
     *
     */
    public Kanji createKanji() {
        return new Kanji();
    }

    /**
     * Create an instance of de.talrevan.kanjitrain.jaxb.kanji.GuessTime
     *
     */
    public GuessTime createGuessTime() {
        return new GuessTime();
    }

}
