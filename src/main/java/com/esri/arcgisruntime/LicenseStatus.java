package com.esri.arcgisruntime;

/**
 * This enumeration defines the possible statuses of a license
 *
 */
public enum LicenseStatus {


  /**
   * invalid
   */
  INVALID,

  /**
   * expired
   */
  EXPIRED,

  /**
   * login required
   */
  LOGIN_REQUIRED,

  /**
   * valid
   */
  VALID

}
