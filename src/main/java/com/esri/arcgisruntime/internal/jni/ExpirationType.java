/*
 * Maps integer codes to expiration-access constants, and converts a code back to its constant by a
 * linear search over values().
 */
package com.esri.arcgisruntime.internal.jni;

/** CoreExpirationType */
public enum ExpirationType {
  /** Allow expired access */
  ALLOWEXPIREDACCESS(0),
  /** Prevent expired access */
  PREVENTEXPIREDACCESS(1);

  private final int mValue;

  private ExpirationType(int value){
    mValue = value;
  }
  public static ExpirationType fromValue(int val){
    ExpirationType returnValue = null;
    for (ExpirationType valueToCheck : values()){
      if (val == valueToCheck.mValue){
        returnValue = valueToCheck;
        break;
      }
    }
    // A code matching no constant, such as 2, throws here rather than returning null, so callers
    // never receive a null constant.
    if (returnValue == null){
      throw new UnsupportedOperationException("Value " + val + " not found in CoreExpirationType.values()");
    }
    return returnValue;
  }
}
