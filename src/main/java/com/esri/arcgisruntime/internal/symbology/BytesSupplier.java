package com.esri.arcgisruntime.internal.symbology;

/**
 * Produces the encoded image bytes of a picture symbol when they are asked for.
 */
public interface BytesSupplier {

  /**
   * This is called when a marker symbol is made from the supplier and again on every
   * getImageBytes.
   */
  byte[] getBytes();
}
