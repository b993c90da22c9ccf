/*
 * Wraps one native locator attribute and reads its name, display name, value type and required
 * flag from the native object on each call. fromHandle returns null for a 0 handle and otherwise
 * takes over the handle. The finalizer frees it through dispose, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning one native locator attribute: name, display name, value type and whether it is required.
 */
public class CoreLocatorAttribute {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runtime initialization runs when the class loads, ahead of any native call below.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLocatorAttribute() {
  }

  public static CoreLocatorAttribute fromHandle(long nativeHandle) {
    CoreLocatorAttribute result = null;
    if (nativeHandle != 0) {
      result = new CoreLocatorAttribute();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public String getName() {
    return nativeGetName(getHandle());
  }

  public String getDisplayName() {
    return nativeGetDisplayName(getHandle());
  }

  public CoreValueType getType() {
    // The native type code is mapped to CoreValueType by its fromValue method.
    return CoreValueType.fromValue(nativeGetType(getHandle()));
  }

  public boolean isRequired() {
    return nativeGetRequired(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      // A failure while freeing is only logged, so finalization goes on to super.finalize.
      System.err.println("Error - exception thrown in finalizer of CoreLocatorAttribute.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // The handle is zeroed even when it was already 0, which keeps getHandle at 0 after
      // disposal.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native String nativeGetName(long handle);
  private static native String nativeGetDisplayName(long handle);
  private static native int nativeGetType(long handle);
  private static native boolean nativeGetRequired(long handle);

}
