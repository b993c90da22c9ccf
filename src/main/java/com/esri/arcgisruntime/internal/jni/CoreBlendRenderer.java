/*
 * Builds a native blend renderer from an elevation raster, per-band value vectors, a color ramp
 * and hillshade parameters, and stores the result in the inherited nativeHandle. Each getter reads
 * one setting back from that handle and wraps the returned native handle in a new Java object:
 * CoreRaster for the elevation raster and CoreArray for the value lists.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreBlendRenderer extends CoreHillshadeRenderer {

  /**
   * Sets no handle itself, unlike the public constructor.
   */
  private CoreBlendRenderer() {
  }
  
  /**
   * Every object argument is optional, and a null one is passed to native code as handle 0.
   * slopeType is dereferenced for its integer value, so it must be non-null. The doubles and
   * pixelSizePower are passed across unchanged.
   */
  public CoreBlendRenderer(CoreRaster elevationRaster, CoreVector gammas, CoreVector noDataValues, CoreVector outputMaxValues, CoreVector outputMinValues, CoreVector sourceMaxValues, CoreVector sourceMinValues, CoreColorRamp colorRamp, double azimuth, double altitude, double zFactor, SlopeType slopeType, double pixelSizeX, double pixelSizeY, int pixelSizePower) {
    long elevationRasterHandle = 0L;
    if (elevationRaster != null) {
      elevationRasterHandle = elevationRaster.getNativeHandle();
    }
    long gammasHandle = 0L;
    if (gammas != null) {
      gammasHandle = gammas.getHandle();
    }
    long noDataValuesHandle = 0L;
    if (noDataValues != null) {
      noDataValuesHandle = noDataValues.getHandle();
    }
    long outputMaxValuesHandle = 0L;
    if (outputMaxValues != null) {
      outputMaxValuesHandle = outputMaxValues.getHandle();
    }
    long outputMinValuesHandle = 0L;
    if (outputMinValues != null) {
      outputMinValuesHandle = outputMinValues.getHandle();
    }
    long sourceMaxValuesHandle = 0L;
    if (sourceMaxValues != null) {
      sourceMaxValuesHandle = sourceMaxValues.getHandle();
    }
    long sourceMinValuesHandle = 0L;
    if (sourceMinValues != null) {
      sourceMinValuesHandle = sourceMinValues.getHandle();
    }
    long colorRampHandle = 0L;
    if (colorRamp != null) {
      colorRampHandle = colorRamp.getHandle();
    }
    
    // The raster's handle comes from getNativeHandle, while the vectors and the ramp use
    // getHandle. All handles are gathered first, so a single native call builds the renderer.
    this.nativeHandle = nativeCreateWithParameters(elevationRasterHandle, gammasHandle, noDataValuesHandle, outputMaxValuesHandle, outputMinValuesHandle, sourceMaxValuesHandle, sourceMinValuesHandle, colorRampHandle, azimuth, altitude, zFactor, slopeType.getValue(), pixelSizeX, pixelSizeY, pixelSizePower);
  }
  
  private static native long nativeCreateWithParameters(long elevationRasterHandle, long gammasHandle, long noDataValuesHandle, long outputMaxValuesHandle, long outputMinValuesHandle, long sourceMaxValuesHandle, long sourceMinValuesHandle, long colorRampHandle, double azimuth, double altitude, double zFactor, int slopeType, double pixelSizeX, double pixelSizeY, int pixelSizePower);
  
  /**
   * The handle returned by native code is wrapped as a CoreRaster through fromHandle.
   */
  public CoreRaster getElevationRaster() {
    long rasterHandle = nativeGetElevationRaster(getNativeHandle());
    // wrap the native raster
    return CoreRaster.fromHandle(rasterHandle);
  }

  private static native long nativeGetElevationRaster(long handle);
  
  /**
   * Values passed in as a CoreVector are read back as a CoreArray that wraps a handle from native
   * code. The no-data, min and max getters below follow the same pattern.
   */
  public CoreArray getGammas() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetGammas(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetGammas(long handle);
  
  public CoreArray getNoDataValues() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetNoDataValues(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetNoDataValues(long handle);
  
  public CoreArray getOutputMaxValues() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetOutputMaxValues(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetOutputMaxValues(long handle);
  
  public CoreArray getOutputMinValues() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetOutputMinValues(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetOutputMinValues(long handle);
  
  public CoreArray getSourceMaxValues() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetSourceMaxValues(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetSourceMaxValues(long handle);
  
  public CoreArray getSourceMinValues() {
    long handle = getNativeHandle();
    long arrayHandle = nativeGetSourceMinValues(handle);
    return CoreArray.fromHandle(arrayHandle);
  }
  
  private static native long nativeGetSourceMinValues(long handle);
  
}
