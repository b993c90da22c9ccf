package com.esri.apps.commoncomponents.security;

/**
 * Standard Base64 (RFC 4648) of byte arrays, without line breaks.
 */
final class Base64 {

  private Base64() {
  }

  static byte[] encode(byte[] data) {
    // The basic encoder never adds line breaks; the MIME encoder would.
    return java.util.Base64.getEncoder().encode(data);
  }

  static byte[] decode(byte[] data) {
    // Throws IllegalArgumentException on characters outside the standard alphabet or on bad
    // padding.
    return java.util.Base64.getDecoder().decode(data);
  }
}
