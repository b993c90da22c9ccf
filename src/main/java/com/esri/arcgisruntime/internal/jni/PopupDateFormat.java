/*
 * Converts popup date formats to and from contiguous integer codes -1 through 15; the shifts give
 * LONGDATE 1 and LONGMONTHDAYYEAR 2, and fromValue scans all seventeen constants for a match.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupDateFormat {
  UNKNOWN(-1),
  DAYSHORTMONTHYEAR(0),
  LONGDATE(1 << 0),
  LONGMONTHDAYYEAR(1 << 1),
  LONGMONTHYEAR(3),
  SHORTDATE(4),
  SHORTDATELE(5),
  SHORTDATELELONGTIME(6),
  SHORTDATELELONGTIME24(7),
  SHORTDATELESHORTTIME(8),
  SHORTDATELESHORTTIME24(9),
  SHORTDATELONGTIME(10),
  SHORTDATELONGTIME24(11),
  SHORTDATESHORTTIME(12),
  SHORTDATESHORTTIME24(13),
  SHORTMONTHYEAR(14),
  YEAR(15);

  private final int mValue;

  PopupDateFormat(int value) {
    mValue = value;
  }

  public static PopupDateFormat fromValue(int value) {
    PopupDateFormat result = null;
    for (PopupDateFormat elementValue : PopupDateFormat.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Example: fromValue(15) returns YEAR, while 16 matches nothing and throws.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePopupDateFormat.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
