/*
 * The root vocabulary element for JAXB, holding a list of Tango words that is created on the first
 * getTango call; callers change the content by editing the returned list directly.
 */
package de.talrevan.kanjitrain.jaxb.tango;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tango" })
@XmlRootElement(name = "vocabulary")
public class Vocabulary
{
    protected List<Tango> tango;

    public List<Tango> getTango()
    {
        if (tango == null)
        {
            tango = new ArrayList<Tango>();
        }
        return this.tango;
    }
}
