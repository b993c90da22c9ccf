package com.esri.arcgisruntime.internal.jni;

public enum LicenseType {
  DEVELOPER(0),
  NAMEDUSER(1),
  LICENSEKEY(2);

  private final int mValue;

  private LicenseType(int value) {
    this.mValue = value;
  }

  /**
   * Scans the three license types for a matching code, so 1 gives NAMEDUSER. Codes outside 0 to 2
   * throw UnsupportedOperationException.
   */
  public static LicenseType fromValue(int value) {
    LicenseType[] allValues = values();
    int length = allValues.length;

    LicenseType candidate;
    LicenseType result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseType.values()");
    } else {
      return result;
    }
  }
}
