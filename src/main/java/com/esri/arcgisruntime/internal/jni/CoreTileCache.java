/*
 * Wraps a native tile cache behind a long handle. The path constructor or fromHandle supplies the
 * handle, and every getter and load operation passes it to a static native method, wrapping any
 * returned handles in other Core types. Load completion, status changes and request needs arrive
 * through three native callbacks that invoke the protected on* methods, which forward to weakly
 * held listeners. Each add or set method replaces any earlier registration. dispose, reached from
 * finalize, removes all callbacks before destroying the native object and zeroing the handle, so
 * later native calls receive 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileCache implements HasInstanceId, Loadable2
{
  /**
   * Delegates to copy, so the result is a separate wrapper over a natively cloned handle, or null
   * when the native clone returns 0.
   */
  @Override
  public Object clone()
  {
    return this.copy();
  }

  /**
   * Native object pointer; 0 means no object, either because it was never set or because dispose
   * cleared it.
   */
  protected long handle;

  /**
   * Leaves the handle at 0; fromHandle uses this constructor and then assigns the real handle.
   */
  protected CoreTileCache()
  {
  }

  public CoreTileCache(String path)
  {
    this.handle = CoreTileCache.nativeCreateWithPath(path);
  }

  /**
   * Returns null for a zero handle so callers can test for absence; otherwise the new wrapper
   * takes the handle, and its dispose destroys it on finalization.
   */
  public static CoreTileCache fromHandle(long handle)
  {
    CoreTileCache instance = null;
    if (handle != 0) {
      instance = new CoreTileCache();
      if (instance.handle != 0) {
        CoreTileCache.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public boolean isAntialiasing()
  {
    return nativeGetAntialiasing(getHandle());
  }


  public CoreEnvelope getFullExtent()
  {
    return CoreEnvelope.wrapHandle(nativeGetFullExtent(getHandle()));
  }

  /**
   * Cached after the first read and volatile so a value written by one thread is seen by others;
   * concurrent first reads may each call the native getter.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId()
  {
    // The id is fetched once and then served from the cache, even after dispose has zeroed the
    // handle.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  @Override
  public CoreError getError()
  {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus()
  {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public String getPath()
  {
    // The native side returns bytes that are decoded as UTF-8; a null array yields a null path
    // rather than an empty string.
    byte[] val = nativeGetPath(getHandle());
    if (val != null) {
      try {
        return new String(val, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        // Decoding failure is rethrown as an ArcGISRuntimeException carrying the user-defined
        // failure code and the original exception as cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }


  public CoreImage getThumbnail()
  {
    return CoreImage.wrapHandle(nativeGetThumbnail(getHandle()));
  }


  public CoreTileInfo getTileInfo()
  {
    return CoreTileInfo.fromHandle(nativeGetTileInfo(getHandle()));
  }

  @Override
  public void cancelLoad()
  {
    nativeCancelLoad(getHandle());
  }

  /**
   * Each call produces a new wrapper; the result is null when nativeClone returns 0.
   */
  public CoreTileCache copy()
  {
    return CoreTileCache.fromHandle(nativeClone(getHandle()));
  }

  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }

  /**
   * Held weakly, so registering does not keep the listener alive; once it is collected, the
   * callbacks treat it as absent.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  /**
   * Id returned by nativeSetDoneLoadingCallback; 0 means no callback is registered, which the
   * clear method uses as its guard.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Called from native code when loading finishes. A reachable listener receives the error;
   * otherwise the error is disposed here so it is not left unreleased.
   */
  protected void onDoneLoading(long inError)
  {
    CoreError error = CoreError.fromNativeHandle(inError);
    ErrorListener mListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (mListener != null) {
      mListener.onError(error);
    }
    else if (error != null) {
      // nobody takes ownership of the error, so release it here
      error.dispose();
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  /**
   * Called from native code on each status change, with the int mapped through
   * LoadStatus2.fromValue; without a reachable listener the change is dropped.
   */
  protected void onLoadStatusChanged(int inStatus)
  {
    LoadStatusListener mListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (mListener != null) {
      mListener.onLoadStatusChanged(LoadStatus2.fromValue(inStatus));
    }
  }

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Called from native code when the cache needs a request served; a request that no listener
   * takes is disposed right away.
   */
  protected void onRequestRequired(long inRequest)
  {
    CoreRequest request = CoreRequest.fromHandle(inRequest);
    RequestListener2 mListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (mListener != null) {
      mListener.notify(request);
    }
    else if (request != null) {
      // nobody handles the request, so release it here
      request.dispose();
    }
  }

  @Override
  public void reset()
  {
    // reset maps onto the native retry-load call rather than a separate reset.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener errorListener)
  {
    // Any earlier registration is removed first, so at most one done-loading callback exists at a
    // time; passing null only clears it.
    clearDoneLoadingCallback();
    if (errorListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(errorListener);
      // Registers this object as the callback target and keeps the returned id for later removal.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusListener)
  {
    // Same replace-then-register pattern as addErrorListener, applied to status changes.
    clearLoadStatusChangedCallback();
    if (loadStatusListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 requestListener)
  {
    // Same replace-then-register pattern, applied to request callbacks.
    clearRequestRequiredCallback();
    if (requestListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(requestListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Safety net for wrappers that are never freed explicitly; exceptions from dispose are printed
    // rather than thrown, so super.finalize still runs.
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTileCache.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first dispose call proceed, so the native object is destroyed at
   * most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed first because the clear methods pass the current handle, which is
      // zeroed a few lines below.
      clearCallbacks();
      if (getHandle() != 0) {
        CoreTileCache.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks()
  {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback()
  {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyTileCacheDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyTileCacheLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyTileCacheRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    // Runs at class initialization, before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native boolean nativeGetAntialiasing(long inHandle);

  private static native long nativeGetFullExtent(long inHandle);

  private static native long nativeGetInstanceId(long inHandle);

  private static native long nativeGetLoadError(long inHandle);

  private static native int nativeGetLoadStatus(long inHandle);

  private static native byte[] nativeGetPath(long inHandle);

  private static native long nativeGetThumbnail(long inHandle);

  private static native long nativeGetTileInfo(long inHandle);

  private static native void nativeLoad(long inHandle);

  private static native long nativeClone(long inHandle);

  private static native void nativeCancelLoad(long inHandle);

  private static native long nativeCreateWithPath(String inPath);

  private static native void nativeDestroyTileCacheDoneLoadingCallback(long inHandle, long callbackId);

  private static native long nativeSetDoneLoadingCallback(long inHandle, Object arg0);

  private static native void nativeDestroyTileCacheLoadStatusChangedCallback(long inHandle, long callbackId);

  private static native long nativeSetLoadStatusChangedCallback(long inHandle, Object arg0);

  private static native void nativeDestroyTileCacheRequestRequiredCallback(long inHandle, long callbackId);

  private static native long nativeSetRequestRequiredCallback(long inHandle, Object arg0);

  private static native void nativeRetryLoad(long inHandle);
}
