/*
 * Wraps a native service-area solver behind a long handle, created from a network dataset, a URL,
 * or a geodatabase path plus dataset name. Loading, cancelling, retrying, building default
 * parameters and solving each pass that handle to a static native call. The three callback slots
 * (done loading, load status changed, request required) work the same way: each pairs a native
 * callback handle with a weak reference to one Java listener. Native code calls back into the
 * matching protected on* method, which looks up the listener and forwards the event. Disposal runs
 * once from the finalizer: it removes the callbacks, destroys the native object and zeroes the
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTask implements Loadable2 {

  static {
    // Sets up the runtime environment when the class loads, so it is ready before any native
    // method here can run.
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Nonzero only while a done-loading callback is registered natively; zero tells
   * destroyDoneLoadingCallback there is nothing to remove.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Destroys any earlier done-loading callback first, so at most one is active; a null listener
   * leaves none registered. The listener is held weakly, so it stops receiving errors once nothing
   * else keeps it alive.
   */
  @Override
  public void addErrorListener(ErrorListener listener) {
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      // Passes this instance so native code can call back into onDoneLoading on it.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  /**
   * Native code calls this with an error handle, which is wrapped before the listener is looked
   * up. If the listener is gone or was never set, the wrapped error is disposed here, because
   * nobody else will own it.
   */
  protected void onDoneLoading(final long errorHandle) {
    ErrorListener listener = null;
    final CoreError error = CoreError.fromNativeHandle(errorHandle);
    if (null != mDoneLoadingCallbackListener) {
      listener = mDoneLoadingCallbackListener.get();
    }
    if (null != listener) {
      listener.onError(error);
    } else if (null != error) {
      error.dispose();
    }
  }

  /**
   * A weak reference, so registering a listener does not keep it reachable through this task.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  /**
   * Same replace-then-register pattern as addErrorListener, for load status changes.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  /**
   * The status arrives as a raw int and is mapped through LoadStatus2.fromValue. With no live
   * listener the event is dropped; there is no native object to release here.
   */
  protected void onLoadStatusChanged(final int loadStatus) {
    LoadStatusListener listener = null;
    if (null != mLoadStatusChangedCallbackListener) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (null != listener) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  /**
   * Same replace-then-register pattern as the other two callbacks, for requests that native code
   * needs handled.
   */
  @Override
  public void setListener(RequestListener2 listener) {
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  /**
   * The request handle is wrapped first. It goes to the listener if one is still alive; otherwise
   * it is disposed here.
   */
  protected void onRequestRequired(final long requestHandle) {
    RequestListener2 listener = null;
    final CoreRequest request = CoreRequest.fromHandle(requestHandle);
    if (null != mRequestRequiredCallbackListener) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (null != listener) {
      listener.notify(request);
    } else if (null != request) {
      // nobody handles the request
      request.dispose();
    }
  }

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  public long getHandle() {
    return nativeHandle;
  }

  /**
   * Zero means no native object. The protected no-arg constructor leaves it at zero, and dispose
   * resets it to zero.
   */
  protected long nativeHandle;
  protected CoreServiceAreaTask() {
  }

  /**
   * A null dataset or null resources is passed to native code as a zero handle.
   */
  public CoreServiceAreaTask(CoreTransportationNetworkDataset transportationNetworkDataset, CoreLocalizedResources localizedResources) {
    this.nativeHandle = nativeCreateWithDataset(
        null != transportationNetworkDataset ? transportationNetworkDataset.getNativeHandle() : 0,
        null != localizedResources ? localizedResources.getHandle() : 0);
  }

  public CoreServiceAreaTask(String uri, CoreLocalizedResources localizedResources) {
    this.nativeHandle = nativeCreateWithURL(
        uri,
        null != localizedResources ? localizedResources.getHandle() : 0);
  }

  /**
   * The path and the network dataset name are passed as plain strings; only the resources become a
   * handle, zero when null.
   */
  public CoreServiceAreaTask(String path, String networkDataset, CoreLocalizedResources localizedResources) {
    this.nativeHandle = nativeCreateWithGeodatabase(
        path,
        networkDataset,
        null != localizedResources ? localizedResources.getHandle() : 0);
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreServiceAreaTaskInfo getServiceAreaTaskInfo() {
    return CoreServiceAreaTaskInfo.fromHandle(nativeGetServiceAreaTaskInfo(getHandle()));
  }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return CoreTransportationNetworkDataset.fromHandle(nativeGetTransportationNetworkDataset(getHandle()));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Returns a CoreTask for a native asynchronous operation, not the parameters themselves.
   */
  public CoreTask createDefaultParameters() {
    return CoreTask.fromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeCreateDefaultParametersAsync(long nativeHandle);

  private static native long nativeCreateWithDataset(long transportationNetworkDataset, long localizedResources);

  private static native long nativeCreateWithGeodatabase(String path, String networkDataset, long localizedResources);

  private static native long nativeCreateWithURL(String uri, long localizedResources);

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native long nativeGetServiceAreaTaskInfo(long nativeHandle);

  private static native long nativeGetTransportationNetworkDataset(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object obj);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object obj);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object obj);

  private static native void nativeSetResourceProvider(long nativeHandle, long resourceProvider);

  private static native long nativeSolveServiceAreaAsync(long nativeHandle, long serviceAreaParameters);

  /**
   * Maps to nativeRetryLoad, so calling reset asks the native object to attempt loading again.
   */
  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }

  public void setResourceProvider(final CoreResourceProvider type) {
    nativeSetResourceProvider(getHandle(), null != type ? type.getHandle() : 0);
  }

  /**
   * The parameters are passed by getPointer, with zero when null; the result is a CoreTask for the
   * asynchronous solve.
   */
  public CoreTask solveServiceArea(CoreServiceAreaParameters parameters) {
    return CoreTask.fromHandle(nativeSolveServiceAreaAsync(getHandle(), null != parameters ? parameters.getPointer() : 0));
  }

  /**
   * Exceptions from dispose are printed and swallowed, so super.finalize still runs in the finally
   * block.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTask.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The compareAndSet in dispose flips this only once, so native destruction happens at most once
   * even if dispose is reached twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // The callbacks are removed before the native object is destroyed, because each removal call
      // still passes nativeHandle.
      destroyCallbacks();
      if (0 != getHandle()) {
        nativeDestroy(getHandle());
      }
      // Zeroed afterwards, so any later getHandle call returns zero instead of a destroyed handle.
      this.nativeHandle = 0;
    }
  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Does nothing when no callback is registered, so it can be called repeatedly. It clears the
   * listener reference along with the native handle.
   */
  private void destroyDoneLoadingCallback() {
    if (0 != mDoneLoadingCallbackHandle) {
      nativeDestroyServiceAreaTaskDoneLoadingCallback(this.nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (0 != mLoadStatusChangedCallbackHandle) {
      nativeDestroyServiceAreaTaskLoadStatusChangedCallback(this.nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (0 != mRequestRequiredCallbackHandle) {
      nativeDestroyServiceAreaTaskRequestRequiredCallback(this.nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeDestroyServiceAreaTaskDoneLoadingCallback(long nativeHandle, long callbackHandle);

  private static native void nativeDestroyServiceAreaTaskLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

  private static native void nativeDestroyServiceAreaTaskRequestRequiredCallback(long nativeHandle, long callbackHandle);
}
