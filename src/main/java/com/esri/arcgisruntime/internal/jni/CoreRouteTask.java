/*
 * Wraps a native route task that is built from a network dataset, a service URL, or a geodatabase
 * path plus network name. It exposes loading through load, cancelLoad and reset, and starts
 * asynchronous work (creating parameters, solving a route, rebuilding a result), each returned as
 * a CoreTask wrapping a native handle. For each of three events it keeps one weakly held listener
 * paired with a native callback handle registered against this object. The protected on-methods
 * turn the handles they receive into Java objects for the listener. On finalization, dispose
 * unregisters all three callbacks before freeing the task, because unregistering needs the task
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTask implements Loadable2 {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Listeners are held through WeakReference, so this task does not keep them alive; once a
   * listener is collected, its events are dropped.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  protected long nativeHandle;
  /**
   * Handles returned by callback registration. 0 means nothing is registered for that event, which
   * the destroy methods check before unregistering.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;
  /**
   * Guards dispose, so callbacks are unregistered and the native task is destroyed at most once.
   */
  private final AtomicBoolean mDisposed;

  /**
   * Leaves nativeHandle at 0, since no native task is created here.
   */
  protected CoreRouteTask() {
    mDisposed = new AtomicBoolean(false);
  }

  public CoreRouteTask(CoreTransportationNetworkDataset transportationNetworkDataset,
      CoreLocalizedResources localizedResources) {
    mDisposed = new AtomicBoolean(false);
    // A null dataset or null localized resources is sent as handle 0.
    nativeHandle = nativeCreateWithDataset(transportationNetworkDataset != null ? transportationNetworkDataset.getNativeHandle() : 0,
        localizedResources != null ? localizedResources.getHandle() : 0);
  }

  public CoreRouteTask(String URL, CoreLocalizedResources localizedResources) {
    mDisposed = new AtomicBoolean(false);
    // The URL string goes to native code unchanged; null resources become 0.
    nativeHandle = nativeCreateWithURL(URL, localizedResources != null ? localizedResources.getHandle() : 0);
  }

  public CoreRouteTask(String filePath, String networkDatasetName, CoreLocalizedResources localizedResources) {
    mDisposed = new AtomicBoolean(false);
    nativeHandle = nativeCreateWithGeodatabase(filePath, networkDatasetName, localizedResources != null ? localizedResources.getHandle() : 0);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  @Override
  public CoreError getError() {
    // The load error comes back as a native handle, which CoreError.fromNativeHandle wraps.
    return CoreError.fromNativeHandle(nativeGetLoadError(getNativeHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    // The native int status is mapped to LoadStatus2, the same conversion used in
    // onLoadStatusChanged.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getNativeHandle()));
  }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    long nativeHandle = nativeGetTransportationNetworkDataset(getNativeHandle());
    return CoreTransportationNetworkDataset.fromHandle(nativeHandle);
  }

  @Override
  public void load() {
    nativeLoad(getNativeHandle());
  }

  public CoreTask createDefaultParametersAsync() {
    // The result is not the parameters themselves but a CoreTask wrapping the handle of the
    // pending native operation; the same holds for each Async method in this class.
    long nativeHandle = nativeCreateDefaultParametersAsync(getNativeHandle());
    return CoreTask.fromHandle(nativeHandle);
  }

  public CoreTask createParametersAsync(CoreFeatureCollection features) {
    long nativeHandle = nativeCreateParametersAsync(getNativeHandle(), features != null ? features.getHandle() : 0);
    return CoreTask.fromHandle(nativeHandle);
  }

  public CoreTask createParametersWithPortalItemAsync(CorePortalItem item) {
    long nativeHandle = nativeCreateParametersWithPortalItemAsync(getNativeHandle(), item != null ? item.getHandle() : 0);
    return CoreTask.fromHandle(nativeHandle);
  }

  /**
   * Static because it needs no route task: a route result is rebuilt from a portal item, or from a
   * feature collection in the next method. Null arguments are sent as 0.
   */
  public static CoreTask createRouteResultAsync(CorePortalItem item) {
    long nativeHandle = nativeCreateRouteResultAsync(item != null ? item.getHandle() : 0);
    return CoreTask.fromHandle(nativeHandle);
  }

  public static CoreTask createRouteResultWithFeatureCollectionAsync(CoreFeatureCollection featureCollection) {
    long nativeHandle = nativeCreateRouteResultWithFeatureCollectionAsync(featureCollection != null ? featureCollection.getHandle() : 0);
    return CoreTask.fromHandle(nativeHandle);
  }

  public CoreRouteTaskInfo getRouteTaskInfo() {
    long nativeHandle = nativeGetRouteTaskInfo(getNativeHandle());
    // Wrapped with createFromHandle rather than fromHandle.
    return CoreRouteTaskInfo.createFromHandle(nativeHandle);
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getNativeHandle());
  }

  protected void onDoneLoading(long coreErrorNativeHandle) {
    // This method owns the error it wraps. If the listener is still alive, the error is handed to
    // it; otherwise the error is disposed so its native object is released.
    CoreError error = CoreError.fromNativeHandle(coreErrorNativeHandle);
    ErrorListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * The ordinal is converted to LoadStatus2 only when a listener is still alive; otherwise the
   * event is ignored.
   */
  protected void onLoadStatusChanged(int loadStatusNativeOrdinal) {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatusNativeOrdinal));
    }
  }

  protected void onRequestRequired(long requestNativeHandle) {
    // Ownership works as in onDoneLoading: the request goes to a live listener, or is disposed
    // when none remains.
    CoreRequest request = CoreRequest.fromHandle(requestNativeHandle);
    RequestListener2 listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void reset() {
    // Reset is carried out by the native retry-load call.
    nativeRetryLoad(getNativeHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Any earlier registration is removed first, so each event has at most one listener; passing
    // null simply unregisters.
    destroyDoneLoadingCallback();

    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Registration receives this wrapper and returns the handle that is later needed to
      // unregister the callback.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();

    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    destroyRequestRequiredCallback();

    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  public void setResourceProvider(CoreResourceProvider provider) {
    nativeSetResourceProvider(getNativeHandle(), provider != null ? provider.getHandle() : 0);
  }

  public CoreTask solveRouteAsync(CoreRouteParameters routeParameters) {
    // Null parameters are sent as handle 0. The returned CoreTask represents the pending solve.
    long nativeHandle = nativeSolveRouteAsync(getNativeHandle(), routeParameters != null ? routeParameters.getNativeHandle() : 0);
    return CoreTask.fromHandle(nativeHandle);
  }

  /**
   * Each destroy-callback native takes both the task handle and the callback handle returned by
   * the matching set call.
   */
  private static native void nativeDestroyRouteTaskDoneLoadingCallback(long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyRouteTaskLoadStatusChangedCallback(long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyRouteTaskRequestRequiredCallback(long nativeHandle, long nativeCallbackHandle);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object coreRouteTask);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object coreRouteTask);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object coreRouteTask);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeCreateDefaultParametersAsync(long nativeHandle);

  private static native long nativeCreateParametersAsync(long nativeHandle, long features);

  private static native long nativeCreateParametersWithPortalItemAsync(long nativeHandle, long item);

  private static native long nativeGetRouteTaskInfo(long nativeHandle);

  private static native long nativeCreateRouteResultAsync(long item);

  private static native long nativeCreateRouteResultWithFeatureCollectionAsync(long featureCollection);

  private static native void nativeSetResourceProvider(long nativeHandle, long coreResourceProvider);

  private static native long nativeSolveRouteAsync(long nativeHandle, long routeParameters);

  private static native long nativeGetTransportationNetworkDataset(long nativeHandle);

  private static native long nativeCreateWithGeodatabase(String filePath, String networkDatasetName, long localizedResources);

  private static native long nativeCreateWithDataset(long transportationNetworkDataset, long localizedResources);

  private static native long nativeCreateWithURL(String URL, long localizedResources);

  private static native void nativeLoad(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);

  /**
   * Frees callbacks and the native task when the wrapper is collected. Exceptions from dispose are
   * printed, and super.finalize still runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreRouteTask.class.getSimpleName() + ".\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first because each unregister call passes nativeHandle, which must still
      // refer to the live task.
      destroyCallbacks();
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      // Zeroed so any later call passes 0 rather than a freed handle.
      nativeHandle = 0;
    }
  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // Does nothing when no callback is registered. Clearing both the handle and the listener lets
    // later registrations start clean and makes repeated calls harmless; the two methods below
    // follow the same pattern.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyRouteTaskDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyRouteTaskLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyRouteTaskRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
}
