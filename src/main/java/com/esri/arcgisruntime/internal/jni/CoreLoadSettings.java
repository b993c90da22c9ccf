/*
 * Holds native load settings through one handle: a preferred rendering mode for each of point,
 * polyline and polygon features, and a flag for advanced symbology. Modes cross as ints through
 * fromValue and getValue. The handle is set by the constructor or adopted by fromHandle, and
 * dispose() releases it once from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning native load settings: preferred feature rendering modes and advanced symbology.
 */
public class CoreLoadSettings {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A value of 0 means there is no native object; dispose() leaves it at 0.
   */
  protected long handle;

  public CoreLoadSettings() {
    // Every wrapper starts with its own native object, which fromHandle then replaces.
    handle = nativeCreate();
  }

  public static CoreLoadSettings fromHandle(long nativeHandle) {
    CoreLoadSettings result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      result = new CoreLoadSettings();
      // Destroys the native object the constructor just made, then adopts the given handle. This
      // wrapper then owns the handle and releases it when finalized.
      nativeDestroy(result.handle);
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public FeatureRenderingMode getPreferredPointFeatureRenderingMode() {
    return FeatureRenderingMode.fromValue(nativeGetPreferredPointFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPointFeatureRenderingMode(FeatureRenderingMode renderingMode) {
    // renderingMode must not be null, because getValue() is called on it. The same holds for the
    // polygon and polyline setters.
    nativeSetPreferredPointFeatureRenderingMode(getHandle(), renderingMode.getValue());
  }

  public FeatureRenderingMode getPreferredPolygonFeatureRenderingMode() {
    return FeatureRenderingMode.fromValue(nativeGetPreferredPolygonFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPolygonFeatureRenderingMode(FeatureRenderingMode renderingMode) {
    nativeSetPreferredPolygonFeatureRenderingMode(getHandle(), renderingMode.getValue());
  }

  public FeatureRenderingMode getPreferredPolylineFeatureRenderingMode() {
    return FeatureRenderingMode.fromValue(nativeGetPreferredPolylineFeatureRenderingMode(getHandle()));
  }

  public void setPreferredPolylineFeatureRenderingMode(FeatureRenderingMode renderingMode) {
    nativeSetPreferredPolylineFeatureRenderingMode(getHandle(), renderingMode.getValue());
  }

  public boolean isUseAdvancedSymbology() {
    return nativeGetUseAdvancedSymbology(getHandle());
  }

  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) {
    nativeSetUseAdvancedSymbology(getHandle(), useAdvancedSymbology);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Any exception from dispose is printed, and super.finalize() runs either way.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLoadSettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call passes compareAndSet, so the handle is destroyed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();
  private static native int nativeGetPreferredPointFeatureRenderingMode(long handle);
  private static native void nativeSetPreferredPointFeatureRenderingMode(long handle, int renderingMode);
  private static native int nativeGetPreferredPolygonFeatureRenderingMode(long handle);
  private static native void nativeSetPreferredPolygonFeatureRenderingMode(long handle, int renderingMode);
  private static native int nativeGetPreferredPolylineFeatureRenderingMode(long handle);
  private static native void nativeSetPreferredPolylineFeatureRenderingMode(long handle, int renderingMode);
  private static native boolean nativeGetUseAdvancedSymbology(long handle);
  private static native void nativeSetUseAdvancedSymbology(long handle, boolean useAdvancedSymbology);

}
