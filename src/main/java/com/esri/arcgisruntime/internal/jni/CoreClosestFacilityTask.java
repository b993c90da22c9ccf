package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An instance of this class is a task which can solve closest facility network scenarios.
 * <p>
 * The task can be created from a {@link CoreTransportationNetworkDataset}, from a URL to a service or from a
 * geodatabase. Default parameters are created with {@link #createDefaultParameters()} and a solve is started with
 * {@link #solveClosestFacilityAsync(CoreClosestFacilityParameters)}.
 * <p>
 * Done loading, load status changed and request required events from the native task are forwarded to the listeners
 * set on this object.
 */
public class CoreClosestFacilityTask implements Loadable2 {

  /**
   * Native task reference owned by this wrapper. The public constructors set it, the protected
   * constructor leaves it 0, and it is reset to 0 once disposed.
   */
  protected long handle;

  static {
    // Runs once when the class is initialized, so the runtime environment is set up before any
    // constructor or static native method here is invoked.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreClosestFacilityTask() { }

  /**
   * Creates a {@link CoreClosestFacilityTask} from a {@link CoreTransportationNetworkDataset} and localized
   * resources.
   *
   * @param network            the transportation network dataset to solve the closest facility analysis on
   * @param localizedResources the localized resources with which to create the task; can be null
   */
  public CoreClosestFacilityTask(CoreTransportationNetworkDataset network,
      CoreLocalizedResources localizedResources) {
    // A null network or null localized resources is passed to native code as handle 0.
    handle = nativeCreateWithDataset((network != null) ? network.getNativeHandle() : 0,
        (localizedResources != null) ? localizedResources.getHandle() : 0);
  }

  /**
   * Creates a {@link CoreClosestFacilityTask} from a URL to a closest facility service.
   *
   * @param uri                the url endpoint for the closest facility service
   * @param localizedResources the localized resources with which to create the task; can be null
   */
  public CoreClosestFacilityTask(String uri, CoreLocalizedResources localizedResources) {
    // Null localized resources are passed as handle 0. The uri string is passed through as given,
    // including null.
    handle = nativeCreateWithURL(uri, (localizedResources != null) ? localizedResources.getHandle()
        : 0);
  }

  /**
   * Creates a {@link CoreClosestFacilityTask} from a local geodatabase, a network name and localized resources.
   *
   * @param geodatabasePath the path to the geodatabase file
   * @param networkName     the name of the geodatabase network to use
   * @param resources       the localized resources with which to create the task; can be null
   */
  public CoreClosestFacilityTask(String geodatabasePath, String networkName,
      CoreLocalizedResources resources) {
    // Null resources are passed as handle 0. The path and network name are passed through as
    // given.
    handle = nativeCreateWithGeodatabase(geodatabasePath, networkName,
        (resources != null) ? resources.getHandle() : 0);
  }


  /**
   * Returns 0 after the task has been disposed.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Gets the task information about the network.
   *
   * @return the {@link CoreClosestFacilityTaskInfo}
   */
  public CoreClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    // A native result of 0 yields null instead of a wrapper. Otherwise the new wrapper owns the
    // returned reference.
    return CoreClosestFacilityTaskInfo.fromHandle(nativeGetClosestFacilityTaskInfo(getHandle()));
  }

  /**
   * Gets the load error of the task.
   *
   * @return the error impeding loading of the task
   */
  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Gets the load status of the task.
   */
  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Gets the underlying transportation network dataset.
   *
   * @return the transportation network dataset
   */
  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return CoreTransportationNetworkDataset
        .fromHandle(nativeGetTransportationNetworkDataset(getHandle()));
  }

  /**
   * Cancels a load operation that is in progress.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Creates default parameters for solving a closest facility route on the network.
   *
   * @return a task with a result of {@link CoreClosestFacilityParameters}
   */
  public CoreTask createDefaultParameters() {
    // The returned CoreTask tracks the asynchronous operation. Its result, not the return value
    // itself, is the CoreClosestFacilityParameters.
    return CoreTask.fromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }

  /**
   * Begins loading the task.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Invoked when the task is done loading or fails to load. The error is passed to the done loading listener, or
   * disposed if no listener is set.
   *
   * @param error handle of the error during loading
   */
  protected void onDoneLoading(long error) {
    // coreError may be null, and both branches below allow for that.
    CoreError coreError = CoreError.fromNativeHandle(error);
    // The listener is held weakly, so a collected listener is treated the same as no listener
    // being set.
    ErrorListener listener =
        (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get()
            : null;
    if (listener != null) {
      // Ownership of the error passes to the listener, so it is not disposed here.
      listener.onError(coreError);
    } else if (coreError != null) {
      // With no listener to receive it, the error is disposed here so its native object is
      // released.
      coreError.dispose();
    }
  }

  /**
   * Invoked when the load status changes.
   *
   * @param status the new load status
   */
  protected void onLoadStatusChanged(int status) {
    // The status is a plain int, so nothing needs releasing when no listener is set.
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ?
        mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
    }
  }

  /**
   * Invoked when the task requires a request to be handled. The request is passed to the request required listener,
   * or disposed if no listener is set.
   *
   * @param request handle of the request
   */
  protected void onRequestRequired(long request) {
    CoreRequest coreRequest = CoreRequest.fromHandle(request);
    RequestListener2 listener = (mRequestRequiredCallbackListener != null)
        ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      // The listener takes over the request, so it is not disposed here.
      listener.notify(coreRequest);
    } else if (coreRequest != null) {
      // A request with no listener is disposed so its native object is released.
      coreRequest.dispose();
    }
  }

  /**
   * Retries loading the task.
   */
  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Sets the done loading listener, replacing any previous one. The listener is held weakly.
   *
   * @param listener the listener to set; null only removes the previous one
   */

  @Override
  public void addErrorListener(ErrorListener listener) {
      // The old registration is removed first, which keeps at most one native done-loading
      // callback per task. A null listener therefore only clears it.
      destroyDoneLoadingCallback();
      if (listener != null) {
        // A weak reference, so registering a listener does not keep it alive.
        mDoneLoadingCallbackListener =
            new WeakReference<>(listener);
      // The returned handle identifies this registration. destroyDoneLoadingCallback passes it
      // back to remove it.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Sets the load status changed listener, replacing any previous one. The listener is held weakly.
   *
   * @param listener the listener to set; null only removes the previous one
   */

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
      // Uses the same replace-then-register order as addErrorListener, so at most one load status
      // callback is registered.
      destroyLoadStatusChangedCallback();
      if (listener != null) {
        mLoadStatusChangedCallbackListener =
            new WeakReference<>(listener);
      // Keep the returned handle, because it is needed to remove this registration later.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * Sets the request required listener, replacing any previous one. The listener is held weakly.
   *
   * @param requestListener the listener to set; null only removes the previous one
   */
  @Override
  public void setListener(RequestListener2 requestListener) {
    // Any existing registration is cleared first, so repeated calls replace callbacks rather than
    // stack them.
    destroyRequestRequiredCallback();
    if (requestListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(requestListener);
      // Native code receives this object, not the listener. The listener itself is only called
      // from onRequestRequired.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Sets the {@link CoreResourceProvider} of the task.
   *
   * @param resourceProvider the resource provider; can be null
   */
  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    // A null provider is passed as handle 0.
    nativeSetResourceProvider(getHandle(), (resourceProvider != null) ? resourceProvider
        .getHandle() : 0);
  }

  /**
   * Asynchronously solves a closest facility task with the parameters provided.
   *
   * @param parameters the closest facility parameters
   * @return a task with the closest facility result
   */
  public CoreTask solveClosestFacilityAsync(CoreClosestFacilityParameters parameters) {
    // Null parameters are passed as handle 0. The returned CoreTask's result is the closest
    // facility result.
    return CoreTask.fromHandle(nativeSolveClosestFacilityAsync(getHandle(),
        (parameters != null) ? parameters.getHandle() : 0));
  }

  /**
   * Safely clean-up any resources used by the CoreClosestFacilityTask before it is garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize() in the finally block
      // still runs.
      disposeNative();
    } catch (Exception e) {
      System.err
          .println(
              "Error - exception thrown in finalizer of CoreClosestFacilityTask.\n" + e
                  .getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Guards disposeNative so the native task is destroyed at most once, even if two calls race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  private long mDoneLoadingCallbackHandle;

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private void disposeNative() {
    // compareAndSet lets exactly one caller through, and later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed before nativeDestroy because their removal passes the task handle,
      // which must still be live and non-zero.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 rather than a destroyed reference.
      this.handle = 0;
    }
  }

  private void clearCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // A callback handle of 0 means nothing is registered, so repeated calls are no-ops.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskDoneLoadingCallback(handle,
          mDoneLoadingCallbackHandle);
      // The handle and listener are cleared together, so the next registration starts from an
      // empty state.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(handle,
          mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskRequestRequiredCallback(handle,
          mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Creates a native closest facility task from a transportation network dataset.
   *
   * @param network   the transportation network dataset handle
   * @param resources the localized resources handle
   * @return the native object reference
   */
  private native static long nativeCreateWithDataset(long network, long resources);

  /**
   * Creates a native closest facility task from a URL to a service.
   *
   * @param closestFacilityUrl the service URL
   * @param resources          the localized resources handle
   * @return the native object reference
   */
  private native static long nativeCreateWithURL(String closestFacilityUrl, long resources);

  /**
   * Creates a native closest facility task from a geodatabase and a network name.
   *
   * @param geodatabasePath the path to the geodatabase file
   * @param networkName     the name of the network
   * @param resources       the localized resources handle
   * @return the native object reference
   */
  private native static long nativeCreateWithGeodatabase(String geodatabasePath, String networkName,
      long resources);

  /**
   * Cancels a load operation that is in progress.
   *
   * @param handle the native object reference
   */
  private native static void nativeCancelLoad(long handle);

  /**
   * Creates default parameters for solving a closest facility route on the network.
   *
   * @param handle the native object reference
   * @return the native task reference
   */
  private native static long nativeCreateDefaultParametersAsync(long handle);

  /**
   * Destroys the native CoreClosestFacilityTask instance
   *
   * @param nativeHandle the native object reference
   */
  protected native static void nativeDestroy(long nativeHandle);

  /**
   * Removes the native callback for the done loading event.
   *
   * @param handle the native object reference
   * @param callbackHandle the handle of the callback to remove
   */
  private native static void nativeDestroyClosestFacilityTaskDoneLoadingCallback(long handle,
      long callbackHandle);

  /**
   * Removes the native callback for the load status changed event.
   *
   * @param handle the native object reference
   * @param callbackHandle the handle of the callback to remove
   */
  private native static void nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(long handle,
      long callbackHandle);

  /**
   * Removes the native callback for the request required event.
   *
   * @param handle the native object reference
   * @param callbackHandle the handle of the callback to remove
   */
  private native static void nativeDestroyClosestFacilityTaskRequestRequiredCallback(long handle,
      long callbackHandle);

  /**
   * Gets the task information about the network.
   *
   * @param handle the native object reference
   * @return the native task info reference
   */
  private native static long nativeGetClosestFacilityTaskInfo(long handle);

  /**
   * Returns the load error of the task.
   *
   * @param handle the native object reference
   * @return the native error reference
   */
  private native static long nativeGetLoadError(long handle);

  /**
   * Returns the current load status of the task.
   *
   * @param handle the native object reference
   * @return the load status value
   */
  private native static int nativeGetLoadStatus(long handle);

  /**
   * Gets the underlying transportation network dataset.
   *
   * @param handle the native object reference
   * @return the native transportation network dataset reference
   */
  private native static long nativeGetTransportationNetworkDataset(long handle);

  /**
   * Starts loading the task.
   *
   * @param handle the native object reference
   */
  private native static void nativeLoad(long handle);

  /**
   * Retries loading the task.
   *
   * @param handle the native object reference
   */
  private native static void nativeRetryLoad(long handle);

  /**
   * Set the done loading callback.
   *
   * @param handle the native object reference
   */
  private native static long nativeSetDoneLoadingCallback(long handle, Object listener);

  /**
   * Set the load status changed callback.
   *
   * @param handle the native object reference
   */
  private native static long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  /**
   * Set the request required callback.
   *
   * @param handle the native object reference
   */
  private native static long nativeSetRequestRequiredCallback(long handle, Object listener);


  private native static void nativeSetResourceProvider(long handle, long resourceProviderHandle);

  /**
   * Asynchronously solves a closest facility task with the parameters provided.
   *
   * @param handle the native object reference
   * @return the native task reference
   */
  private native static long nativeSolveClosestFacilityAsync(long handle,
      long parametersHandle);
}
