package com.esri.apps.authentication.license;

/**
 * Exception thrown when an attempt to validate the user's license fails because the user's
 * license has expired.
 */
public class ExpiredLicenseException extends InvalidLicenseException {

  public ExpiredLicenseException() {
    super();
  }

  /**
   * LicenseValidationLayer passes a localized expiry text here, and listeners receive that as the
   * message.
   */
  public ExpiredLicenseException(String message) {
    super(message);
  }

  public ExpiredLicenseException(String message, Throwable cause) {
    super(message, cause);
  }

  public ExpiredLicenseException(Throwable cause) {
    super(cause);
  }
}
