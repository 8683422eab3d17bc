/*
 * Loads practice levels from a directory and serves them to Swing as a ListModel. loadPenPenLevels
 * reads each file ending in .lvl as UTF-8, turns each non-empty line into a PenPenEntry and each
 * file into a PenPenLevel named after the file, and after the last file sorts the levels by name.
 * getSize, getElementAt and getPenPenLevels all read that one list. Problems while reading or
 * parsing a line are reported through an IMessageDigester.
 */
package de.talrevan.kanjitrain.penpen;

import com.talrevan.utils.IMessageDigester;
import com.talrevan.utils.NullAsynchronWorkerController;
import com.talrevan.utils.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class PenPenManager implements ListModel
{
    /**
     * Null until the first load; later loads clear and refill this same list object, so a list
     * already returned by getPenPenLevels shows the new levels.
     */
    private ArrayList<PenPenLevel> penPenLevels;

    public void loadPenPenLevels(String directory, IMessageDigester msgdigest) throws IOException
    {
        IMessageDigester digester = msgdigest;

        // A missing digester is replaced by a NullAsynchronWorkerController, so the showMessage
        // calls below need no null checks.
        if (digester == null)
        {
            digester = new NullAsynchronWorkerController();
        }

        if (penPenLevels == null)
        {
            penPenLevels = new ArrayList<PenPenLevel>();
        }
        else
        {
            penPenLevels.clear();
        }

        File dir = new File(directory);
        if (!dir.exists())
        {
            throw new IOException("Directory not found");
        }

        // Only the name's suffix is tested, and case-sensitively, so a file named Lesson.LVL is
        // not loaded.
        File[] penpenfiles = dir.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                if (name.endsWith(".lvl"))
                {
                    return true;
                }
                return false;
            }
        });
        // listFiles gives null when the path is not a directory or cannot be listed; that case and
        // a directory without .lvl files both end with an empty level list.
        if (penpenfiles == null || penpenfiles.length == 0)
        {
            return;
        }

        BufferedReader reader;

        for (File penPenLevelFile : penpenfiles)
        {

            PenPenLevel neuLevel = new PenPenLevel();
            // Drops the four-character .lvl suffix that the filter guarantees, so Lesson03.lvl
            // gives the level name Lesson03.
            neuLevel.levelName = penPenLevelFile.getName().substring(0, penPenLevelFile.getName().length() - 4);

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(penPenLevelFile), Charset
                    .forName("UTF-8")));

            // Starts non-null so the loop is entered for the first readLine.
            String strLineRead = "";

            while (strLineRead != null)
            {
                try
                {
                    strLineRead = reader.readLine();
                }
                catch (IOException e)
                {
                    // A read error reports the message and stops the whole load. Levels finished
                    // so far stay in the list, unsorted, while the current level and any later
                    // files are left out.
                    digester.showMessage("IO-Error: " + e.toString());

                    try
                    {
                        reader.close();
                    }
                    catch (IOException e1)
                    {
                        // tja, tut mir leid, aber wir können's auch nicht ändern
                    }
                    return;
                }

                // End of file (null) also reaches this check once; it and empty lines add no
                // entry, and the null then ends the loop.
                if (strLineRead == null || strLineRead.length() == 0)
                {
                    continue;
                }

                PenPenEntry neu = new PenPenEntry();
                try
                {
                    neu.kanji = StringHelper.getNthDelimitedField(strLineRead, '|', 0, true);
                    neu.hiragana = StringHelper.getNthDelimitedField(strLineRead, '|', 1, true);
                    neu.english = StringHelper.getNthDelimitedField(strLineRead, '|', 2, true);
                    // The entry list is created at the first parsed line, so a file with no usable
                    // lines gives a level whose penPenEntries is null.
                    if (neuLevel.penPenEntries == null)
                    {
                        neuLevel.penPenEntries = new ArrayList<PenPenEntry>();
                    }
                    neuLevel.penPenEntries.add(neu);
                }
                catch (Exception e)
                {
                    // A line whose parsing throws is reported with its text and not added; reading
                    // goes on with the next line of the same file.
                    digester.showMessage("Exception while parsing:" + e.toString());
                    digester.showMessage("Line was: " + strLineRead);
                }

            }

            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                // nothing more to read from this file anyway
            }

            // Each file read to its end adds one level, even one with no entries.
            penPenLevels.add(neuLevel);
        }

        // sortieren
        Collections.sort(penPenLevels);
    }

    public ArrayList<PenPenLevel> getPenPenLevels()
    {
        return penPenLevels;
    }

    /**
     * Before the first load the model reports no rows.
     */
    public int getSize()
    {
        if (penPenLevels == null)
        {
            return 0;
        }
        else
        {
            return penPenLevels.size();
        }
    }

    public Object getElementAt(int index)
    {
        if (penPenLevels == null)
        {
            return null;
        }

        // An index at or past the end gives null instead of an exception.
        if (penPenLevels.size() <= index)
        {
            return null;
        }
        else
        {
            return penPenLevels.get(index);
        }
    }

    public void addListDataListener(ListDataListener l)
    {
        // Immutable model :p
    }

    public void removeListDataListener(ListDataListener l)
    {
        // Immutable model :p
    }
}
