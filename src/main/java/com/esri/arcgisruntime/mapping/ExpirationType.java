package com.esri.arcgisruntime.mapping;

/**
 * The type of an expiration.
 */
public enum ExpirationType {
  /**
   * Constants map one to one with the core expiration types through ValueConverter.
   */
  ALLOW_EXPIRED_ACCESS,
  PREVENT_EXPIRED_ACCESS
}
