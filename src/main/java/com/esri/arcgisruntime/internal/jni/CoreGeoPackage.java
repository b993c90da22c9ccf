/*
 * Opens or adopts a native GeoPackage handle, exposes its path, feature tables and rasters, and
 * drives native loading through the Loadable2 methods. Each listener setter drops any earlier
 * native registration, stores the new listener in a weak reference and registers this object as
 * the native callback target. The native side then calls onDoneLoading, onLoadStatusChanged or
 * onRequestRequired, which pass the event to the listener if it is still reachable. Disposal, run
 * once from the finalizer, removes all three registrations before destroying the package handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native GeoPackage opened from a file path.
 */
public class CoreGeoPackage implements Loadable2 {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Zero when no native package is held; set by the constructor or fromHandle and zeroed by
   * dispose.
   */
  protected long handle;

  // Listeners are held weakly; the native side calls back into this object while a registration handle is held.
  private long mDoneLoadingCallbackHandle;
  /**
   * A nonzero callback handle and its weak listener are always set together by the add/set methods
   * and cleared together by the clear methods.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  protected CoreGeoPackage() {
  }

  public CoreGeoPackage(String path) {
    handle = nativeCreateWithPath(path);
  }

  public static CoreGeoPackage fromHandle(long nativeHandle) {
    CoreGeoPackage result = null;
    if (nativeHandle != 0) {
      result = new CoreGeoPackage();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public String getPath() {
    return nativeGetPath(getHandle());
  }

  public CoreVector getGeoPackageFeatureTables() {
    return CoreVector.fromHandle(nativeGetGeoPackageFeatureTables(getHandle()));
  }

  public CoreVector getGeoPackageRasters() {
    return CoreVector.fromHandle(nativeGetGeoPackageRasters(getHandle()));
  }

  public void close() {
    nativeClose(getHandle());
  }

  @Override
  public CoreError getError() {
    // Reads the load error from the native side each time; CoreError.fromNativeHandle builds the
    // returned error from that handle.
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    // The native integer status is mapped through LoadStatus2.fromValue.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void reset() {
    // a failed load can be tried again
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Clearing first means at most one done-loading registration exists; passing null just removes
    // the current one.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Registers this object, not the listener, as the callback target; onDoneLoading then looks
      // the listener up.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Same replace-then-register order as the listener methods above; null leaves no request
    // callback.
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Builds the error wrapper first. If no listener is reachable, a non-null error is disposed here
   * so its native object is not left behind; otherwise the listener receives it and it is not
   * disposed here.
   */
  protected void onDoneLoading(long errorNativeHandle) {
    CoreError error = CoreError.fromNativeHandle(errorNativeHandle);
    ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  protected void onLoadStatusChanged(int loadStatus) {
    // A listener that has been garbage collected reads as null, and the status change is then
    // dropped.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
    }
  }

  /**
   * Follows the same rule as onDoneLoading: the request goes to the listener if reachable, else it
   * is disposed.
   */
  protected void onRequestRequired(long requestNativeHandle) {
    CoreRequest request = CoreRequest.fromHandle(requestNativeHandle);
    RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  private void clearDoneLoadingCallback() {
    // A zero handle means nothing is registered, so the native removal call is skipped and the
    // fields are left as they are.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeoPackageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeoPackageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyGeoPackageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoPackage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Registrations are removed while the handle is still nonzero, since each native removal
      // call takes the package handle.
      clearDoneLoadingCallback();
      clearLoadStatusChangedCallback();
      clearRequestRequiredCallback();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithPath(String path);
  private static native String nativeGetPath(long handle);
  private static native long nativeGetGeoPackageFeatureTables(long handle);
  private static native long nativeGetGeoPackageRasters(long handle);
  private static native void nativeClose(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object javaCallback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object javaCallback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object javaCallback);
  private static native void nativeDestroyGeoPackageDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeoPackageLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeoPackageRequestRequiredCallback(long handle, long callbackHandle);

}
