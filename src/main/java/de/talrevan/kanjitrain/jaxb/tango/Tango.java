/*
 * Holds one vocabulary word for JAXB. With FIELD access the protected fields themselves are
 * mapped, not the getters and setters. kanji, kana and translation become child elements, written
 * in that order, and lessonName is written as an XML attribute instead of an element.
 */
package de.talrevan.kanjitrain.jaxb.tango;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tango", propOrder = { "kanji", "kana", "translation" })
public class Tango
{

    protected String kanji;
    protected String kana;
    protected String translation;
    @XmlAttribute
    protected String lessonName;

    public String getKanji()
    {
        return kanji;
    }

    public void setKanji(String value)
    {
        this.kanji = value;
    }

    public String getKana()
    {
        return kana;
    }

    public void setKana(String value)
    {
        this.kana = value;
    }

    public String getTranslation()
    {
        return translation;
    }

    public void setTranslation(String value)
    {
        this.translation = value;
    }

    public String getLessonName()
    {
        return lessonName;
    }

    public void setLessonName(String value)
    {
        this.lessonName = value;
    }
}
