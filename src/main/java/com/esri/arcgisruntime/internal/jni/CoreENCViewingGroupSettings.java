/*
 * Wraps a native ENC viewing-group settings object through a long handle, with one boolean on/off
 * flag per viewing group. Each getter and setter reads the handle and passes it, with any value,
 * to a matching static native method. The flags are never stored in Java, so the native object is
 * the single source of truth. Instances come from wrap and own their handle until release destroys
 * it during finalization; the mDisposed flag makes that destruction happen at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCViewingGroupSettings {

  /**
   * Native handle passed explicitly to every static native method, since those methods cannot see
   * instance fields. It is 0 once release has run.
   */
  protected long handle;
  /**
   * Starts false and is flipped once by release; it is never reset, so a wrapper cannot be reused
   * after destruction.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves the handle at its default of 0; wrap assigns the real value right after construction.
   */
  protected CoreENCViewingGroupSettings()
  {
  }

  static {
    // The static initializer runs once per class load, before the first native method here is
    // used.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Frees the native object; release calls it with the current handle and then zeroes the field.
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Returns the field as it is at call time, so a wrapper that has already been released yields 0.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * A 0 handle produces null, so callers must test for null before using the result. A nonzero
   * handle becomes owned by the new wrapper and is destroyed when that wrapper is finalized.
   */
  public static CoreENCViewingGroupSettings wrap(long handle) {
    CoreENCViewingGroupSettings mCoreENCViewingGroupSettings = null;

    if (handle != 0) {
      mCoreENCViewingGroupSettings = new CoreENCViewingGroupSettings();
      if (mCoreENCViewingGroupSettings.handle != 0) {
        nativeDestroy(mCoreENCViewingGroupSettings.handle);
      }
      // From this point the wrapper is responsible for the handle; nothing else in this class
      // frees it apart from release.
      mCoreENCViewingGroupSettings.handle = handle;
    }
    return mCoreENCViewingGroupSettings;
  }

  private static native boolean nativeGetAllIsolatedDangers(long jHandle);
  /**
   * Every getter here has the same shape: read the handle, then make one native call. No value is
   * cached, so two successive gets can differ if the native object changes between them.
   */
  public boolean getAllIsolatedDangers() {
    long jHandle = getHandle();

    boolean value = nativeGetAllIsolatedDangers(jHandle);

    return value;
  }

  private static native void nativeSetAllIsolatedDangers(long jHandle, boolean jvalue);
  /**
   * The boolean goes to the native object unconverted; there is no validation or batching, so each
   * setter call is a separate native call.
   */
  public void setAllIsolatedDangers(boolean value) {

    long jHandle = getHandle();

    nativeSetAllIsolatedDangers(jHandle, value);
  }

  private static native boolean nativeGetArchipelagicSeaLanes(long jHandle);
  public boolean getArchipelagicSeaLanes() {
    long jHandle = getHandle();

    boolean value = nativeGetArchipelagicSeaLanes(jHandle);

    return value;
  }

  private static native void nativeSetArchipelagicSeaLanes(long jHandle, boolean jvalue);
  public void setArchipelagicSeaLanes(boolean value) {

    long jHandle = getHandle();

    nativeSetArchipelagicSeaLanes(jHandle, value);
  }

  private static native boolean nativeGetBoundariesAndLimits(long jHandle);
  public boolean getBoundariesAndLimits() {
    long jHandle = getHandle();

    boolean value = nativeGetBoundariesAndLimits(jHandle);

    return value;
  }

  private static native void nativeSetBoundariesAndLimits(long jHandle, boolean jvalue);
  public void setBoundariesAndLimits(boolean value) {

    long jHandle = getHandle();

    nativeSetBoundariesAndLimits(jHandle, value);
  }

  private static native boolean nativeGetBuoysBeaconsAidsToNavigation(long jHandle);
  public boolean getBuoysBeaconsAidsToNavigation() {
    long jHandle = getHandle();

    boolean value = nativeGetBuoysBeaconsAidsToNavigation(jHandle);

    return value;
  }

  private static native void nativeSetBuoysBeaconsAidsToNavigation(
          long jHandle, boolean jvalue);
  /**
   * The native declaration above is wrapped over two lines but takes the same handle-and-flag pair
   * as the other setters.
   */
  public void setBuoysBeaconsAidsToNavigation(boolean value) {

    long jHandle = getHandle();

    nativeSetBuoysBeaconsAidsToNavigation(jHandle, value);
  }

  private static native boolean nativeGetBuoysBeaconsStructures(long jHandle);
  public boolean getBuoysBeaconsStructures() {
    long jHandle = getHandle();

    boolean value = nativeGetBuoysBeaconsStructures(jHandle);

    return value;
  }

  private static native void nativeSetBuoysBeaconsStructures(long jHandle, boolean jvalue);
  public void setBuoysBeaconsStructures(boolean value) {

    long jHandle = getHandle();

    nativeSetBuoysBeaconsStructures(jHandle, value);
  }

  private static native boolean nativeGetChartScaleBoundaries(long jHandle);
  public boolean getChartScaleBoundaries() {
    long jHandle = getHandle();

    boolean value = nativeGetChartScaleBoundaries(jHandle);

    return value;
  }

  private static native void nativeSetChartScaleBoundaries(long jHandle, boolean jvalue);
  public void setChartScaleBoundaries(boolean value) {

    long jHandle = getHandle();

    nativeSetChartScaleBoundaries(jHandle, value);
  }

  private static native boolean nativeGetDepthContours(long jHandle);
  /**
   * Like the other flag getters, this reflects only the native object's current flag and carries
   * no Java-side default.
   */
  public boolean getDepthContours() {
    long jHandle = getHandle();

    boolean value = nativeGetDepthContours(jHandle);

    return value;
  }

  private static native void nativeSetDepthContours(long jHandle, boolean jvalue);
  public void setDepthContours(boolean value) {

    long jHandle = getHandle();

    nativeSetDepthContours(jHandle, value);
  }

  private static native boolean nativeGetDryingLine(long jHandle);
  public boolean getDryingLine() {
    long jHandle = getHandle();

    boolean value = nativeGetDryingLine(jHandle);

    return value;
  }

  private static native void nativeSetDryingLine(long jHandle, boolean jvalue);
  public void setDryingLine(boolean value) {

    long jHandle = getHandle();

    nativeSetDryingLine(jHandle, value);
  }

  private static native boolean nativeGetLights(long jHandle);
  public boolean getLights() {
    long jHandle = getHandle();

    boolean value = nativeGetLights(jHandle);

    return value;
  }

  private static native void nativeSetLights(long jHandle, boolean jvalue);
  public void setLights(boolean value) {

    long jHandle = getHandle();

    nativeSetLights(jHandle, value);
  }

  private static native boolean nativeGetMagneticVariation(long jHandle);
  public boolean getMagneticVariation() {
    long jHandle = getHandle();

    boolean value = nativeGetMagneticVariation(jHandle);

    return value;
  }

  private static native void nativeSetMagneticVariation(long jHandle, boolean jvalue);
  public void setMagneticVariation(boolean value) {

    long jHandle = getHandle();

    nativeSetMagneticVariation(jHandle, value);
  }

  private static native boolean nativeGetOtherMiscellaneous(long jHandle);
  public boolean getOtherMiscellaneous() {
    long jHandle = getHandle();

    boolean value = nativeGetOtherMiscellaneous(jHandle);

    return value;
  }

  private static native void nativeSetOtherMiscellaneous(long jHandle, boolean jvalue);
  public void setOtherMiscellaneous(boolean value) {

    long jHandle = getHandle();

    nativeSetOtherMiscellaneous(jHandle, value);
  }

  private static native boolean nativeGetProhibitedAndRestrictedAreas(long jHandle);
  public boolean getProhibitedAndRestrictedAreas() {
    long jHandle = getHandle();

    boolean value = nativeGetProhibitedAndRestrictedAreas(jHandle);

    return value;
  }

  private static native void nativeSetProhibitedAndRestrictedAreas(
          long jHandle, boolean jvalue);
  /**
   * Setting a flag to its current value still makes the native call; nothing in Java
   * short-circuits repeated values.
   */
  public void setProhibitedAndRestrictedAreas(boolean value) {

    long jHandle = getHandle();

    nativeSetProhibitedAndRestrictedAreas(jHandle, value);
  }

  private static native boolean nativeGetSeabed(long jHandle);
  public boolean getSeabed() {
    long jHandle = getHandle();

    boolean value = nativeGetSeabed(jHandle);

    return value;
  }

  private static native void nativeSetSeabed(long jHandle, boolean jvalue);
  public void setSeabed(boolean value) {

    long jHandle = getHandle();

    nativeSetSeabed(jHandle, value);
  }

  private static native boolean nativeGetShipsRoutingSystemsAndFerryRoutes(long jHandle);
  /**
   * Reads one flag per call; a caller that needs several flags makes one native round trip for
   * each.
   */
  public boolean getShipsRoutingSystemsAndFerryRoutes() {
    long jHandle = getHandle();

    boolean value = nativeGetShipsRoutingSystemsAndFerryRoutes(jHandle);

    return value;
  }

  private static native void nativeSetShipsRoutingSystemsAndFerryRoutes(
          long jHandle, boolean jvalue);
  public void setShipsRoutingSystemsAndFerryRoutes(boolean value) {

    long jHandle = getHandle();

    nativeSetShipsRoutingSystemsAndFerryRoutes(jHandle, value);
  }

  private static native boolean nativeGetSpotSoundings(long jHandle);
  public boolean getSpotSoundings() {
    long jHandle = getHandle();

    boolean value = nativeGetSpotSoundings(jHandle);

    return value;
  }

  private static native void nativeSetSpotSoundings(long jHandle, boolean jvalue);
  public void setSpotSoundings(boolean value) {

    long jHandle = getHandle();

    nativeSetSpotSoundings(jHandle, value);
  }

  private static native boolean nativeGetStandardMiscellaneous(long jHandle);
  public boolean getStandardMiscellaneous() {
    long jHandle = getHandle();

    boolean value = nativeGetStandardMiscellaneous(jHandle);

    return value;
  }

  private static native void nativeSetStandardMiscellaneous(long jHandle, boolean jvalue);
  public void setStandardMiscellaneous(boolean value) {

    long jHandle = getHandle();

    nativeSetStandardMiscellaneous(jHandle, value);
  }

  private static native boolean nativeGetSubmarineCablesAndPipelines(long jHandle);
  public boolean getSubmarineCablesAndPipelines() {
    long jHandle = getHandle();

    boolean value = nativeGetSubmarineCablesAndPipelines(jHandle);

    return value;
  }

  private static native void nativeSetSubmarineCablesAndPipelines(long jHandle, boolean jvalue);
  public void setSubmarineCablesAndPipelines(boolean value) {

    long jHandle = getHandle();

    nativeSetSubmarineCablesAndPipelines(jHandle, value);
  }

  private static native boolean nativeGetTidal(long jHandle);
  /**
   * After release the handle is 0 and that 0 reaches the native getter, so accessors must not be
   * used once the wrapper has been finalized.
   */
  public boolean getTidal() {
    long jHandle = getHandle();

    boolean value = nativeGetTidal(jHandle);

    return value;
  }

  private static native void nativeSetTidal(long jHandle, boolean jvalue);
  /**
   * Forwarded with the handle read at call time, so a set made after release targets handle 0
   * rather than the old object.
   */
  public void setTidal(boolean value) {

    long jHandle = getHandle();

    nativeSetTidal(jHandle, value);
  }

  private static native void nativeResetToDefaults(long jHandle);
  /**
   * Resets only the native object; the Java side keeps no flags, so nothing here needs clearing.
   */
  public void resetToDefaults() {
    long jHandle = getHandle();

    nativeResetToDefaults(jHandle);
  }

  /**
   * Triggered by the garbage collector. An exception from release is printed and swallowed so that
   * finalization continues, and super.finalize runs in finally.
   */
  @Override protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreENCViewingGroupSettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    // compareAndSet lets only the first caller proceed, so concurrent or repeated calls cannot
    // destroy the same native object twice. The zero check skips the native call when no handle is
    // held.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed even after a successful destroy, so later accessors never see the freed handle.
      handle = 0;
    }
  }
}
