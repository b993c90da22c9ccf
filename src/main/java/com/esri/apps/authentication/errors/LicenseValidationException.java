/*
 * Checked exception used to wrap license-fetch failures as their cause.
 */
package com.esri.apps.authentication.errors;

public class LicenseValidationException extends Exception {

  public LicenseValidationException() {
  }

  public LicenseValidationException(Throwable e) {
    super(e);
  }

}
