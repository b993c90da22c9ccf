/*
 * Wraps a native text-group visibility settings object through a long handle, exposing each text
 * group as a boolean flag that static native methods read and write. The getters and setters keep
 * no Java copy of the flags; each one fetches the handle and forwards the call. A change made to
 * the same native object elsewhere therefore shows on the next get. Instances come from wrap, and
 * release frees the native object at most once, when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCTextGroupVisibilitySettings {

  /**
   * Raw native handle. It is nonzero while the wrapper owns a native object and is set to 0 by
   * release.
   */
  protected long handle;
  /**
   * Guards release so the handle is passed to nativeDestroy no more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreENCTextGroupVisibilitySettings()
  {
  }

  static {
    // Runs once, when the class is first initialized, so the runtime environment is set up before
    // any native call is made here.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * A 0 handle yields null. Any other handle is adopted by the new wrapper, which destroys it on
   * finalization, so the caller must not destroy or wrap it again.
   */
  public static CoreENCTextGroupVisibilitySettings wrap(long handle) {
    CoreENCTextGroupVisibilitySettings mCoreENCTextGroupVisibilitySettings = null;

    if (handle != 0) {
      mCoreENCTextGroupVisibilitySettings = new CoreENCTextGroupVisibilitySettings();
      if (mCoreENCTextGroupVisibilitySettings.handle != 0) {
        nativeDestroy(mCoreENCTextGroupVisibilitySettings.handle);
      }
      mCoreENCTextGroupVisibilitySettings.handle = handle;
    }
    return mCoreENCTextGroupVisibilitySettings;
  }

  private static native boolean nativeGetBerthNumber(long jHandle);
  /**
   * Returns the native flag directly; what a fresh object reports before any set comes from the
   * native side, not from a Java default.
   */
  public boolean getBerthNumber() {
    long jHandle = getHandle();

    boolean value = nativeGetBerthNumber(jHandle);

    return value;
  }

  private static native void nativeSetBerthNumber(long jHandle, boolean jvalue);
  /**
   * The parameter is a primitive boolean, so null cannot reach the native setter; the value is
   * forwarded unconverted.
   */
  public void setBerthNumber(boolean value) {

    long jHandle = getHandle();

    nativeSetBerthNumber(jHandle, value);
  }

  private static native boolean nativeGetCurrentVelocity(long jHandle);
  public boolean getCurrentVelocity() {
    long jHandle = getHandle();

    boolean value = nativeGetCurrentVelocity(jHandle);

    return value;
  }

  private static native void nativeSetCurrentVelocity(long jHandle, boolean jvalue);
  public void setCurrentVelocity(boolean value) {

    long jHandle = getHandle();

    nativeSetCurrentVelocity(jHandle, value);
  }

  private static native boolean nativeGetGeographicNames(long jHandle);
  public boolean getGeographicNames() {
    long jHandle = getHandle();

    boolean value = nativeGetGeographicNames(jHandle);

    return value;
  }

  private static native void nativeSetGeographicNames(long jHandle, boolean jvalue);
  public void setGeographicNames(boolean value) {

    long jHandle = getHandle();

    nativeSetGeographicNames(jHandle, value);
  }

  private static native boolean nativeGetHeightOfIsletOrLandFeature(long jHandle);
  public boolean getHeightOfIsletOrLandFeature() {
    long jHandle = getHandle();

    boolean value = nativeGetHeightOfIsletOrLandFeature(jHandle);

    return value;
  }

  private static native void nativeSetHeightOfIsletOrLandFeature(long jHandle, boolean jvalue);
  public void setHeightOfIsletOrLandFeature(boolean value) {

    long jHandle = getHandle();

    nativeSetHeightOfIsletOrLandFeature(jHandle, value);
  }

  private static native boolean nativeGetImportantText(long jHandle);
  public boolean getImportantText() {
    long jHandle = getHandle();

    boolean value = nativeGetImportantText(jHandle);

    return value;
  }

  private static native void nativeSetImportantText(long jHandle, boolean jvalue);
  public void setImportantText(boolean value) {

    long jHandle = getHandle();

    nativeSetImportantText(jHandle, value);
  }

  private static native boolean nativeGetLightDescription(long jHandle);
  public boolean getLightDescription() {
    long jHandle = getHandle();

    boolean value = nativeGetLightDescription(jHandle);

    return value;
  }

  private static native void nativeSetLightDescription(long jHandle, boolean jvalue);
  public void setLightDescription(boolean value) {

    long jHandle = getHandle();

    nativeSetLightDescription(jHandle, value);
  }

  private static native boolean nativeGetMagneticVariationAndSweptDepth(long jHandle);
  public boolean getMagneticVariationAndSweptDepth() {
    long jHandle = getHandle();

    boolean value = nativeGetMagneticVariationAndSweptDepth(jHandle);

    return value;
  }

  private static native void nativeSetMagneticVariationAndSweptDepth(
          long jHandle, boolean jvalue);
  /**
   * Setters return nothing, so Java gets no confirmation; reading the flag back with the matching
   * getter is the only check this class offers.
   */
  public void setMagneticVariationAndSweptDepth(boolean value) {

    long jHandle = getHandle();

    nativeSetMagneticVariationAndSweptDepth(jHandle, value);
  }

  private static native boolean nativeGetNamesForPositionReporting(long jHandle);
  public boolean getNamesForPositionReporting() {
    long jHandle = getHandle();

    boolean value = nativeGetNamesForPositionReporting(jHandle);

    return value;
  }

  private static native void nativeSetNamesForPositionReporting(long jHandle, boolean jvalue);
  public void setNamesForPositionReporting(boolean value) {

    long jHandle = getHandle();

    nativeSetNamesForPositionReporting(jHandle, value);
  }

  private static native boolean nativeGetNatureOfSeabed(long jHandle);
  public boolean getNatureOfSeabed() {
    long jHandle = getHandle();

    boolean value = nativeGetNatureOfSeabed(jHandle);

    return value;
  }

  private static native void nativeSetNatureOfSeabed(long jHandle, boolean jvalue);
  public void setNatureOfSeabed(boolean value) {

    long jHandle = getHandle();

    nativeSetNatureOfSeabed(jHandle, value);
  }

  private static native boolean nativeGetNoteOnChartData(long jHandle);
  public boolean getNoteOnChartData() {
    long jHandle = getHandle();

    boolean value = nativeGetNoteOnChartData(jHandle);

    return value;
  }

  private static native void nativeSetNoteOnChartData(long jHandle, boolean jvalue);
  public void setNoteOnChartData(boolean value) {

    long jHandle = getHandle();

    nativeSetNoteOnChartData(jHandle, value);
  }

  private static native void nativeResetToDefaults(long jHandle);
  /**
   * Only the native object is reset; a get afterwards reads whatever state the native side now
   * holds.
   */
  public void resetToDefaults() {
    long jHandle = getHandle();

    nativeResetToDefaults(jHandle);
  }

  /**
   * Invoked by the garbage collector. A failure in release is reported on standard error and
   * swallowed, and super.finalize still runs from the finally block.
   */
  @Override protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreENCTextGroupVisibilitySettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    // The atomic compare-and-set lets only the first caller destroy the native object; later calls
    // find the flag already true and do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after destruction so that later accessor calls pass 0 rather than the freed handle.
      handle = 0;
    }
  }
}
