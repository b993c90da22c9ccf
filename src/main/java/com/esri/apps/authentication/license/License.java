/*
 * Holds one license parsed from a comma-separated string: field 0 is the name and field 3 is an
 * expiry date. The date becomes epoch milliseconds, and LicenseValidationLayer compares those
 * milliseconds with the current time.
 */
package com.esri.apps.authentication.license;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class License {

  public static final int USERNAME_INDEX = 0;
  public static final int DATE_INDEX = 3;

  private static final String TAG = "License";

  private String mName;
  private long mTimestamp = 0;

  public License(@NonNull String licenseString) {
    // A string with fewer than four fields throws ArrayIndexOutOfBoundsException here, and the
    // constructor does not catch it.
    String[] licenseComponents = licenseString.split(",");
    mName = licenseComponents[USERNAME_INDEX];

    // The pattern is the day number, an English short month name and a four-digit year. The parsed
    // time is the start of that day in the default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
    try {
      Date date = dateFormat.parse(licenseComponents[DATE_INDEX]);
      mTimestamp = date.getTime();
    } catch (ParseException e) {
      // The timestamp stays 0 on a parse failure, so callers treat the license as already expired.
      Log.d(TAG, "Failed to parse date for License: " + e.getLocalizedMessage());
    }
  }

  public String getName() {
    return mName;
  }

  public long getTimestamp() {
    return mTimestamp;
  }

}
