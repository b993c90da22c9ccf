/*
 * Converts integer codes into camera controller constants through fromValue; this enum has no
 * getValue accessor.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreCameraControllerType {

  GLOBECAMERACONTROLLER (1),

  ORBITGEOELEMENTCAMERACONTROLLER (2),

  ORBITLOCATIONCAMERACONTROLLER (3),

  TRANSFORMATIONMATRIXCAMERACONTROLLER (4),

  /**
   * Declared last with code -1, so a constant's ordinal() is not its code: UNKNOWN has ordinal 4
   * but code -1.
   */
  UNKNOWN (-1);

  private final int mValue;

  private CoreCameraControllerType(int value) {
    mValue = value;
  }

  public static CoreCameraControllerType fromValue(int value) {
    for (CoreCameraControllerType e : CoreCameraControllerType.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    // Codes other than -1 through 4, including 0, throw here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreCameraControllerType.values()");
  }
}
