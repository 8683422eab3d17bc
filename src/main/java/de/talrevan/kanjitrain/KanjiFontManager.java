package de.talrevan.kanjitrain;

import javax.swing.JComponent;

/**
 * Provides the name of the font used to display Kanjis.
 */
public class KanjiFontManager {

  /**
   * Currently does nothing.
   * @param c The component that will be painted on.
   */
  public static void turnOnAntiAliasingForComponent(JComponent c) {
  }
  
  /**
   * True only when the version string starts with "1.5".
   */
  public static boolean isJava5(){
    if (System.getProperty("java.version").startsWith("1.5")) {
      return true;
    }
    return false;
  }
  

  /**
   * The panel compares this name to installed font names, ignoring case, and otherwise falls back
   * to the label font.
   */
  public static String getKanjiFontName() {
    return "NSimSun";
  }
}
