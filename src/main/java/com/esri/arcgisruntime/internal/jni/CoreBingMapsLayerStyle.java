package com.esri.arcgisruntime.internal.jni;

/**
 * Enum used to specify the valid Bing Maps layer styles.
 **/
public enum CoreBingMapsLayerStyle {

  /**
   * Unknown
   **/
  UNKNOWN (-1),

  /**
   * Aerial images style.
   **/
  AERIAL (0),

  /**
   * Aerial images with labels style.
   **/
  HYBRID (1),

  /**
   * Road style.
   **/
  ROAD (2);

  private final int mValue;

  private CoreBingMapsLayerStyle(int value) {
    mValue = value;
  }

  /**
   * -1 maps to UNKNOWN. Ints other than -1, 0, 1 and 2 throw UnsupportedOperationException instead
   * of falling back to UNKNOWN.
   */
  public static CoreBingMapsLayerStyle fromValue(int value) {
    for (CoreBingMapsLayerStyle e : CoreBingMapsLayerStyle.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreBingMapsLayerStyle.values()");
  }

  /**
   * Returns the stored int, not ordinal(), so UNKNOWN gives -1.
   */
  public int getValue() {
    return mValue;
  }
}
