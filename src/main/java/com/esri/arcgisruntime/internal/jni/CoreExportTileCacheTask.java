/*
 * Pairs a Java object with a native export-tile-cache task held as a long handle, and forwards
 * each getter and operation to a static native method that takes that handle. Done-loading,
 * load-status and request-required events come back through three callback slots. Each add or set
 * method first tears down that slot's old native registration, then keeps the new listener weakly
 * and registers this object. Native results are wrapped in other Core types by their factories,
 * and null arguments are sent as handle 0. Finalization disposes once: it removes the callbacks
 * before the native task is destroyed and the handle zeroed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

// Wraps the native handle for an ExportTileCacheTask
public class CoreExportTileCacheTask implements com.esri.arcgisruntime.internal.jni.Loadable2 {

  /**
   * Flipped by the first dispose call, so callback removal and the native destroy run at most
   * once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Registration ids returned by the native set-callback calls, one per slot; 0 marks an empty
   * slot, and the destroy methods test for it before calling native code.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;

  /**
   * Native task pointer passed to every native call; it stays 0 when the protected constructor is
   * used and is reset to 0 by dispose.
   */
  protected long handle;

  /**
   * Listeners are held weakly, so registering one does not keep it alive; once one is collected,
   * the handler methods see null and drop or dispose the event.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  static {
    // Runs during class initialization, before any native method of this class can be reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreExportTileCacheTask(String url) {
    this.handle = nativeCreateWithURL(url);
  }

  /**
   * Creates no native task and leaves handle at 0.
   */
  protected CoreExportTileCacheTask() {
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Clearing the old registration first means only one error listener is kept, despite the
    // method's name; a null listener simply unregisters.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(
          listener);
      // Registers this wrapper, not the listener, with native code, and stores the returned id so
      // destroyDoneLoadingCallback can remove the registration later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register pattern as addErrorListener, applied to load-status changes.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(
          listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Replaces any existing request-required listener; passing null leaves none registered.
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(
          listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed, so super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed first because their native destroy calls take the task handle, which
      // must still be valid at that point.
      destroyCallbacks();
      if (this.getHandle() != 0) {
        // Perform a force destroy, since the owner is being disposed
        nativeDestroy(this.getHandle());
      }
      // Set the handle to 0 to avoid attempting to dispose again
      this.handle = 0;
    }

  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // The zero check turns repeated calls, and calls made when nothing is registered, into no-ops.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public long getHandle() {
    return handle;
  }

  public String getUrl() {
    // Native code returns the URL as UTF-8 bytes; a null array gives a null string rather than an
    // exception.
    byte[] tempResult = nativeGetURL(this.getHandle());
    String result = null;
    if (tempResult != null) {
      try {
        result = new String(tempResult, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        // Every Java platform is required to support UTF-8, so this wrapping of the encoding
        // exception is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return result;
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(this.getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(this.getHandle()));
  }

  public CoreArcGISMapServiceInfo getMapServiceInfo() {
    return CoreArcGISMapServiceInfo.wrapHandle(nativeGetMapServiceInfo(this.getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(this.getHandle());
  }

  public CoreTask createDefaultExportParameters(CoreGeometry geometry, double min, double max) {
    // Starts an asynchronous native operation and returns it as a CoreTask; min and max go to the
    // native minScale and maxScale parameters, and a null geometry is sent as handle 0.
    return CoreTask.fromHandle(
        nativeCreateDefaultExportTileCacheParametersAsync(this.getHandle(), (geometry != null ? geometry.getHandle() : 0), min, max));
  }

  public CoreEstimateTileCacheSizeJob estimateTileCacheSize(CoreExportTileCacheParameters params) {
    // A null parameters object is sent as handle 0, and the returned native job handle is wrapped
    // by CoreEstimateTileCacheSizeJob.fromNativeHandle.
    return CoreEstimateTileCacheSizeJob
        .fromNativeHandle(nativeEstimateTileCacheSize(this.getHandle(), (params != null ? params.getHandle() : 0)));
  }

  public CoreExportTileCacheJob exportTileCache(CoreExportTileCacheParameters params, String downloadFileName) {
    // Works like estimateTileCacheSize, but also passes the download file name through unchanged.
    return CoreExportTileCacheJob.fromNativeHandle(
        nativeExportTileCache(this.getHandle(), (params != null ? params.getHandle() : 0), downloadFileName));
  }

  @Override
  public void load() {
    nativeLoad(this.getHandle());
  }

  protected void onDoneLoading(long errorHandle) {
    final ErrorListener listener;
    // The error is wrapped before the listener lookup, so when no listener is alive the wrapper
    // can be disposed here instead of being left behind.
    final CoreError error = CoreError.fromNativeHandle(errorHandle);
    listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * The native int status is converted with LoadStatus2.fromValue; with no live listener the event
   * is dropped, since nothing was wrapped that needs disposing.
   */
  protected void onLoadStatusChanged(int loadStatus) {
    final LoadStatusListener listener;
    listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
    }
  }

  protected void onRequestRequired(long callbackArgsHandle) {
    final CoreRequest request;
    final RequestListener2 listener;
    // A live listener takes the wrapped request; otherwise the request is disposed at once.
    request = CoreRequest.fromHandle(callbackArgsHandle);
    listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void reset() {
    // reset is carried out by the native retry-load call on the same handle.
    nativeRetryLoad(this.getHandle());
  }

  private static native long nativeCreateWithURL(String url);

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetURL(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native long nativeGetMapServiceInfo(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeCreateDefaultExportTileCacheParametersAsync(long nativeHandle,
      long areaOfInterestOrGeometryHandle, double minScale, double maxScale);

  private static native long nativeEstimateTileCacheSize(long nativeHandle, long parametersHandle);

  private static native long nativeExportTileCache(long nativeHandle, long parametersHandle, String downloadFileName);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportTileCacheTaskDoneLoadingCallback(long nativeHandle, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(long nativeHandle, long handle);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportTileCacheTaskRequestRequiredCallback(long nativeHandle, long handle);

}
