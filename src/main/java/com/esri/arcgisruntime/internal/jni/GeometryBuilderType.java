/*
 * Decodes integer codes into builder types through fromValue, where the valid codes are -1 and 1
 * to 5.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryBuilderType {

  UNKNOWN(-1),
  /**
   * The numbering skips 0, so fromValue(0) throws instead of returning a constant.
   */
  POINTBUILDER(1),
  ENVELOPEBUILDER(2),
  POLYLINEBUILDER(3),
  POLYGONBUILDER(4),
  MULTIPOINTBUILDER(5);

  private final int mValue;

  private GeometryBuilderType(int id) {
    mValue = id;
  }

  public static GeometryBuilderType fromValue(int value) {
    for (GeometryBuilderType e : GeometryBuilderType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryBuilderType.values()");
  }
}
