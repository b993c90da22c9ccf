/*
 * Converts image format constants to and from integer codes -1 through 9; PNG and PNG8 use shifts
 * that evaluate to 1 and 2, keeping the sequence contiguous.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MapServiceImageFormat {
  UNKNOWN(-1),
  DEFAULT(0),
  PNG(1 << 0),
  PNG8(1 << 1),
  PNG24(3),
  PNG32(4),
  JPG(5),
  JPGPNG(6),
  BMP(7),
  GIF(8),
  TIFF(9);

  private final int mValue;

  MapServiceImageFormat(int value) {
    mValue = value;
  }

  /**
   * Linear scan over eleven constants that returns the first code match or throws.
   */
  public static MapServiceImageFormat fromValue(int value) {
    MapServiceImageFormat result = null;
    for (MapServiceImageFormat elementValue : MapServiceImageFormat.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMapServiceImageFormat.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
