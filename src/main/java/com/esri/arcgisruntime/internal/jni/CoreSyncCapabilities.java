/*
 * Read-only wrapper over a native set of sync capability flags. Each flag has its own boolean
 * getter that passes the handle to a separate native call. Nothing is cached in Java, so each call
 * queries native code afresh. Instances are built by fromNativeHandle around a handle from native
 * code, because the protected constructor creates no native object. dispose, reached from the
 * finalizer, destroys the handle once and zeroes it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncCapabilities {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native capabilities object; 0 before adoption and after dispose.
   */
  protected long nativeHandle;

  protected CoreSyncCapabilities() {
  }

  /**
   * A handle of 0 gives null, so callers must check for null before reading any flag.
   */
  public static CoreSyncCapabilities fromNativeHandle(long nativeHandle) {
    CoreSyncCapabilities result = null;
    if (nativeHandle != 0L) {
      result = new CoreSyncCapabilities();
      // The protected constructor leaves the handle at 0, so in practice nothing is destroyed
      // here.
      if (result.nativeHandle != 0L) {
        nativeDestroy(result.nativeHandle);
      }

      // The wrapper now owns this handle and will destroy it when finalized.
      result.nativeHandle = nativeHandle;
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  public boolean getSupportsAsync() {
    // Each getter is a direct native read; once dispose has run, the handle passed is 0.
    boolean ret = nativeGetSupportsAsync(getNativeHandle());
    return ret;
  }

  public boolean getSupportsAttachmentsSyncDirection() {
    boolean ret = nativeGetSupportsAttachmentsSyncDirection(getNativeHandle());
    return ret;
  }

  public boolean getSupportsRegisteringExistingData() {
    boolean ret = nativeGetSupportsRegisteringExistingData(getNativeHandle());
    return ret;
  }

  public boolean getSupportsRollbackOnFailure() {
    boolean ret = nativeGetSupportsRollbackOnFailure(getNativeHandle());
    return ret;
  }

  public boolean getSupportsSyncDirectionControl() {
    boolean ret = nativeGetSupportsSyncDirectionControl(getNativeHandle());
    return ret;
  }

  public boolean getSupportsSyncModelGeodatabase() {
    boolean ret = nativeGetSupportsSyncModelGeodatabase(getNativeHandle());
    return ret;
  }

  public boolean getSupportsSyncModelLayer() {
    boolean ret = nativeGetSupportsSyncModelLayer(getNativeHandle());
    return ret;
  }

  public boolean getSupportsSyncModelNone() {
    boolean ret = nativeGetSupportsSyncModelNone(getNativeHandle());
    return ret;
  }

  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      // The message is printed and the exception swallowed, so finalization continues.
      System.err.println("Error - exception thrown in finalizer of CoreSyncCapabilities.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller reach nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0L;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeGetSupportsAsync(long nativeHandle);

  private static native boolean nativeGetSupportsAttachmentsSyncDirection(long nativeHandle);

  private static native boolean nativeGetSupportsRegisteringExistingData(long nativeHandle);

  private static native boolean nativeGetSupportsRollbackOnFailure(long nativeHandle);

  private static native boolean nativeGetSupportsSyncDirectionControl(long nativeHandle);

  private static native boolean nativeGetSupportsSyncModelGeodatabase(long nativeHandle);

  private static native boolean nativeGetSupportsSyncModelLayer(long nativeHandle);

  private static native boolean nativeGetSupportsSyncModelNone(long nativeHandle);

}
