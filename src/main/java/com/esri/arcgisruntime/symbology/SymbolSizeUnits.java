package com.esri.arcgisruntime.symbology;

/**
 * The SymbolSizeUnits enumeration defines the choices for symbol size units.
 */
public enum SymbolSizeUnits {

  /**
   * Screen-based unit, as opposed to METERS below.
   */
  DIPS,
  /**
   * A ground-distance unit, unlike DIPS.
   */
  METERS
}
