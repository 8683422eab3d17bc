package de.talrevan.kanjitrain.jaxb.tango;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB scans this registry for factory methods when a context is built from the classes of this
 * package.
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: de.talrevan.kanjitrain.jaxb.tango
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Tango }
     * 
     */
    public Tango createTango()
    {
        return new Tango();
    }

    /**
     * Create an instance of {@link Vocabulary }
     * 
     */
    public Vocabulary createVocabulary()
    {
        return new Vocabulary();
    }

}
