/*
 * Wraps a native, loadable resource cache created from a path and forwards the Loadable2
 * operations (load, cancel, retry, status, error) to native methods through its handle. There are
 * three events: loading done, load status changed, and request required. For each one it keeps a
 * native callback handle paired with a weak reference to the Java listener, and registering
 * replaces any earlier callback. The on* methods pass event data to the listener if it is still
 * reachable and dispose event objects that no listener receives. Disposal, run from the finalizer,
 * tears down the callbacks before destroying the native cache.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreItemResourceCache implements Loadable2 {

  /**
   * Native cache address; 0 means none, including after dispose.
   */
  protected long handle;
  /**
   * Each callback kind keeps a native registration handle (0 when none) and a weak listener
   * reference, so registering does not keep the listener reachable.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  /**
   * Ensures dispose releases native state at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Default constructor.
   */
  protected CoreItemResourceCache() {
  }

  public CoreItemResourceCache(String path)
  {
    // The path goes to native code, which creates the cache and returns its handle.
    handle = nativeCreateWithPath(path);
  }

  /**
   * Creates a Java wrapper for a native handle.
   * 
   * @param handle the native handle
   * @return the Java wrapper object corresponding to the native handle, or null if the handle is 0
   */
  public static CoreItemResourceCache fromHandle(final long handle)
  {
    CoreItemResourceCache object = null;
    // A zero handle yields null; otherwise the new wrapper takes the given handle and destroys it
    // when finalized.
    if (handle != 0) {
      object = new CoreItemResourceCache();
      // release any handle the new wrapper already holds
      long previousHandle = object.handle;
      if (previousHandle != 0) {
        nativeDestroy(previousHandle);
      }
      object.handle = handle;
    }
    return object;
  }

  /**
   * Gets the native handle.
   * 
   * @return the native handle.
   */
  public long getHandle() {
    return handle;
  }

  public CoreLocalItem getItem()
  {
    // The item handle is wrapped as a local item.
    return CoreLocalItem.fromHandle(nativeGetItem(getHandle()));
  }

  @Override
  public CoreError getError()
  {
    // The load error comes back as a handle converted by CoreError.fromNativeHandle.
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus()
  {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public String getPath()
  {
    String value = null;
    // Text arrives as UTF-8 bytes; null bytes give a null path, and an unsupported-charset error
    // is rethrown as ArcGISRuntimeException.
    final byte buffer[] = nativeGetPath(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  @Override
  public void cancelLoad()
  {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }

  protected void onDoneLoading(long nativeErrorHandle)
  {
    // The error handle is wrapped before it is known whether anyone will receive it.
    CoreError object = CoreError.fromNativeHandle(nativeErrorHandle);
    ErrorListener callbackListener = null;

    if (mDoneLoadingCallbackListener != null) {
        // get returns null once the listener has been garbage collected.
        callbackListener = mDoneLoadingCallbackListener.get();
    }

    if (callbackListener != null) {
      // The listener receives the error object and becomes responsible for it.
      callbackListener.onError(object);
    }
    else {
      // With no listener, the wrapper is disposed here so the native error is released; the null
      // check covers a handle that produced no wrapper.
      if (object != null) {
          object.dispose();
      }
    }
  }

  protected void onLoadStatusChanged(int nativeLoadStatus) 
  {
    LoadStatusListener callbackListener = null;

    if (mLoadStatusChangedCallbackListener != null) {
        callbackListener = mLoadStatusChangedCallbackListener.get();
    }

    // Status changes with no live listener are dropped; the status is a plain int converted by
    // LoadStatus2.fromValue, so nothing native needs freeing.
    if (callbackListener != null) {
      callbackListener.onLoadStatusChanged(LoadStatus2.fromValue(nativeLoadStatus));
    }
  }

  protected void onRequestRequired(long nativeRequestHandle)
  {
    // Same ownership rule as onDoneLoading: the listener receives the request, otherwise the
    // request is disposed.
    CoreRequest object = CoreRequest.fromHandle(nativeRequestHandle);
    RequestListener2 callbackListener = null;

    if (mRequestRequiredCallbackListener != null) {
        callbackListener = mRequestRequiredCallbackListener.get();
    }

    if (callbackListener != null) {
      callbackListener.notify(object);
    }
    else {
      if (object != null) {
          object.dispose();
      }
    }
  }

  @Override
  public void reset() 
  {
    // reset forwards to the native retry-load call.
    nativeRetryLoad(getHandle());
  }

  /**
   * Sets callback used when loading completes.
   *
   * @param listener The new listener.
   */
  @Override
  public void addErrorListener(ErrorListener listener) 
  {
    // Any existing registration is torn down first, so at most one done-loading callback is live;
    // a null listener only removes the old one.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      // This object, not the listener, is given to native code, and the returned handle is kept
      // for later teardown.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Sets callback used when the load status changes.
   *
   * @param listener The new listener.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) 
  {
    // Same replace-then-register pattern as addErrorListener.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * Sets callback used when the native object issues a request that needs handling.
   *
   * @param listener The new listener.
   */
  @Override
  public void setListener(RequestListener2 listener) 
  {
    // Same pattern for the request callback; a null listener just clears it.
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed and swallowed, so super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreItemResourceCache.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are destroyed first because their teardown calls take the cache handle, which is
      // zeroed just after.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed so later getHandle calls return 0.
      handle = 0;
    }
  }

  /**
   * Static initializer.
   */
  static {
    // Initializes the runtime when the class loads, before any native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithPath(String path);

  /**
   * Native destroy helper.
   * 
   * @param handle
   *          the native handle.
   */
  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyItemResourceCacheDoneLoadingCallback(long resourceHandle, long callbackHandle);

  private static native void nativeDestroyItemResourceCacheLoadStatusChangedCallback(long resourceHandle, long callbackHandle);

  private static native void nativeDestroyItemResourceCacheRequestRequiredCallback(long resourceHandle, long callbackHandle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetPath(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long resourceHandle, Object listener);

  private static native long nativeSetLoadStatusChangedCallback(long resourceHandle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long resourceHandle, Object listener);

  /**
   * Clear all listeners.
   */
  private void clearCallbacks() {
    // Each destroy method does nothing when its callback handle is already 0.
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Destroy the native callback for the doneLoading semantics.
   */
  private void destroyDoneLoadingCallback() {
    // Only a registered callback is torn down; both fields are reset, so a second call does
    // nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyItemResourceCacheDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Destroy the native callback for the loadStatusChanged semantic.
   */
  private void destroyLoadStatusChangedCallback() {
    // Same teardown and reset as destroyDoneLoadingCallback, for the load-status callback.
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyItemResourceCacheLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Destroy the native callback for the requestRequiredCallback semantic.
   */
  private void destroyRequestRequiredCallback() {
    // Same teardown and reset, for the request callback.
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyItemResourceCacheRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

}
