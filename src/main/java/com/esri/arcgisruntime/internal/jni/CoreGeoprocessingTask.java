package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Executes a task on a geoprocessing service.
 */
public class CoreGeoprocessingTask implements Loadable2 {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Listeners are held weakly, so registering one does not keep it alive; if it is collected,
   * callbacks fall back to cleanup only.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  /**
   * A nonzero value means a native callback is registered. It must be destroyed through the
   * matching native call before it is replaced or the task is disposed.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;
  protected long handle;
  protected CoreGeoprocessingTask() {}

  public long getHandle() {
    return handle;
  }

  /**
   *
   *  Constructs a GeoprocessingTask with the URL to the geoprocessing service.
   *
   *  @param url The URL is the geoprocessing service endpoint.
   *
   */
  public CoreGeoprocessingTask(String url) {
    this.handle = nativeCreateWithURL(url);
  }

  /**
   * @return The URL is the geoprocessing service endpoint.
   */
  public String getUrl() {
    byte[] data = nativeGetURL(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return The function information at the geoprocessing service endpoint, that describes the geoprocessing task and its associated parameters.
   */
  public CoreGeoprocessingTaskInfo getGeoprocessingTaskInfo() {
    return CoreGeoprocessingTaskInfo.fromPointer(nativeGetGeoprocessingTaskInfo(getHandle()));
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Fetches the default geoprocessing input parameters asynchronously.
   * @return Task that will run default parameters creation job.
   */
  public CoreTask createDefaultParameters() {
    return CoreTask.fromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }

  /**
   * Creates an asynchronous geoprocessing job to execute the current geoprocessing task.
   * @param parameters Geoprocessing input parameters containing values for each required parameter.
   * @return GeoprocessingJob that will execute the current geoprocessing task when started.
   */
  public CoreGeoprocessingJob createJob(CoreGeoprocessingParameters parameters) {
    // A null parameters object is passed to native code as handle 0.
    return CoreGeoprocessingJob.fromPointer(nativeCreateJob(getHandle(),
                  parameters != null ? parameters.getHandle() : 0 ));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }

  /**
   *  Invoked from native code. Calls its listener, which was set through the
   *  addErrorListener method.
   * @param errorHandle handle to an error
   */
  @SuppressWarnings("unused")
  protected void onDoneLoading(long errorHandle) {
    // The error is wrapped before the listener lookup, so it can be disposed when no listener is
    // alive to take it.
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    ErrorListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      // Ownership of the error passes to the listener, which becomes responsible for it.
      listener.onError(error);
    } else if (error != null) {
      // With no live listener the wrapped error is released here so its native memory is not
      // leaked.
      error.dispose();
    }
  }

  /**
   *  Invoked from the native code. Calls its listener, which was set through the
   *  addLoadStatusListener method.
   * @param status track the status of whether the object has just been created, loading, loaded or if there was an error in the loading.
   */
  @SuppressWarnings("unused")
  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
    }
  }

  /**
   *  Invoked from native code. Calls its listener, which was set through the
   *  setListener method.
   * @param requestHandle handle to a request.
   */
  @SuppressWarnings("unused")
  protected void onRequestRequired(long requestHandle) {
    // If no listener takes the request, it is disposed below; otherwise the listener owns it.
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    RequestListener2 listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Any previous registration is destroyed first, so at most one native callback per event
    // exists. Passing null simply unregisters.
    clearDoneLoadingCallback();
    if(listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The native side gets this instance and calls onDoneLoading on it, so the callback handle
      // must be released in dispose.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register order as addErrorListener; a null listener leaves no callback
    // registered.
    clearLoadStatusChangedCallback();
    if(listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Same replace-then-register order; null clears the request callback.
    clearRequestRequiredCallback();
    if(listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks must be destroyed while the task handle is still valid, since each destroy call
      // passes that handle.
      clearCallbacks();
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    // The check keeps clearing idempotent: repeated calls and calls with nothing registered do
    // nothing.
    if(mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if(mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if(mRequestRequiredCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskRequestRequiredCallback(handle ,mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  // native method declarations

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeCreateDefaultParametersAsync(long nativeHandle);

  private static native long nativeCreateJob(long taskHandle, long parametersHandle);

  private static native long nativeCreateWithURL(String url);

  protected static native void nativeDestroy(long nativeHandle);

  private static native void nativeDestroyGeoprocessingTaskDoneLoadingCallback(long instanceHandle, long onDoneLoadingCallbackHandle);

  private static native void nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(long instanceHandle, long onLoadStatusChangedCallbackHandle);

  private static native void nativeDestroyGeoprocessingTaskRequestRequiredCallback(long instanceHandle, long onRequestRequiredCallbackHandle);

  private static native long nativeGetGeoprocessingTaskInfo(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native byte[] nativeGetURL(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object instance);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object instance);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object instance);
}
