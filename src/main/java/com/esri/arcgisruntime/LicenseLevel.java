package com.esri.arcgisruntime;

/**
 * Enumeration of license levels.
 */
public enum LicenseLevel {
  DEVELOPER,
  LITE,
  BASIC,

  STANDARD,

  ADVANCED
}
