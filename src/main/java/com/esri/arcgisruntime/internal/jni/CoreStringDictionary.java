package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native dictionary of string keys and string values.
 */
public class CoreStringDictionary {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreStringDictionary() {
  }

  public static CoreStringDictionary fromHandle(long nativeHandle) {
    CoreStringDictionary result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      result = new CoreStringDictionary();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Gets an array of all the keys (strings) in the dictionary.
   */
  public CoreArray getKeys() {
    return CoreArray.fromHandle(nativeGetKeys(getHandle()));
  }

  /**
   * Returns the value stored under the key, or null when there is none.
   */
  public String getValue(String key) {
    byte[] buffer = nativeGetValue(getHandle(), key);
    // Native values arrive as UTF-8 bytes; null bytes mean the key has no value.
    return buffer != null ? new String(buffer, StandardCharsets.UTF_8) : null;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // A failing dispose is printed rather than thrown, and super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreStringDictionary.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    // compareAndSet lets the native destroy run at most once, even when dispose and the finalizer
    // race.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so any later call passes 0 as the handle.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetKeys(long handle);

  private static native byte[] nativeGetValue(long handle, String key);


}
