/*
 * Loads vocabulary levels from the ".lvl" files in a directory, one Tango per non-empty line of
 * the form "kanji|kana|translation". The loaded levels are sorted by name and exposed as a
 * read-only Swing ListModel. Listener registration is ignored, so a reload sends no change events
 * to any attached list.
 */
package de.talrevan.kanjitrain.vocabulary;

import com.talrevan.utils.IMessageDigester;
import com.talrevan.utils.NullAsynchronWorkerController;
import com.talrevan.utils.StringHelper;

import de.talrevan.kanjitrain.Tango;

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

public class PenPenManager implements ListModel {	
	
	private ArrayList<PenPenLevel> penPenLevels;
	
	public void loadPenPenLevels( String directory , IMessageDigester msgdigest ) throws IOException {
		// A null digester is replaced so that parse and I/O messages can always be reported
		// without null checks.
		if ( msgdigest == null ) {
			msgdigest = new NullAsynchronWorkerController();
		}
		
		// The existing list is cleared rather than replaced, so a reload discards earlier levels,
		// and any list showing this model sees the new contents.
		if ( penPenLevels == null ) {
			penPenLevels = new ArrayList<PenPenLevel>();
		} else {
			penPenLevels.clear(); 
		}
		
		File dir = new File(directory);
		if ( !dir.exists() ) {
			throw new IOException( "Directory not found" );
		}
				
	    File [] penpenfiles = dir.listFiles( new FilenameFilter() {
	    	@Override
			public boolean accept(File dir, String name) {
	    		if ( name.endsWith(".lvl") ) {
	    			return true;
	    		}
				return false;
			}
		});
	    
	    // listFiles returns null when the path is not a readable directory. In that case, as with
	    // no matching files, the load ends with an empty list.
	    if ( penpenfiles == null || penpenfiles.length == 0 ) {
			return;
		}
	    
        for ( File penPenLevelFile : penpenfiles ) {
        	PenPenLevel neuLevel = new PenPenLevel();
        	// level name is the file name without the ".lvl" extension
        	neuLevel.levelName = penPenLevelFile.getName().substring( 0 , penPenLevelFile.getName().length() - 4 );
        	// If a file cannot be opened, the exception propagates, and the levels added before it
        	// stay in the list unsorted.
        	BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(penPenLevelFile), Charset.forName("UTF-8")));
        	String strLineRead = "";
        	// Starting with an empty string makes the loop run at least once; it ends when
        	// readLine returns null at end of file.
        	while ( strLineRead != null ) {
        		try {
        			strLineRead = reader.readLine(); 
        		} catch ( IOException e ) {
        			// A read error stops the whole load and is thrown on. Levels already added stay
        			// unsorted; this level and later files are dropped.
        			msgdigest.showMessage( "IO-Error: " + e.toString() );
        			try {
        				reader.close();
        			} catch ( IOException e2 ) {
        				
        			}        			
        			throw e;        			
        		}
        		// Blank lines are skipped.
        		if ( strLineRead != null && strLineRead.length() != 0 ) {
        			Tango neu = new Tango();
        			try {
	        			// The fields are split on '|' at positions 0, 1 and 2. For example,
	        			// "日本|にほん|Japan" gives kanji "日本", kana "にほん" and translation "Japan".
	        			neu.setKanji( StringHelper.getNthDelimitedField( strLineRead , '|' , 0 , true ) );
	        			neu.setKana( StringHelper.getNthDelimitedField( strLineRead , '|' , 1 , true ) );
	        			neu.setTranslation( StringHelper.getNthDelimitedField( strLineRead , '|' , 2 , true ) );
	        			
	        			// The entry list is created only on the first parsed line, so a file with
	        			// no usable lines yields a level whose entries stay null.
	        			if ( neuLevel.penPenEntries == null ) {
	        				neuLevel.penPenEntries = new ArrayList<Tango>();
	        			} 
	        			neuLevel.penPenEntries.add(neu);
        			} catch ( Exception e ) {
        				msgdigest.showMessage( "Exception while parsing:" + e.toString() );
        				msgdigest.showMessage( "Line was: " + strLineRead );        				
        			}
        		}
        	}
        	try {
        		reader.close();
        	} catch ( IOException e ) {
        		
        	}
        	penPenLevels.add(neuLevel);
        }
        // Sorting uses PenPenLevel.compareTo, so levels appear ordered by name whatever order
        // listFiles returned.
        Collections.sort(penPenLevels);
	}
	
	/**
	 * Returns the live internal list, which is null before the first load.
	 */
	public ArrayList<PenPenLevel> getPenPenLevels() {
		return penPenLevels;
	}
	
	@Override
	public int getSize() {
		if ( penPenLevels == null ) {
			return 0;
		}
		return penPenLevels.size();
	}

	@Override
	public Object getElementAt(int index) {
		if ( penPenLevels == null ) {
			return null;
		}
		// An index at or past the end returns null instead of throwing; a negative index still
		// reaches get and throws.
		if ( penPenLevels.size() <= index ) {
			return null;
		}
		return penPenLevels.get(index);
	}

	@Override
	public void addListDataListener(ListDataListener listener) { }

	@Override
	public void removeListDataListener(ListDataListener listener) { }

}
