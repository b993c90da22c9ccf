/*
 * Extends the KML node wrapper with a tour status reading and a tour-status-changed listener. The
 * listener is kept through a WeakReference while the native callback handle is stored, and
 * onTourStatusChanged turns the native integer status into a KmlTourStatus2 before forwarding it.
 * dispose and finalize first unregister this callback, guarded by a separate mDisposed flag, and
 * then hand off to CoreKMLNode, which releases the inherited callbacks and the node handle.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLTour extends CoreKMLNode {

  private long mTourStatusChangedCallbackHandle;
  private WeakReference<il> mTourStatusChangedCallbackListener;
  /**
   * Separate from the parent's private flag, so tour callbacks are torn down once, independently
   * of the node release.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreKMLTour fromHandle(long handle) {

    if (handle != 0) {
      CoreKMLTour obj = new CoreKMLTour();
      // The private constructor creates no native object, so the given handle is adopted directly.
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;

      return obj;
    } else {
      return null;
    }
  }

  private CoreKMLTour() {

  }

  private static native int nativeGetTourStatus(long handle);

  public KmlTourStatus2 getTourStatus() {
    return KmlTourStatus2.fromValue(nativeGetTourStatus(getHandle()));
  }
  /**
   * Receives the raw status code because this wrapper is what is registered with native code; the
   * code is mapped to the enum only when a listener is still alive.
   */
  protected void onTourStatusChanged(int status) {
    WeakReference<il> listenerRef = this.mTourStatusChangedCallbackListener;
    il l = listenerRef != null ? listenerRef.get() : null;
    if (l != null) {
      l.a(KmlTourStatus2.fromValue(status));
    }
  }
  private static native long nativeSetTourStatusChangedCallback(long handle, Object listener);

  public void setTourStatusChangedCallback(il callback) {
    // Clears any earlier registration so that at most one native tour callback exists at a time.
    destroyTourStatusChangedCallback();
    if (callback != null) {
      mTourStatusChangedCallbackListener =
          new WeakReference<il>(callback);
      mTourStatusChangedCallbackHandle = nativeSetTourStatusChangedCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Only the tour callback is removed here; super.finalize then runs CoreKMLNode's release for
      // the rest.
      disposeCallbacks();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLTour.\n" + e.
          getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  @Override
  public void dispose() {
    try {
      // The tour callback is removed before super.dispose destroys the node handle it was
      // registered on, and finally makes sure the node is still released if that removal throws.
      disposeCallbacks();
    } finally {
      super.dispose();
    }
  }

  private void disposeCallbacks() {
    if (mDisposed.compareAndSet(false, true)) {
      destroyTourCallbacks();
    }
  }

  private void destroyTourCallbacks() {
    destroyTourStatusChangedCallback();
  }

  private void destroyTourStatusChangedCallback() {
    if (mTourStatusChangedCallbackHandle != 0) {
      // Takes the node handle, so this has to run before CoreKMLNode's release sets it to 0.
      nativeDestroyKMLTourTourStatusChangedCallback(handle, mTourStatusChangedCallbackHandle);
      mTourStatusChangedCallbackHandle = 0;
      mTourStatusChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyKMLTourTourStatusChangedCallback(long handle,
      long callback);
}
