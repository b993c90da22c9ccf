/*
 * Wraps a native set of symbol style search criteria. It holds five lists (categories, keys,
 * names, symbol classes, tags), each with its own strict-match flag, and answers whether the
 * criteria are empty. Every getter and setter passes the handle to a static native method, and the
 * list getters return CoreVector wrappers around native handles. An instance either creates a new
 * native object through the public constructor or adopts an existing handle through
 * fromNativeHandle. In both cases the native object is destroyed once, by dispose from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyleSearchParameters {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native parameters object; dispose sets it to 0.
   */
  protected long nativeHandle;

  /**
   * Adopts an existing native handle; a handle of 0 gives null instead of an object.
   */
  public static CoreSymbolStyleSearchParameters fromNativeHandle(long nativeHandle) {
    CoreSymbolStyleSearchParameters result = null;
    if (nativeHandle != 0L) {
      // The no-argument constructor calls nativeCreate, so result briefly owns a native object of
      // its own.
      result = new CoreSymbolStyleSearchParameters();
      // release the object made by the constructor before taking over the given handle
      if (result.nativeHandle != 0L) {
        nativeDestroy(result.nativeHandle);
      }

      // From here the wrapper owns the given handle, and its finalizer will destroy it.
      result.nativeHandle = nativeHandle;
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreSymbolStyleSearchParameters() {
    // Each instance built this way starts with a fresh native object carrying the native defaults.
    nativeHandle = nativeCreate();
  }

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  public CoreVector getCategories() {
    // Each call wraps the handle returned at that moment in a new CoreVector.
    long ret = nativeGetCategories(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getCategoriesStrictlyMatch() {
    boolean ret = nativeGetCategoriesStrictlyMatch(getNativeHandle());
    return ret;
  }

  public void setCategoriesStrictlyMatch(boolean value) {
    // The flag is stored natively; no Java field mirrors it.
    nativeSetCategoriesStrictlyMatch(getNativeHandle(), value);
  }

  public boolean isEmpty() {
    // Computed in native code from the current criteria; no Java state is involved.
    boolean ret = nativeGetIsEmpty(getNativeHandle());
    return ret;
  }

  public CoreVector getKeys() {
    long ret = nativeGetKeys(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getKeysStrictlyMatch() {
    boolean ret = nativeGetKeysStrictlyMatch(getNativeHandle());
    return ret;
  }

  public void setKeysStrictlyMatch(boolean value) {
    nativeSetKeysStrictlyMatch(getNativeHandle(), value);
  }

  public CoreVector getNames() {
    long ret = nativeGetNames(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getNamesStrictlyMatch() {
    boolean ret = nativeGetNamesStrictlyMatch(getNativeHandle());
    return ret;
  }

  public void setNamesStrictlyMatch(boolean value) {
    nativeSetNamesStrictlyMatch(getNativeHandle(), value);
  }

  public CoreVector getSymbolClasses() {
    long ret = nativeGetSymbolClasses(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getSymbolClassesStrictlyMatch() {
    boolean ret = nativeGetSymbolClassesStrictlyMatch(getNativeHandle());
    return ret;
  }

  public void setSymbolClassesStrictlyMatch(boolean value) {
    nativeSetSymbolClassesStrictlyMatch(getNativeHandle(), value);
  }

  public CoreVector getTags() {
    long ret = nativeGetTags(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getTagsStrictlyMatch() {
    boolean ret = nativeGetTagsStrictlyMatch(getNativeHandle());
    return ret;
  }

  public void setTagsStrictlyMatch(boolean value) {
    nativeSetTagsStrictlyMatch(getNativeHandle(), value);
  }

  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchParameters.\n"
          + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the caller that flips the flag from false to true destroys the native object; any later
    // call does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      // After this, every accessor passes 0 to native code.
      nativeHandle = 0L;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeCreate();

  private static native void nativeSetKeysStrictlyMatch(long nativeHandle, boolean value);

  private static native void nativeSetNamesStrictlyMatch(long nativeHandle, boolean value);

  private static native long nativeGetCategories(long nativeHandle);

  private static native long nativeGetSymbolClasses(long nativeHandle);

  private static native boolean nativeGetCategoriesStrictlyMatch(long nativeHandle);

  private static native boolean nativeGetSymbolClassesStrictlyMatch(long nativeHandle);

  private static native void nativeSetCategoriesStrictlyMatch(long nativeHandle, boolean value);

  private static native void nativeSetSymbolClassesStrictlyMatch(long nativeHandle, boolean value);

  private static native long nativeGetKeys(long nativeHandle);

  private static native long nativeGetNames(long nativeHandle);

  private static native long nativeGetTags(long nativeHandle);

  private static native boolean nativeGetIsEmpty(long nativeHandle);

  private static native boolean nativeGetKeysStrictlyMatch(long nativeHandle);

  private static native boolean nativeGetNamesStrictlyMatch(long nativeHandle);

  private static native boolean nativeGetTagsStrictlyMatch(long nativeHandle);

  private static native void nativeSetTagsStrictlyMatch(long nativeHandle, boolean value);
}
