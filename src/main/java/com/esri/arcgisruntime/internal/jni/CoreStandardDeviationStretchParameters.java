package com.esri.arcgisruntime.internal.jni;

/**
 * The CoreStandardDeviationStretchParameters class
 *
 **/
public class CoreStandardDeviationStretchParameters extends CoreStretchParameters {

  /**
   * a private constructor -- declared so to prevent app from
   * constructing an uninitialized object
   */
  private CoreStandardDeviationStretchParameters() {
  }

  /**
   * a public constructor that constructs the object from values
   *
   * @param factor stdDevFactor
   */
  public CoreStandardDeviationStretchParameters(double factor) {
    // factor is handed to native code unchecked; handle is the field inherited from
    // CoreStretchParameters.
    handle = nativeCreateWithFactor(factor);

  }

  // create a new native CoreStandardDeviationStretchParameters object
  private static native long nativeCreateWithFactor(double factor);
}
