package com.esri.arcgisruntime.internal.jni;

public enum LicenseStatus {
  INVALID(0),
  EXPIRED(1),
  LOGINREQUIRED(2),
  VALID(3);

  private final int mValue;

  private LicenseStatus(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant with a matching code, so 3 yields VALID. There is no unknown entry, so a
   * code such as 4 or -1 throws UnsupportedOperationException.
   */
  public static LicenseStatus fromValue(int value) {
    LicenseStatus[] allValues = values();
    int length = allValues.length;

    LicenseStatus candidate;
    LicenseStatus result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseStatus.values()");
    } else {
      return result;
    }
  }
}
