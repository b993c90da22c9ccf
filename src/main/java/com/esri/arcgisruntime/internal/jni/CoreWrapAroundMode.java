package com.esri.arcgisruntime.internal.jni;

public enum CoreWrapAroundMode {

  /**
   * Wrap-around will occur if the data type supports it.
   **/
  ENABLEDWHENSUPPORTED (0),

  /**
   * Wrap-around will not occur. Content outside the standard geographic extent of -180 to 180 longitude will not be displayed.
   **/
  DISABLED (1);

  private final int mValue;

  private CoreWrapAroundMode(int value) {
    mValue = value;
  }

  /**
   * Only 0 and 1 are accepted, and anything else throws UnsupportedOperationException.
   */
  public static CoreWrapAroundMode fromValue(int value) {
    for (CoreWrapAroundMode e : CoreWrapAroundMode.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreWrapAroundMode.values()");
  }

  /**
   * Returns the stored int, so DISABLED gives 1, which fromValue maps back to DISABLED.
   */
  public int getValue() {
    return mValue;
  }
}
