/*
 * Pairs each extrusion mode with a fixed integer code, so modes can be passed as ints: fromValue
 * turns a code into its constant and getValue gives the code back.
 */
package com.esri.arcgisruntime.internal.jni;

/**  
 * Extrusion mode  
 */
public enum ExtrusionMode {
  /**  No extrusion 	 */
  NONE(0),
  /**  Minimum Height 	 */
  MINIMUM(1),
  /**  Maximum Height 	 */
  MAXIMUM(2),
  /**  Absolute Height 	 */
  ABSOLUTEHEIGHT(3),
  /**  Base Height 	 */
  BASEHEIGHT(4);


  private final int mValue;

  private ExtrusionMode(int val){
    mValue = val;
  }

  /**
   * Scans constants in declaration order; codes 0 to 4 each match exactly one constant, while any
   * other, such as 5 or -1, throws UnsupportedOperationException.
   */
  public static ExtrusionMode fromValue(int val){
    ExtrusionMode returnValue = null;
    for (ExtrusionMode valueToCheck : values()){
      if (val == valueToCheck.mValue){
        returnValue = valueToCheck;
        break;
      }
    }

    if (returnValue == null){
      throw new UnsupportedOperationException("Value " + val + " not found in CoreExtrusionMode.values()");
    }

    return returnValue;
  }

  public int getValue(){
    return mValue;
  }
}
