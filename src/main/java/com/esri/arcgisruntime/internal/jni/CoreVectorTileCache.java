package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides access to a vector tile cache.
 * 
 */
public class CoreVectorTileCache implements HasInstanceId, Loadable2 {
  static {
    // Runs the runtime's static initialization before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Volatile, so a cached id written by one thread is seen by others. Two threads may both fetch
   * it before either stores it.
   */
  private volatile Long mInstanceId;

  /**
   * Ensures callbacks and the native cache are released at most once across the finalizer and
   * other callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Memory address for this instance
   * 
   */
  protected long handle;

  /**
   * This constructor does no initialization. It exists to provide the minimal constructor required for
   * sub-classes.
   * 
   */
  protected CoreVectorTileCache() {}

  /**
   * Create a new CoreVectorTileCache instance.
   * 
   * @param path The file path for this vector tile cache.
   */
  public CoreVectorTileCache(String path) {
    // The path string is handed to native code as is. Load status and errors are reported through
    // the load methods, not here.
    handle = nativeCreateWithPath(path);
  }

  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreVectorTileCache fromHandle(long handle) {
    if (0 != handle) {
            CoreVectorTileCache wrapper = new CoreVectorTileCache();

            // Delete the existing handle
            if (wrapper.handle != 0) {
                nativeDestroy(wrapper.handle);
            }

            // Assign the new handle
            wrapper.handle = handle;

            // Return the wrapper
            return wrapper;
    } else {
      return null;
    }
  }

  /**
   * Get (retrieve) the native handle.
   *
   * @return long value handle
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * The instance id of the native object, fetched once and then cached.
   * 
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Fetched from native code on first use only, because later calls return the cached value.
      // The id is assumed not to change for this handle.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * The load error.
   * 
   */
  @Override
  public CoreError getError() {
    // The load error is wrapped from the native handle on each call.
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * The load status.
   * 
   */
  @Override
  public LoadStatus2 getLoadStatus() {
    // The integer from native code is mapped to LoadStatus2 on each call.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Returns the file path for this vector tile cache.
   * 
   * 
   * @return String .
   */
  public String getPath() {
    // The path arrives as UTF-8 bytes. A null array is returned as a null String.
    byte[] nativeResult = nativeGetPath(getHandle());
    String jniResult;
    try {
      // UTF-8 is a charset that every JVM must support, so the catch below is not expected to run.
      jniResult = nativeResult != null ? new String(nativeResult, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return jniResult;
  }

  /**
   * Gets vector tile source info, containing information about the layer including its levels of detail info,
   * spatial reference and tiling scheme.
   * 
   */
  public CoreVectorTileSourceInfo getSourceInfo() {
    return CoreVectorTileSourceInfo.fromHandle(nativeGetSourceInfo(getHandle()));
  }

  /**
   * Gets the thumbnail image for this vector tile cache.
   * 
   * 
   * @return CoreImage .
   */
  public CoreImage getThumbnail() {
    return CoreImage.wrapHandle(nativeGetThumbnail(getHandle()));
  }

  /**
   * Starts loading.
   * 
   */
  @Override
  public void load() {
    // Starts loading. Completion is reported through the done-loading and load-status callbacks.
    nativeLoad(getHandle());
  }

  /**
   * Cancels a load if already in progress.
   * 
   */
  @Override
  public void cancelLoad() {
        nativeCancelLoad(getHandle());
  }

  /**
   * Retries loading after a previous load attempt.
   * 
   */
  @Override
  public void reset() {

    // Tell the underlying object to retry the load
    nativeRetryLoad(getHandle());
  }

  /**
   * Set this property to get notified when the object has done loading. Only a single callback may be registered at any
   * one time. Attempting to add a new callback will remove any previously assigned callback.
   * 
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  /**
   * A value of 0 means no native done-loading callback is registered.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Main callback handler for the 'OnDoneLoading' listener.
   * 
   * @param callbackHandle native handle of the load error
   */
  protected void onDoneLoading(long callbackHandle) {
    // The error wrapper may be null when native code passes 0, for example when a load succeeds.
    CoreError arg1 = CoreError.fromNativeHandle(callbackHandle);
    // The field is read once into a local so that a concurrent addErrorListener cannot change it
    // mid-check.
    WeakReference<ErrorListener> listenerRef = mDoneLoadingCallbackListener;
    ErrorListener listener = listenerRef != null ? (ErrorListener) listenerRef.get() : null;
    if (listener != null) {
      listener.onError(arg1);
    } else {
      // Dispose the error if no listener takes it.
      if (arg1 != null) {
        // Frees the native error at once when nobody receives it.
        arg1.dispose();
      }
    }
  }

  /**
   * Set this property to get notified when the load status has changed. Only a single callback may be registered at any
   * one time. Attempting to add a new callback will remove any previously assigned callback.
   * 
   */
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  /**
   * A value of 0 means no native load-status callback is registered.
   */
  private long mLoadStatusChangedCallbackHandle;

  /**
   * Main callback handler for the 'OnLoadStatusChanged' listener.
   * 
   * @param arg1 integer value of the new load status
   */
  protected void onLoadStatusChanged(int arg1) {
    // Only an int arrives here, so there is no native object to dispose when no listener is set.
    WeakReference<LoadStatusListener> listenerRef = mLoadStatusChangedCallbackListener;
    LoadStatusListener listener = listenerRef != null ? (LoadStatusListener) listenerRef.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(arg1));
    }
  }

  /**
   * Set this property to listen to request events. Only a single listener may be registered at any one time. Attempting
   * to add a new listener will remove any previously assigned listener.
   * 
   */
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  /**
   * A value of 0 means no native request-required callback is registered.
   */
  private long mRequestRequiredCallbackHandle;

  /**
   * Main callback handler for the 'OnRequestRequired' listener.
   * 
   * @param callbackHandle native handle of the request
   */
  protected void onRequestRequired(long callbackHandle) {
    // The request is wrapped before the listener check so that it is released through either
    // branch.
    CoreRequest arg1 = CoreRequest.fromHandle(callbackHandle);
    WeakReference<RequestListener2> listenerRef = mRequestRequiredCallbackListener;
    RequestListener2 listener = listenerRef != null ? (RequestListener2) listenerRef.get() : null;
    if (listener != null) {
      listener.notify(arg1);
    } else {
      // Dispose the request if no listener takes it.
      if (arg1 != null) {
        // Frees the native request when no listener remains to handle it.
        arg1.dispose();
      }
    }
  }

  /**
   * Native factory method for creating a vector tile cache.
   * 
   * @param path Path to the vector tile cache.
   */
  private static native long nativeCreateWithPath(String path);

  /**
   * Native destroy function
   *
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Native handler for the getInstanceId function.
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return the instance id
   */
  private static native long nativeGetInstanceId(long handle);

  /**
   * Native handler for the getLoadError function
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return handle of the load error
   */
  private static native long nativeGetLoadError(long handle);

  /**
   * Native handler for the getLoadStatus function
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return integer value of the load status
   */
  private static native int nativeGetLoadStatus(long handle);

  /**
   * Native handler for the getPath function
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return UTF-8 bytes of the path
   */
  private static native byte[] nativeGetPath(long handle);

  /**
   * Native handler for the getSourceInfo function
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return handle of the source info
   */
  private static native long nativeGetSourceInfo(long handle);

  /**
   * Native handler for the getThumbnail function
   * 
   * @param handle Native handle for this VectorTileCache controller
   * @return handle of the thumbnail image
   */
  private static native long nativeGetThumbnail(long handle);

  /**
   * Native handler for the load function
   * 
   * @param handle Native handle for this VectorTileCache controller
   */
  private static native void nativeLoad(long handle);

  /**
   * Native handler for the cancelLoad function
   * 
   * @param handle Native handle for this VectorTileCache controller
   */
  private static native void nativeCancelLoad(long handle);

  /**
   * Native handler for the reset function
   * 
   * @param handle Native handle for this VectorTileCache controller
   */
  private static native void nativeRetryLoad(long handle);

  /**
   * Native handler for an event handler for doneLoading.
   * 
   * @param arg0 Native handle for this VectorTileCache controller
   * @param arg1 Proxy for event handler
   * @return Native handler for an event handler
   */
  private static native long nativeSetDoneLoadingCallback(long arg0, Object arg1);

  /**
   * Native handler for an event handler for loadStatusChanged.
   * 
   * @param arg0 Native handle for this VectorTileCache controller
   * @param arg1 Proxy for event handler
   * @return Native handler for an event handler
   */
  private static native long nativeSetLoadStatusChangedCallback(long arg0, Object arg1);

  /**
   * Native handler for an event handler for requestRequired.
   * 
   * @param arg0 Native handle for this VectorTileCache controller
   * @param arg1 Proxy for event handler
   * @return Native handler for an event handler
   */
  private static native long nativeSetRequestRequiredCallback(long arg0, Object arg1);

  /**
   * Native handler for a destroying an event handler for doneLoading.
   * 
   * @param arg1 Native handle for this VectorTileCache controller
   * @param arg2 Handle of the previously created event handler
   */
  private static native void nativeDestroyVectorTileCacheDoneLoadingCallback(long arg1, long arg2);

  /**
   * Native handler for a destroying an event handler for loadStatusChanged.
   * 
   * @param arg1 Native handle for this VectorTileCache controller
   * @param arg2 Handle of the previously created event handler
   */
  private static native void nativeDestroyVectorTileCacheLoadStatusChangedCallback(long arg1, long arg2);

  /**
   * Native handler for a destroying an event handler for requestRequired.
   * 
   * @param arg1 Native handle for this VectorTileCache controller
   * @param arg2 Handle of the previously created event handler
   */
  private static native void nativeDestroyVectorTileCacheRequestRequiredCallback(long arg1, long arg2);

  /**
   * Add a listener to be notified when the load operation has completed. Any previously assigned listener is
   * removed.
   * 
   * @param listener the listener.
   */
  @Override
  public void addErrorListener(ErrorListener listener) {
    // Clear the existing native callback handle
    destroyDoneLoadingCallback();

    // Check if a listener should be set
    if (null != listener) {
      // Create a weak reference to the listener
      mDoneLoadingCallbackListener = new WeakReference<>(listener);

      // Save off the native callback handle as well
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);

    }
  }

  /**
   * Add a listener to be notified when a LoadStatus property has changed. Only a single callback may be registered at
   * any one time. Attempting to add a new callback will remove any previously assigned callback.
   * 
   * @param listener the listener.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Clear the existing native callback handle
    destroyLoadStatusChangedCallback();

    // Check if a listener should be set
    if (null != listener) {
      // Create a weak reference to the listener
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);

      // Save off the native callback handle as well
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);

    }
  }

  /**
   * Sets the listener to be notified when a request is required. Only a single listener may be registered at any one
   * time. Attempting to add a new listener will remove any previously assigned listener.
   * 
   * @param listener the listener
   */
  @Override
  public void setListener(RequestListener2 listener) {
    // Clear the existing native callback handle
    destroyRequestRequiredCallback();

    // Check if a listener should be set
    if (null != listener) {
      // Create a weak reference to the listener
      mRequestRequiredCallbackListener = new WeakReference<>(listener);

      // Save off the native callback handle as well
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);

    }
  }

  /**
   * Cleans up any resources associated with registered callback listeners
   */
  private void releaseCallbacks() {
    // All three callbacks are cleared while the handle is still valid, because each destroy call
    // passes it in.
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Clears the native callback registered for done-loading notifications.
   */
  private void destroyDoneLoadingCallback() {
    // Skipping a zero handle lets addErrorListener call this before every registration.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyVectorTileCacheDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      // The handle and listener are reset together so that a later release does not free the
      // callback twice.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Clears the native callback registered for load status notifications.
   */
  private void destroyLoadStatusChangedCallback() {
    // Skipping a zero handle lets addLoadStatusListener call this unconditionally.
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyVectorTileCacheLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Clears the native callback registered for request-required notifications.
   */
  private void destroyRequestRequiredCallback() {
    // Skipping a zero handle lets setListener call this unconditionally.
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyVectorTileCacheRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Called when the wrapper is garbage collected
   */
  @Override
  protected void finalize() throws Throwable {
    // The exception is caught so that super.finalize still runs in the finally block.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVectorTileCache.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Order matters: callbacks first, then the native cache, then the handle is zeroed. Only the
    // first caller does any of it.
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

}
