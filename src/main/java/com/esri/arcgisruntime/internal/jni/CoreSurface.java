/*
 * Wraps a native surface object behind a long handle and forwards property reads, property writes
 * and load actions to static native methods that take that handle. Instances come either from the
 * public constructor, which allocates a new native surface, or from wrap, which adopts an existing
 * handle. Loading is driven through load, cancelLoad and reset. Progress is reported to three
 * optional listeners, each held by weak reference and registered with native code with this
 * wrapper as the target. Each registration keeps its native callback handle so it can be torn down
 * on replacement or disposal, and finalize releases the callbacks before destroying the native
 * surface.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSurface implements Loadable2 {

  /**
   * Set by dispose so that the callbacks and the native surface are released at most once, even if
   * dispose is reached from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    // Runs once when the class is initialized, so the runtime environment is set up before any
    // native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native surface; it is 0 after disposal, and wrap overwrites it with the adopted
   * handle.
   */
  protected long handle;

  /**
   * Native registration handles for each callback kind, where 0 means none is registered; the
   * paired weak reference holds the listener so the surface does not keep it alive.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  /**
   * Returns null for handle 0. The no-argument constructor allocates a fresh native surface, so
   * that surface is destroyed first, leaving the adopted handle as the only one the wrapper owns.
   */
  public static CoreSurface wrap(long handle) {
    CoreSurface nativeObject = null;
    if (handle != 0) {
      nativeObject = new CoreSurface();
      if (nativeObject.handle != 0) {
        nativeDestroy(nativeObject.handle);
      }
      nativeObject.handle = handle;
    }
    return nativeObject;
  }

  public CoreSurface() {
    handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  public CoreBackgroundGrid getBackgroundGrid() {
    long coreBackgroundGridHandle = nativeGetBackgroundGrid(getHandle());
    return CoreBackgroundGrid.fromHandle(coreBackgroundGridHandle);
  }

  public void setBackgroundGrid(CoreBackgroundGrid value) {
    // A null grid is sent to native code as handle 0.
    long valueHandle = value != null ? value.getHandle() : 0;
    nativeSetBackgroundGrid(getHandle(), valueHandle);
  }

  public float getElevationExaggeration() {
    float elevationExaggerationValue = nativeGetElevationExaggeration(getHandle());
    return elevationExaggerationValue;
  }

  public void setElevationExaggeration(float value) {
    nativeSetElevationExaggeration(getHandle(), value);
  }

  public CoreVector getElevationSources() {
    long coreCollectionHandle = nativeGetElevationSources(getHandle());
    return CoreVector.fromHandle(coreCollectionHandle);
  }

  public boolean isEnabled() {
    boolean isEnabledValue = nativeGetIsEnabled(getHandle());
    return isEnabledValue;
  }

  public void setEnabled(boolean value) {
    nativeSetIsEnabled(getHandle(), value);
  }

  @Override
  public CoreError getError() {
    CoreError loadErrorValue = CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
    return loadErrorValue;
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    LoadStatus2 loadStatusValue = LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
    return loadStatusValue;
  }

  public String getName() {
    // The name stays null when native code returns no bytes; otherwise the bytes are decoded as
    // UTF-8, and the checked encoding exception is rethrown as an ArcGISRuntimeException with the
    // common user-defined failure code.
    String nameValue = null;
    final byte[] nativeByteArray = nativeGetName(getHandle());
    if (nativeByteArray != null) {
      try {
        nameValue = new String(nativeByteArray, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                       ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return nameValue;
  }

  public void setName(String value) {
    nativeSetName(getHandle(), value);
  }

  public NavigationConstraint getNavigationConstraint() {
    NavigationConstraint navigationConstraintValue = NavigationConstraint.fromValue(nativeGetNavigationConstraint(getHandle()));
    return navigationConstraintValue;
  }

  public void setNavigationConstraint(NavigationConstraint value) {
    // The constraint must be non-null, because its integer code is read before the native call.
    nativeSetNavigationConstraint(getHandle(), value.getValue());
  }

  public float getOpacity() {
    float opacityValue = nativeGetOpacity(getHandle());
    return opacityValue;
  }

  public void setOpacity(float value) {
    nativeSetOpacity(getHandle(), value);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  public CoreTask getElevationAsync(CorePoint point) {
    // A null point is passed as handle 0, and the returned handle is wrapped as a CoreTask for the
    // asynchronous elevation query.
    long pointHandle = point != null ? point.getHandle() : 0;
    long coreStructHandle = nativeGetElevationAsync(getHandle(), pointHandle);
    return CoreTask.fromHandle(coreStructHandle);
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  // callback handling
  protected void onDoneLoading(long errorHandle) {
    // Converts the native error handle and passes it to the listener if one is registered and not
    // yet collected; otherwise the error is disposed here, since nothing else receives it.
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    ErrorListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.onError(error);
    } else {
      if (error != null) {
        error.dispose();
      }
    }
  }

  protected void onLoadStatusChanged(int status) {
    // Delivers the native integer status as a LoadStatus2; with no live listener the event is
    // dropped.
    LoadStatusListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
    }
  }

  protected void onRequestRequired(long structHandle) {
    // Works like onDoneLoading: the wrapped request goes to the live listener, or is disposed when
    // no listener is registered or it has been collected.
    CoreRequest struct = CoreRequest.fromHandle(structHandle);
    RequestListener2 listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.notify(struct);
    } else {
      if (struct != null) {
        struct.dispose();
      }
    }
  }

  @Override
  public void reset() {
    // Reset maps to the native retry of a load.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Removing the old registration first keeps at most one done-loading registration, and passing
    // null only clears the existing one. Native code receives this wrapper as the callback target.
    removeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Uses the same replace-then-register order as addErrorListener, here for load status changes.
    removeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Uses the same replace-then-register order for request-required events; null clears the
    // listener.
    removeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Finalization is the path that calls dispose; exceptions are printed rather than
      // propagated, and super.finalize runs in every case.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSurface.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }



  private void dispose() {
    // Callbacks are removed while the handle is still valid, because each removal passes the
    // surface handle to native code; only after that is the surface destroyed and the handle
    // zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      removeAllCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void removeAllCallbacks() {
    removeDoneLoadingCallback();
    removeLoadStatusChangedCallback();
    removeRequestRequiredCallback();
  }

  private void removeDoneLoadingCallback() {
    // A zero callback handle means nothing is registered, so repeated removal does nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroySurfaceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void removeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroySurfaceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void removeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroySurfaceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetBackgroundGrid(long handle);

  private static native void nativeSetBackgroundGrid(long handle, long value);

  private static native float nativeGetElevationExaggeration(long handle);

  private static native void nativeSetElevationExaggeration(long handle, float value);

  private static native long nativeGetElevationSources(long handle);

  private static native boolean nativeGetIsEnabled(long handle);

  private static native void nativeSetIsEnabled(long handle, boolean value);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native void nativeSetName(long handle, String value);

  private static native int nativeGetNavigationConstraint(long handle);

  private static native void nativeSetNavigationConstraint(long handle, int value);

  private static native float nativeGetOpacity(long handle);

  private static native void nativeSetOpacity(long handle, float value);

  private static native void nativeLoad(long handle);

  private static native long nativeGetElevationAsync(long handle, long point);

  private static native void nativeCancelLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object target);

  private static native void nativeDestroySurfaceDoneLoadingCallback(long handle, long callbackHandle);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object target);

  private static native void nativeDestroySurfaceLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object target);

  private static native void nativeDestroySurfaceRequestRequiredCallback(long handle, long callbackHandle);
}
