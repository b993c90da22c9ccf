package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElementReference {

  static {
    // Ensures the native library is ready before this class's natives are used.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native object.
   */
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreElementReference() {
  }

  /**
   * For internal use only, wraps an existing native object given its handle.
   */
  public static CoreElementReference wrapHandle(long handle) {
    CoreElementReference result = null;
    // Zero yields null; a non-zero handle becomes owned by the returned wrapper.
    if (handle != 0) {
      result = new CoreElementReference();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Gets the native handle.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Assigns a new native value to the element reference.
   */
  public void setElement(CoreElement element) {
    // A null element is passed as handle zero, which leaves it to the native side to clear the
    // reference.
    nativeSetValue(getHandle(), element != null ? element.getHandle() : 0L);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreElementReference.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Releases all memory and object references owned by the instance.
   */
  public void release() {
    // Explicit release and the finalizer share dispose, so calling release first makes the later
    // finalize a no-op.
    dispose();
  }

  /**
   * Implementation of dispose.
   */
  private void dispose() {
    // dispose of only once
    if (mDisposed.compareAndSet(false, true)) {
      // get handle for cleanup and reset in case we happen to operate on this instance subsequently
      final long handle = getHandle();

      // The flag guarantees one native destroy even if release and finalize race.
      if (handle != 0) {
        nativeDestroy(handle);
      }
      this.handle = 0;
    }
  }

  /**
   * Calls the native dispose of the object.
   */
  protected native static void nativeDestroy(long handle);

  private native static void nativeSetValue(long handle, long element);

}
