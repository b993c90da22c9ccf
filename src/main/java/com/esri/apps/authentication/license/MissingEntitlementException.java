package com.esri.apps.authentication.license;

/**
 * Exception thrown when an attempt to validate the user's license fails because the user does not
 * have the entitlement required by the application.
 */
public class MissingEntitlementException extends InvalidLicenseException {

  /**
   * Thrown by LicenseValidationLayer when the response lacks the configured entitlement. It
   * carries no message.
   */
  public MissingEntitlementException() {
  }

  public MissingEntitlementException(String message) {
    super(message);
  }

  public MissingEntitlementException(String message, Throwable cause) {
    super(message, cause);
  }

  public MissingEntitlementException(Throwable cause) {
    super(cause);
  }

}
