/*
 * Lists basemap styles, each bound to an integer code from 0 to 17 matching declaration order;
 * getValue exposes the code, and this enum has no code-to-constant lookup.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreBasemapStyle {

  IMAGERY(0),

  IMAGERYWITHLABELS(1),

  STREETS(2),

  TOPOGRAPHIC(3),

  TERRAINWITHLABELS(4),

  LIGHTGRAYCANVAS(5),

  NATIONALGEOGRAPHIC(6),

  OCEANS(7),

  OPENSTREETMAP(8),

  IMAGERYWITHLABELSVECTOR(9),

  STREETSVECTOR(10),

  TOPOGRAPHICVECTOR(11),

  TERRAINWITHLABELSVECTOR(12),

  LIGHTGRAYCANVASVECTOR(13),

  NAVIGATIONVECTOR(14),

  STREETSNIGHTVECTOR(15),

  STREETSWITHRELIEFVECTOR(16),

  DARKGRAYCANVASVECTOR(17);

  private final int mValue;

  /**
   * Enum constructors are implicitly private, so only the listed constants exist.
   */
  CoreBasemapStyle(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }
}
