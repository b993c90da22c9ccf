/*
 * Wraps a native mariner-settings object, held as a long handle, and exposes its properties as
 * Java getters and setters. Each accessor reads the handle and passes it to a static native
 * method, so no property value is kept on the Java side and every get returns the native object's
 * current state. Enum properties cross the boundary as ints through fromValue and getValue.
 * Display categories come back as another wrapper built from a returned handle. Instances come
 * from wrap, and release destroys the native object at most once, when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCMarinerSettings {

  /**
   * Native handle owned by this wrapper; 0 means there is no native object, either because none
   * was given or because release has already destroyed it.
   */
  protected long handle;
  /**
   * Becomes true on the first release, so the native object is destroyed at most once even if
   * release is reached again.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Protected, so code outside the package and its subclasses gets instances through wrap, which
   * sets the handle.
   */
  protected CoreENCMarinerSettings()
  {
  }

  static {
    // A static initializer runs once, when the class is first initialized. The runtime environment
    // set-up therefore happens before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Release calls this with the wrapper's own handle and then clears the field, so the freed
   * handle is not passed again.
   */
  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Returns null rather than a wrapper when the handle is 0, so callers must check the result. For
   * any other value the new wrapper takes ownership, and the native object is destroyed when that
   * wrapper is finalized. A handle should therefore be wrapped only once.
   */
  public static CoreENCMarinerSettings wrap(long handle) {
    CoreENCMarinerSettings mCoreENCMarinerSettings = null;

    if (handle != 0) {
      mCoreENCMarinerSettings = new CoreENCMarinerSettings();
      if (mCoreENCMarinerSettings.handle != 0) {
        nativeDestroy(mCoreENCMarinerSettings.handle);
      }
      mCoreENCMarinerSettings.handle = handle;
    }
    return mCoreENCMarinerSettings;
  }

  private static native int nativeGetAreaSymbolizationType(long jHandle);
  /**
   * The native side returns an int code, which ENCAreaSymbolizationType.fromValue maps to an enum
   * constant; the native call is repeated on every get.
   */
  public ENCAreaSymbolizationType getAreaSymbolizationType() {
    long jHandle = getHandle();

    ENCAreaSymbolizationType value =
            ENCAreaSymbolizationType.fromValue(nativeGetAreaSymbolizationType(jHandle));

    return value;
  }

  private static native void nativeSetAreaSymbolizationType(long jHandle, int jvalue);
  /**
   * value.getValue() is evaluated before the native call, so a null argument throws
   * NullPointerException and the native setting stays unchanged.
   */
  public void setAreaSymbolizationType(ENCAreaSymbolizationType value) {

    long jHandle = getHandle();

    nativeSetAreaSymbolizationType(jHandle, value.getValue());
  }

  private static native int nativeGetColorScheme(long jHandle);
  public ENCColorScheme getColorScheme() {
    long jHandle = getHandle();

    ENCColorScheme value =
            ENCColorScheme.fromValue(nativeGetColorScheme(jHandle));

    return value;
  }

  private static native void nativeSetColorScheme(long jHandle, int jvalue);
  public void setColorScheme(ENCColorScheme value) {

    long jHandle = getHandle();

    nativeSetColorScheme(jHandle, value.getValue());
  }

  private static native boolean nativeGetDataQuality(long jHandle);
  /**
   * Boolean properties go through JNI with no conversion; the result is whatever the native object
   * holds at the moment of the call.
   */
  public boolean getDataQuality() {
    long jHandle = getHandle();

    boolean value = nativeGetDataQuality(jHandle);

    return value;
  }

  private static native void nativeSetDataQuality(long jHandle, boolean jvalue);
  public void setDataQuality(boolean value) {

    long jHandle = getHandle();

    nativeSetDataQuality(jHandle, value);
  }

  private static native double nativeGetDeepContour(long jHandle);
  /**
   * The double comes back exactly as the native getter returns it, with no rounding or unit change
   * in Java.
   */
  public double getDeepContour() {
    long jHandle = getHandle();

    double value = nativeGetDeepContour(jHandle);

    return value;
  }

  private static native void nativeSetDeepContour(long jHandle, double jvalue);
  /**
   * No range check is done here; negative, NaN or infinite values reach the native setter
   * unchanged.
   */
  public void setDeepContour(double value) {

    long jHandle = getHandle();

    nativeSetDeepContour(jHandle, value);
  }

  private static native long nativeGetDisplayCategories(long jHandle);
  /**
   * Has no matching setter. The returned object is built by CoreENCDisplayCategories.fromHandle
   * from the handle that the native call returns, and this wrapper neither keeps nor frees that
   * handle.
   */
  public CoreENCDisplayCategories getDisplayCategories() {

    long jHandle = getHandle();

    long handleResult = nativeGetDisplayCategories(jHandle);
    CoreENCDisplayCategories value = CoreENCDisplayCategories.fromHandle(handleResult);

    return value;
  }

  private static native int nativeGetDisplayDepthUnits(long jHandle);
  public ENCDisplayDepthUnits getDisplayDepthUnits() {
    long jHandle = getHandle();

    ENCDisplayDepthUnits value =
            ENCDisplayDepthUnits.fromValue(nativeGetDisplayDepthUnits(jHandle));

    return value;
  }

  private static native void nativeSetDisplayDepthUnits(long jHandle, int jvalue);
  public void setDisplayDepthUnits(ENCDisplayDepthUnits value) {

    long jHandle = getHandle();

    nativeSetDisplayDepthUnits(jHandle, value.getValue());
  }

  private static native boolean nativeGetDisplayNOBJNM(long jHandle);
  public boolean getDisplayNOBJNM() {
    long jHandle = getHandle();

    boolean value = nativeGetDisplayNOBJNM(jHandle);

    return value;
  }

  private static native void nativeSetDisplayNOBJNM(long jHandle, boolean jvalue);
  public void setDisplayNOBJNM(boolean value) {

    long jHandle = getHandle();

    nativeSetDisplayNOBJNM(jHandle, value);
  }

  private static native boolean nativeGetHonorSCAMIN(long jHandle);
  /**
   * The handle is read at call time; after release has run it is 0, and that 0 is what the native
   * call receives.
   */
  public boolean getHonorSCAMIN() {
    long jHandle = getHandle();

    boolean value = nativeGetHonorSCAMIN(jHandle);

    return value;
  }

  private static native void nativeSetHonorSCAMIN(long jHandle, boolean jvalue);
  public void setHonorSCAMIN(boolean value) {

    long jHandle = getHandle();

    nativeSetHonorSCAMIN(jHandle, value);
  }

  private static native boolean nativeGetIsolatedDangers(long jHandle);
  public boolean getIsolatedDangers() {
    long jHandle = getHandle();

    boolean value = nativeGetIsolatedDangers(jHandle);

    return value;
  }

  private static native void nativeSetIsolatedDangers(long jHandle, boolean jvalue);
  public void setIsolatedDangers(boolean value) {

    long jHandle = getHandle();

    nativeSetIsolatedDangers(jHandle, value);
  }

  private static native boolean nativeGetLabelContours(long jHandle);
  public boolean getLabelContours() {
    long jHandle = getHandle();

    boolean value = nativeGetLabelContours(jHandle);

    return value;
  }

  private static native void nativeSetLabelContours(long jHandle, boolean jvalue);
  public void setLabelContours(boolean value) {

    long jHandle = getHandle();

    nativeSetLabelContours(jHandle, value);
  }

  private static native boolean nativeGetLabelSafetyContours(long jHandle);
  public boolean getLabelSafetyContours() {
    long jHandle = getHandle();

    boolean value = nativeGetLabelSafetyContours(jHandle);

    return value;
  }

  private static native void nativeSetLabelSafetyContours(long jHandle, boolean jvalue);
  public void setLabelSafetyContours(boolean value) {

    long jHandle = getHandle();

    nativeSetLabelSafetyContours(jHandle, value);
  }

  private static native boolean nativeGetLowAccuracy(long jHandle);
  public boolean getLowAccuracy() {
    long jHandle = getHandle();

    boolean value = nativeGetLowAccuracy(jHandle);

    return value;
  }

  private static native void nativeSetLowAccuracy(long jHandle, boolean jvalue);
  public void setLowAccuracy(boolean value) {

    long jHandle = getHandle();

    nativeSetLowAccuracy(jHandle, value);
  }

  private static native int nativeGetPointSymbolizationType(long jHandle);
  /**
   * Uses the same int round trip as the other enum properties: native int code in,
   * ENCPointSymbolizationType.fromValue out.
   */
  public ENCPointSymbolizationType getPointSymbolizationType() {
    long jHandle = getHandle();

    ENCPointSymbolizationType value =
            ENCPointSymbolizationType.fromValue(nativeGetPointSymbolizationType(jHandle));

    return value;
  }

  private static native void nativeSetPointSymbolizationType(long jHandle, int jvalue);
  public void setPointSymbolizationType(ENCPointSymbolizationType value) {

    long jHandle = getHandle();

    nativeSetPointSymbolizationType(jHandle, value.getValue());
  }

  private static native double nativeGetSafetyContour(long jHandle);
  public double getSafetyContour() {
    long jHandle = getHandle();

    double value = nativeGetSafetyContour(jHandle);

    return value;
  }

  private static native void nativeSetSafetyContour(long jHandle, double jvalue);
  /**
   * As with the other contour setters, the double is forwarded as given, so any ordering among the
   * shallow, safety and deep values is not enforced here.
   */
  public void setSafetyContour(double value) {

    long jHandle = getHandle();

    nativeSetSafetyContour(jHandle, value);
  }

  private static native double nativeGetShallowContour(long jHandle);
  public double getShallowContour() {
    long jHandle = getHandle();

    double value = nativeGetShallowContour(jHandle);

    return value;
  }

  private static native void nativeSetShallowContour(long jHandle, double jvalue);
  public void setShallowContour(double value) {

    long jHandle = getHandle();

    nativeSetShallowContour(jHandle, value);
  }

  private static native boolean nativeGetShallowDepthPattern(long jHandle);
  public boolean getShallowDepthPattern() {
    long jHandle = getHandle();

    boolean value = nativeGetShallowDepthPattern(jHandle);

    return value;
  }

  private static native void nativeSetShallowDepthPattern(long jHandle, boolean jvalue);
  public void setShallowDepthPattern(boolean value) {

    long jHandle = getHandle();

    nativeSetShallowDepthPattern(jHandle, value);
  }

  private static native boolean nativeGetTwoDepthShades(long jHandle);
  public boolean getTwoDepthShades() {
    long jHandle = getHandle();

    boolean value = nativeGetTwoDepthShades(jHandle);

    return value;
  }

  private static native void nativeSetTwoDepthShades(long jHandle, boolean jvalue);
  public void setTwoDepthShades(boolean value) {

    long jHandle = getHandle();

    nativeSetTwoDepthShades(jHandle, value);
  }

  private static native void nativeResetToDefaults(long jHandle);
  /**
   * Acts only on the native object; the wrapper holds no state apart from the handle, so nothing
   * in Java needs resetting.
   */
  public void resetToDefaults() {
    long jHandle = getHandle();

    nativeResetToDefaults(jHandle);
  }

  /**
   * Runs when the garbage collector finalizes the wrapper. An exception from release is printed to
   * standard error rather than propagated, and super.finalize runs in the finally block in every
   * case.
   */
  @Override protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreENCMarinerSettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    // compareAndSet flips the flag atomically, so if two calls race, only the one that wins the
    // swap reaches nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Cleared so that any later accessor passes 0 instead of the freed handle.
      handle = 0;
    }
  }
}
