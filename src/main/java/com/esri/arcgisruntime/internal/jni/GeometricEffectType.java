/*
 * Decodes integer codes -1 and 0 into geometric effect types through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometricEffectType {

  UNKNOWN(-1),
  DASHGEOMETRICEFFECT(0);

  private final int mValue;

  private GeometricEffectType(int id) {
    mValue = id;
  }

  public static GeometricEffectType fromValue(int value) {
    for (GeometricEffectType e : GeometricEffectType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }
    // Any other code, such as 1, throws UnsupportedOperationException here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometricEffectType.values()");
  }
}
