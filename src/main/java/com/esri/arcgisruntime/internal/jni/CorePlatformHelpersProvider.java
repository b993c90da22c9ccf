/*
 * Owns a native platform-helpers object created during construction and lets callers plug in three
 * conversion listeners: one for dates, one for numbers and one for times. Each setter stores its
 * listener weakly and registers this object with native code, keeping the callback handle that is
 * returned. The protected on* methods wrap the native arguments and pass them to the live
 * listener, or release them when none is reachable. Finalization runs once behind an
 * AtomicBoolean; it unregisters the callbacks and then destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePlatformHelpersProvider {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  // native object handle
  protected long handle = nativeCreate();
  /**
   * Each listener is held weakly next to its native callback handle; the handle is nonzero only
   * while that listener is registered.
   */
  private WeakReference<DateTimeReferenceListener> mConvertDateCallbackListener;
  private long mConvertDateCallbackHandle;
  private WeakReference<ValueReferenceListener> mConvertNumberCallbackListener;
  private long mConvertNumberCallbackHandle;
  private WeakReference<DateTimeValueCallback> mConvertTimeCallbackListener;
  private long mConvertTimeCallbackHandle;

  private static native long nativeCreate();
  protected static native void nativeDestroy(long nativeHandle);

  public long getHandle() {
    return this.handle;
  }

  /**
   * Two native objects arrive: the date-time, wrapped with fromHandle, and the element reference,
   * wrapped with wrapHandle. With a live listener both are passed on; without one, the date-time
   * is disposed and the reference released, so neither is left held.
   */
  protected void onConvertDate(long nativeCallbackCoreDateTimeHandle, boolean localize, long nativeCallbackCoreElementReferenceHandle) {
    CoreDateTime coreDateTime = CoreDateTime.fromHandle(nativeCallbackCoreDateTimeHandle);
    CoreElementReference coreElementReference = CoreElementReference.wrapHandle(nativeCallbackCoreElementReferenceHandle);
    DateTimeReferenceListener callbackListener = (mConvertDateCallbackListener != null) ?
        mConvertDateCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.onDateTime(coreDateTime, localize, coreElementReference);
    } else {
      if (coreDateTime != null) {
        coreDateTime.dispose();
      }
      if (coreElementReference != null) {
        coreElementReference.release();
      }
    }
  }

  /**
   * The number and its conversion type arrive as plain values, so only the element reference needs
   * releasing when no listener is reachable.
   */
  protected void onConvertNumber(double nativeCallbackDouble, short valueConversionType, long nativeCallbackCoreElementReferenceHandle) {
    CoreElementReference coreElementReference = CoreElementReference.wrapHandle(nativeCallbackCoreElementReferenceHandle);
    ValueReferenceListener callbackListener = (mConvertNumberCallbackListener != null) ?
        mConvertNumberCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.onValueReference(nativeCallbackDouble, valueConversionType, coreElementReference);
    } else if (coreElementReference != null) {
      coreElementReference.release();
    }
  }

  /**
   * Same flow as onConvertDate, but the values go to a DateTimeValueCallback.
   */
  protected void onConvertTime(long nativeCallbackCoreDateTimeHandle, boolean localize, long nativeCallbackCoreElementReferenceHandle) {
    CoreDateTime coreDateTime = CoreDateTime.fromHandle(nativeCallbackCoreDateTimeHandle);
    CoreElementReference coreElementReference = CoreElementReference.wrapHandle(nativeCallbackCoreElementReferenceHandle);
    DateTimeValueCallback callbackListener = (mConvertTimeCallbackListener != null) ?
        mConvertTimeCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.onDateTime(coreDateTime, localize, coreElementReference);
    } else {
      if (coreDateTime != null) {
        coreDateTime.dispose();
      }
      if (coreElementReference != null) {
        coreElementReference.release();
      }
    }
  }

  /**
   * Keeps one date listener: the earlier binding is released first, and passing null only
   * unregisters. The native setter receives this object and returns the handle that the release
   * method later needs.
   */
  public void setConvertDateListener(DateTimeReferenceListener convertDateListener) {
    /* unregister old callback */
    releaseConvertDateCallback();
    if (convertDateListener != null) {
      mConvertDateCallbackListener = new WeakReference<DateTimeReferenceListener>(convertDateListener);
      mConvertDateCallbackHandle = CorePlatformHelpersProvider.nativeSetConvertDateCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier number listener in the same way.
   */
  public void setConvertNumberListener(ValueReferenceListener convertNumberListener) {
    /* unregister old callback */
    releaseConvertNumberCallback();
    if (convertNumberListener != null) {
      mConvertNumberCallbackListener = new WeakReference<ValueReferenceListener>(convertNumberListener);
      mConvertNumberCallbackHandle = CorePlatformHelpersProvider.nativeSetConvertNumberCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier time listener in the same way.
   */
  public void setConvertTimeListener(DateTimeValueCallback convertTimeListener) {
    /* unregister old callback */
    releaseConvertTimeCallback();
    if (convertTimeListener != null) {
      mConvertTimeCallbackListener = new WeakReference<DateTimeValueCallback>(convertTimeListener);
      mConvertTimeCallbackHandle = CorePlatformHelpersProvider.nativeSetConvertTimeCallback(handle, this);
    }
  }

  /**
   * Exceptions from dispose are printed, so super.finalize still runs in the finally block.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePlatformHelpersProvider.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Method to facilitate the release of all enabled callbacks and the native object at the point of finalization
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeAllCallbacks();
      // Callbacks are released before nativeDestroy because each release call still passes the
      // native handle. The handle is set to 0 afterwards, so getHandle reports 0 once the object
      // is disposed.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // For each callback to the counterpart native layer, we need to release them before the object is destroyed
  private void disposeAllCallbacks() {
    releaseConvertDateCallback();
    releaseConvertNumberCallback();
    releaseConvertTimeCallback();
  }

  // release callback bindings.
  // The callbacks previously set to the C++ instance; this will unregister them.
  private void releaseConvertDateCallback() {
    // A zero handle means nothing is registered, so a repeat release does nothing; both fields are
    // cleared after the native unregister.
    if (mConvertDateCallbackHandle != 0) {
      CorePlatformHelpersProvider.nativeDestroyPlatformHelpersProviderConvertDateCallback(handle, mConvertDateCallbackHandle);
      mConvertDateCallbackHandle = 0;
      mConvertDateCallbackListener = null;
    }
  }

  private void releaseConvertNumberCallback() {
    if (mConvertNumberCallbackHandle != 0) {
      CorePlatformHelpersProvider.nativeDestroyPlatformHelpersProviderConvertNumberCallback(handle, mConvertNumberCallbackHandle);
      mConvertNumberCallbackHandle = 0;
      mConvertNumberCallbackListener = null;
    }
  }

  private void releaseConvertTimeCallback() {
    if (mConvertTimeCallbackHandle != 0) {
      CorePlatformHelpersProvider.nativeDestroyPlatformHelpersProviderConvertTimeCallback(handle, mConvertTimeCallbackHandle);
      mConvertTimeCallbackHandle = 0;
      mConvertTimeCallbackListener = null;
    }
  }

  static {
    // Runs once, when the class is initialized, and so before any instance runs its nativeCreate
    // field initializer.
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native void nativeDestroyPlatformHelpersProviderConvertDateCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPlatformHelpersProviderConvertNumberCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPlatformHelpersProviderConvertTimeCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native long nativeSetConvertDateCallback(
      long nativeHandle, Object convertDateCallback);

  private static native long nativeSetConvertNumberCallback(
      long nativeHandle, Object convertNumberCallback);

  private static native long nativeSetConvertTimeCallback(
      long nativeHandle, Object convertTimeCallback);
}
