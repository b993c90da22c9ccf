/*
 * Holds one native class-break object through a long handle, and every getter and setter forwards
 * to a native call with that handle. The handle comes from a constructor or is adopted by
 * fromHandle or fromJson. dispose(), called from the finalizer, releases it once. The static block
 * initializes the runtime environment before any native method of this class can run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning one native class break: a value range, its label, description and symbol.
 */
public class CoreClassBreak {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A value of 0 means there is no native object; after dispose() it is always 0.
   */
  protected long handle;

  public CoreClassBreak() {
    handle = nativeCreate();
  }

  public CoreClassBreak(String label, String description, double minValue, double maxValue, CoreSymbol symbol) {
    // A null symbol is sent as handle 0.
    handle = nativeCreateWith(label, description, minValue, maxValue, symbol != null ? symbol.getHandle() : 0);
  }

  public static CoreClassBreak fromHandle(long nativeHandle) {
    CoreClassBreak result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      // The no-argument constructor creates a throwaway native object. It is destroyed before the
      // given handle is adopted, so the wrapper owns only nativeHandle.
      result = new CoreClassBreak();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public static CoreClassBreak fromJson(String json) {
    // If the native parse returns handle 0, the result is null.
    return CoreClassBreak.fromHandle(nativeFromJSON(json));
  }

  public String toJson() {
    return nativeToJSON(getHandle());
  }

  public String getDescription() {
    return nativeGetDescription(getHandle());
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  public String getLabel() {
    return nativeGetLabel(getHandle());
  }

  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label);
  }

  public double getMaxValue() {
    return nativeGetMaxValue(getHandle());
  }

  public void setMaxValue(double maxValue) {
    nativeSetMaxValue(getHandle(), maxValue);
  }

  public double getMinValue() {
    return nativeGetMinValue(getHandle());
  }

  public void setMinValue(double minValue) {
    nativeSetMinValue(getHandle(), minValue);
  }

  public CoreSymbol getSymbol() {
    return CoreSymbol.wrap(nativeGetSymbol(getHandle()));
  }

  public void setSymbol(CoreSymbol symbol) {
    // A null symbol is passed as handle 0.
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed rather than thrown, so super.finalize() is always
      // reached.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreClassBreak.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller release the handle, even if dispose runs twice or
    // from two threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();
  private static native long nativeCreateWith(String label, String description, double minValue, double maxValue, long symbol);
  private static native long nativeFromJSON(String json);
  private static native String nativeToJSON(long handle);
  private static native String nativeGetDescription(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native String nativeGetLabel(long handle);
  private static native void nativeSetLabel(long handle, String label);
  private static native double nativeGetMaxValue(long handle);
  private static native void nativeSetMaxValue(long handle, double maxValue);
  private static native double nativeGetMinValue(long handle);
  private static native void nativeSetMinValue(long handle, double minValue);
  private static native long nativeGetSymbol(long handle);
  private static native void nativeSetSymbol(long handle, long symbol);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);

}
