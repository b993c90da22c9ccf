/*
 * Renderer wrapper built from stretch parameters and gamma settings, with an optional
 * pansharpening form that also takes a pansharpen type, a panchromatic raster and a band list. Its
 * getters read band indexes, weights, the raster and the type back from native code through
 * getNativeHandle, which it inherits from CoreBaseStretchRenderer.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBRenderer extends CoreBaseStretchRenderer {
  /**
   * A private no-argument constructor, so code outside this class must use one of the two public
   * constructors.
   */
  private CoreRGBRenderer() {}

  /* create */
  public CoreRGBRenderer(CoreStretchParameters p_aStretchParameters, CoreVector p_aGammaFactors, 
      CoreVector p_aGammaForAll, boolean p_aIsGammaStretched)
  {
    // Each object argument is converted to its handle, and null is sent as 0; the boolean is
    // passed through unchanged.
    this.nativeHandle = nativeCreateWithStretchParameters(p_aStretchParameters != null ? p_aStretchParameters.getHandle() : 0, 
              p_aGammaFactors != null ? p_aGammaFactors.getHandle() : 0, p_aGammaForAll != null ? p_aGammaForAll.getHandle() : 0, 
              p_aIsGammaStretched);
  }
  
  /* create */ private static native long nativeCreateWithStretchParameters(long p_aStretchParametersHandle, long p_aGammaFactorsHandle, 
      long p_aGammaForAllHandle, boolean p_aIsGammaStretched);

  /* create */
  public CoreRGBRenderer(CoreStretchParameters p_aStretchParameters, CoreVector p_aGammaFactors, 
      CoreVector p_aGammaForAll, boolean p_aIsGammaStretched, PansharpenType p_aPansharpenType, 
      CoreRaster p_aPanchromaticRaster, CoreVector p_aBands)
  {
    // The pansharpen type must not be null, since getValue is called on it. The raster is
    // converted with getNativeHandle, while the other objects use getHandle, and a null object is
    // sent as 0.
    this.nativeHandle = nativeCreateWithStretchParametersAndPansharpenType(p_aStretchParameters != null ? p_aStretchParameters.getHandle() : 0, 
              p_aGammaFactors != null ? p_aGammaFactors.getHandle() : 0, p_aGammaForAll != null ? p_aGammaForAll.getHandle() : 0, 
              p_aIsGammaStretched, p_aPansharpenType.getValue(), p_aPanchromaticRaster != null ? p_aPanchromaticRaster.getNativeHandle() : 0, 
              p_aBands != null ? p_aBands.getHandle() : 0);
  }
  
  /* create */ private static native long nativeCreateWithStretchParametersAndPansharpenType(long p_aStretchParametersHandle, 
      long p_aGammaFactorsHandle, long p_aGammaForAllHandle, boolean p_aIsGammaStretched, int p_aPansharpenType, 
      long p_aPanchromaticRasterHandle, long p_aBandsHandle);

  /* getBandIndexes */
  public CoreArray getBandIndexes()
  {
    // The band indexes come back as a native array wrapper.
    return CoreArray.fromHandle(nativeGetBandIndexes(getNativeHandle()));
  }
  
  /* getBandIndexes */ private static native long nativeGetBandIndexes(long handle);

  /* getPanchromaticRaster */
  public CoreRaster getPanchromaticRaster()
  {
    return CoreRaster.fromHandle(nativeGetPanchromaticRaster(getNativeHandle()));
  }
  
  /* getPanchromaticRaster */ private static native long nativeGetPanchromaticRaster(long handle);

  /* getPansharpenType */
  public PansharpenType getPansharpenType()
  {
    return PansharpenType.fromValue(nativeGetPansharpenType(getNativeHandle()));
  }
  
  /* getPansharpenType */ private static native int nativeGetPansharpenType(long handle);

  /* getWeights */
  public CoreArray getWeights()
  {
    // The weights come back as a native array wrapper, like the band indexes.
    return CoreArray.fromHandle(nativeGetWeights(getNativeHandle()));
  }
  
  /* getWeights */ private static native long nativeGetWeights(long handle);

}
