package com.esri.apps.authentication.license;

/**
 * Exception thrown when an attempt to validate the user's license fails.
 */
public class InvalidLicenseException extends Exception {

  /**
   * Base type for license failures, so catching it also catches the expired and
   * missing-entitlement cases.
   */
  public InvalidLicenseException() {
  }

  public InvalidLicenseException(String message) {
    super(message);
  }

  public InvalidLicenseException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidLicenseException(Throwable cause) {
    super(cause);
  }
}
