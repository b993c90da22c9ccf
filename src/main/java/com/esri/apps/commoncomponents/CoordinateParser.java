package com.esri.apps.commoncomponents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a latitude and longitude string. Handles both comma or period decimal separators.
 */
public class CoordinateParser {

  /**
   * Regular expression for a latitude/longitude pair. Only decimal lat/lon values can be matched.
   * Optional symbols +/- are accepted. Whitespace is OK. Coordinates must be separated by comma,
   * semi-colon or whitespace.
   */
  private static final String REGEX = "^\\s*"

      // group 1: latitude value
      + "(" + "[+-]?"
      // [1-8]?d.d* OR 90.0*
      + "(?:" + "[1-8]?\\d(?:[.,]\\d*)?" + "|" + "90(?:[.,]0*)?" + ")" + ")"

      + "[,; ]" + "\\s*"

      // group 2: longitude value
      + "(" + "[+-]?"
      // 180.0* OR (1[0-7]d or [1-9]?d).d*
      + "(?:" + "180([.,]0*)?" + "|" + "(?:(?:1[0-7]\\d)|(?:[1-9]?\\d))" + "(?:[.,]\\d*)?" + ")"
      + ")"

      + "\\s*$";

  private static final String TAG = "CoordinateParser";

  private Double mLatitude;
  private Double mLongitude;

  public CoordinateParser(String coordinates) {
    parse(coordinates);
  }

  /**
   * @return true if this contains a latitude/longitude parse result; otherwise false.
   */
  public boolean isValid() {
    return mLatitude != null && mLongitude != null;
  }

  /**
   * @return latitude parsed from string; param must be valid
   */
  public double getLatitude() {
    // Unboxing a null field throws NullPointerException, so call this only after isValid() returns
    // true.
    return mLatitude;
  }

  /**
   * @return longitude parsed from string; param must be valid
   */
  public double getLongitude() {
    return mLongitude;
  }

  private void parse(String coordinates) {

    // match the coordinates against the regex
    Matcher matcher = Pattern.compile(REGEX).matcher(coordinates);
    // Both fields are set only when the whole string matches, so any mismatch leaves them null and
    // isValid() returns false.
    if (matcher.matches()) {
      String latString = matcher.group(1);
      String lonString = matcher.group(2);

      // Double.valueOf does not accept a comma decimal, so "45,5; -122,7" becomes 45.5 and -122.7.
      // Each group admits at most one separator, so this replace changes at most one character.
      mLatitude = Double.valueOf(replaceCommaDecimalSeparatorWithPeriod(latString));
      mLongitude = Double.valueOf(replaceCommaDecimalSeparatorWithPeriod(lonString));
    }

  }

  private static String replaceCommaDecimalSeparatorWithPeriod(String numberString) {
    if (numberString.contains(",")) {
      numberString = numberString.replace(",", ".");
    }
    return numberString;
  }
}
