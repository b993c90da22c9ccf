/*
 * Maps integer codes, including -1 for UNKNOWN, to feature object kinds, and converts a code back
 * to its constant.
 */
package com.esri.arcgisruntime.internal.jni;

/** CoreFeatureObjectType */
public enum FeatureObjectType {
  UNKNOWN(-1),
  ARCGISFEATURE(0),
  FEATURE(1);

  private final int mValue;

  private FeatureObjectType(int value){
    mValue = value;
  }
  public static FeatureObjectType fromValue(int val){
    FeatureObjectType returnValue = null;
    for (FeatureObjectType valueToCheck : values()){
      if (val == valueToCheck.mValue){
        returnValue = valueToCheck;
        break;
      }
    }
    // A code outside -1 to 1 throws instead of falling back to UNKNOWN; only -1 itself yields
    // UNKNOWN.
    if (returnValue == null){
      throw new UnsupportedOperationException("Value " + val + " not found in CoreFeatureObjectType.values()");
    }
    return returnValue;
  }
}
