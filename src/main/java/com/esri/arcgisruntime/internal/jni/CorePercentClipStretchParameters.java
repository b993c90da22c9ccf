/*
 * Percent-clip stretch parameters whose native object is built from a minimum and a maximum and
 * kept in the inherited handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePercentClipStretchParameters extends CoreStretchParameters {

  private CorePercentClipStretchParameters() {
  }

  public CorePercentClipStretchParameters(double min, double max) {
    handle = nativeCreateWithMinAndMax(min, max);
  }

  private static native long nativeCreateWithMinAndMax(double min, double max);

}
