/*
 * Decodes integer codes -1 through 10 into pixel types, where UINT2 and UINT4 are shifts equal to
 * 1 and 2; fromValue scans every constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PixelType {
  UNKNOWN(-1),
  UINT1(0),
  UINT2(1 << 0),
  UINT4(1 << 1),
  UINT8(3),
  INT8(4),
  UINT16(5),
  INT16(6),
  UINT32(7),
  INT32(8),
  FLOAT32(9),
  FLOAT64(10);

  private final int mValue;

  PixelType(int value) {
    mValue = value;
  }

  public static PixelType fromValue(int value) {
    PixelType result = null;
    for (PixelType elementValue : PixelType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    // Any code above 10 or below -1 ends here and throws.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePixelType.values()");
    }
    return result;
  }
}
