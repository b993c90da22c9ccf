package com.esri.arcgisruntime.security;

/**
 * The authentication type of a service.
 */
public enum AuthenticationType {

  /**
   * No authentication is required.
   */
  NONE,

  /**
   * Token based authentication is required.
   */
  TOKEN,
  /**
   * This constant has no doc comment of its own.
   */
  HTTP,
  /**
   * Certificate based client authentication is required.
   */
  CERTIFICATE,

  /**
   * The type of authentication could not be determined.
   */
  UNKNOWN
}
