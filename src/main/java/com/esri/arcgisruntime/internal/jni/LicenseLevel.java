package com.esri.arcgisruntime.internal.jni;

public enum LicenseLevel {
  DEVELOPER(0),
  LITE(1),
  BASIC(2),
  STANDARD(3),
  ADVANCED(4);

  private final int mValue;

  private LicenseLevel(int value) {
    this.mValue = value;
  }

  /**
   * Converts license level codes 0 through 4 into constants. The constants are declared in
   * ascending code order, so 4 yields ADVANCED and a code such as 5 throws
   * UnsupportedOperationException.
   */
  public static LicenseLevel fromValue(int value) {
    LicenseLevel[] allValues = values();
    int length = allValues.length;

    LicenseLevel candidate;
    LicenseLevel result;
    search: {
      for(int index = 0; index < length; ++index) {
        candidate = allValues[index];
        if (value == candidate.mValue) {
          result = candidate;
          break search;
        }
      }

      result = null;
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseLevel.values()");
    } else {
      return result;
    }
  }
}
