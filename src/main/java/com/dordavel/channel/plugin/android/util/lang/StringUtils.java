package com.dordavel.channel.plugin.android.util.lang;

/** String helpers of the plugin. */
public final class StringUtils {
  private StringUtils() {}

  /**
   * Strips the given characters (whitespace when null) from the end of a string; null stays null.
   */
  public static String stripEnd(String str, String stripChars) {
    if (str == null) {
      return null;
    }
    int end = str.length();
    while (end > 0 && (stripChars == null ? Character.isWhitespace(str.charAt(end - 1))
        : stripChars.indexOf(str.charAt(end - 1)) >= 0)) {
      end--;
    }
    return str.substring(0, end);
  }
}
