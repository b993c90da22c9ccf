/*
 * Pairs a Java object with a native export-vector-tiles task, built from either a service URL or a
 * portal item, and forwards getters and export operations to static native methods that take its
 * handle. Exports return job wrappers made by CoreExportVectorTilesJob.fromHandle, and default
 * parameters arrive asynchronously as a CoreTask. Done-loading, load-status and request-required
 * events come back through three weakly held listener slots. Each slot is re-registered with
 * native code whenever its listener is replaced. Finalization disposes once, unregistering the
 * callbacks before destroying the native task.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

// Wraps the native handle for an ExportVectorTilesTask
public class CoreExportVectorTilesTask implements com.esri.arcgisruntime.internal.jni.Loadable2 {

  /**
   * Set by the first dispose so teardown cannot repeat, even if dispose is reached from more than
   * one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native registration ids, one per callback slot; 0 marks an empty slot and keeps the destroy
   * methods from calling native code.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;

  /**
   * Task pointer sent with every native call; it is 0 after dispose or when the wrapper is built
   * through the protected constructor.
   */
  protected long handle;

  /**
   * Weak references let listeners be collected while registered; a cleared reference makes the
   * handlers behave as if no listener had been set.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreExportVectorTilesTask(String serviceUrl) {
    this.handle = nativeCreateWithServiceURL(serviceUrl);
  }

  public CoreExportVectorTilesTask(CorePortalItem portalItem) {
    // A null portal item is passed to native code as handle 0.
    this.handle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
  }

  /**
   * Leaves handle at 0; no native task is created.
   */
  protected CoreExportVectorTilesTask() {
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Removing the current registration first keeps at most one error listener; null just clears
    // the slot.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(
          listener);
      // Native code is given this wrapper, not the listener, and the returned id is kept so the
      // registration can be removed later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(
          listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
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
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Unregistering comes first, since each destroy call needs the task handle to still be
      // valid.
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
    // Acts only on a nonzero id, so repeated calls, or calls made with nothing registered, do
    // nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyExportVectorTilesTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public long getHandle() {
    return handle;
  }

  public boolean hasStyleResources() {
    return nativeGetHasStyleResources(this.getHandle());
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(this.getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(this.getHandle()));
  }

  public CorePortalItem getPortalItem() {
    // Uses CorePortalItem.wrap, not a fromHandle factory, to turn the returned handle into a
    // wrapper.
    return CorePortalItem.wrap(nativeGetPortalItem(this.getHandle()));
  }

  public String getServiceUrl() {
    // Bytes are decoded as UTF-8, and a null array gives null; the encoding exception is only
    // wrapped, because UTF-8 is mandatory on Java platforms.
    byte[] tempResult = nativeGetServiceURL(this.getHandle());
    String result = null;
    if (tempResult != null) {
      try {
        result = new String(tempResult, "UTF-8");
      } catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return result;
  }

  public CoreVectorTileSourceInfo getVectorTileSourceInfo() {
    return CoreVectorTileSourceInfo.fromHandle(nativeGetVectorTileSourceInfo(this.getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(this.getHandle());
  }

  public CoreTask createDefaultExportParameters(CoreGeometry geometry, double level) {
    // Starts the native default-parameter creation and returns the async operation; level goes
    // into the native maxScale argument, and a null geometry becomes handle 0.
    return CoreTask.fromHandle(
        nativeCreateDefaultExportVectorTilesParametersAsync(this.getHandle(), (geometry != null ? geometry.getHandle() : 0), level));
  }

  public CoreExportVectorTilesJob exportStyleResourceCache(String downloadFilePath) {
    // Only a download path is passed; this export involves no parameters object.
    return CoreExportVectorTilesJob.fromHandle(nativeExportStyleResourceCache(this.getHandle(), downloadFilePath));
  }

  public CoreExportVectorTilesJob exportVectorTiles(CoreExportVectorTilesParameters exportVectorTilesParameters, String downloadFilePath) {
    // A null parameters object is sent as handle 0, and the path is passed through unchanged.
    return CoreExportVectorTilesJob.fromHandle(
        nativeExportVectorTiles(this.getHandle(), (exportVectorTilesParameters != null ? exportVectorTilesParameters.getHandle() : 0), downloadFilePath));
  }

  public CoreExportVectorTilesJob exportVectorTilesWithItemResourceCache(CoreExportVectorTilesParameters exportVectorTilesParameters, String downloadFilePath,
      String filePath) {
    // Same as exportVectorTiles, with one more path, filePath, passed after downloadFilePath to
    // the native call.
    return CoreExportVectorTilesJob.fromHandle(
        nativeExportVectorTilesWithItemResourceCache(this.getHandle(), (exportVectorTilesParameters != null ? exportVectorTilesParameters.getHandle() : 0),
            downloadFilePath, filePath));
  }

  @Override
  public void load() {
    nativeLoad(this.getHandle());
  }

  protected void onDoneLoading(long errorHandle) {
    final ErrorListener listener;
    // Wrapping the error before the listener lookup lets it be disposed here when no listener is
    // alive to take it.
    final CoreError error = CoreError.fromNativeHandle(errorHandle);
    listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  protected void onLoadStatusChanged(int loadStatus) {
    final LoadStatusListener listener;
    // With no live listener the status change is ignored; the int is mapped with
    // LoadStatus2.fromValue only when it will be delivered.
    listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
    }
  }

  protected void onRequestRequired(long callbackArgsHandle) {
    final CoreRequest request;
    final RequestListener2 listener;
    // A live listener takes the request; otherwise the wrapper is disposed at once.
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
    // reset is carried out by the native retry-load call.
    nativeRetryLoad(this.getHandle());
  }

  private static native long nativeCreateWithServiceURL(String serviceURL);

  private static native long nativeCreateWithPortalItem(long portalItemHandle);

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetServiceURL(long nativeHandle);

  private static native long nativeGetPortalItem(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native long nativeGetVectorTileSourceInfo(long nativeHandle);

  private static native boolean nativeGetHasStyleResources(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeCreateDefaultExportVectorTilesParametersAsync(long nativeHandle,
      long areaOfInterestOrGeometryHandle, double maxScale);

  private static native long nativeExportStyleResourceCache(long nativeHandle, String downloadFilePath);

  private static native long nativeExportVectorTiles(long nativeHandle, long exportVectorTilesParametersHandle, String downloadFilePath);

  private static native long nativeExportVectorTilesWithItemResourceCache(long nativeHandle, long exportVectorTilesParametersHandle,
      String downloadFilePath, String filePath);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportVectorTilesTaskDoneLoadingCallback(long nativeHandle, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(long nativeHandle, long handle);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyExportVectorTilesTaskRequestRequiredCallback(long nativeHandle, long handle);

}
