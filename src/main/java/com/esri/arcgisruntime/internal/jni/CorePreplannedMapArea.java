/*
 * Wraps a native preplanned map area held by a long handle, forwarding every getter and load
 * operation to a static native function keyed by that handle. A wrapper is made either by the
 * portal-item constructor, which creates a new native object, or by fromHandle, which adopts an
 * existing non-zero handle. Each of the three listener setters keeps the Java listener in a weak
 * reference and registers this wrapper with native code, which later calls onDoneLoading,
 * onLoadStatusChanged or onRequestRequired to reach that listener. On finalization, dispose runs
 * once, removing the native callback registrations and then destroying the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePreplannedMapArea implements HasInstanceId, Loadable2 {
  static {
    // Runs the runtime environment initialization when the class is first loaded, before any
    // native method here is called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Native object address; zero means no native object, and dispose resets it to zero after
   * destroying it.
   */
  protected long handle;

  /**
   * Leaves the handle at zero so that fromHandle can assign the handle it adopts.
   */
  protected CorePreplannedMapArea() {
    
  }

  public long getHandle() {
    return handle;
  }

  public CorePreplannedMapArea(CorePortalItem item) {
    // A null portal item is passed to native code as handle 0.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  /**
   * Returns null for a zero handle; otherwise the new wrapper takes ownership of the given handle,
   * and its dispose will later destroy it.
   */
  public static CorePreplannedMapArea fromHandle(long handle) {
    CorePreplannedMapArea obj = null;
    if(handle != 0) {
      obj = new CorePreplannedMapArea();
      if (obj.getHandle() != 0) {
        nativeDestroy(obj.getHandle());
      }
      obj.handle = handle;
      
    }
    return obj;
  }
  
  private static native long nativeCreateWithItem(long itemHandle);

  /* getAreaOfInterest */
  public CoreGeometry getAreaOfInterest()
  {
    return CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
  }
  
  /* getAreaOfInterest */ private static native long nativeGetAreaOfInterest(long handle);

  /* getCachedContentItems */
  public CoreArrayObservable getCachedContentItems()
  {
    // The native result is wrapped as an observable array rather than a plain vector.
    return CoreArrayObservable.fromObservableHandle(nativeGetCachedContentItems(getHandle()));
  }
  
  /* getCachedContentItems */ private static native long nativeGetCachedContentItems(long handle);

  /* getContentItemsAsync */
  public CoreTask getContentItemsAsync()
  {
    // Returns at once with a task; the content items arrive through that task, not from this call.
    return CoreTask.fromHandle(nativeGetContentItemsAsync(getHandle()));
  }
  
  /* getContentItemsAsync */ private static native long nativeGetContentItemsAsync(long handle);

  /* getInstanceId */
  @Override
  public Long getInstanceId()
  {
    // Queried from native code on the first call and then cached. Concurrent first calls may each
    // query native code before one value is stored.
    if(mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }
  /**
   * Volatile so that a value cached by one thread is seen by the others.
   */
  private volatile Long mInstanceId;
  
  /* getInstanceId */ private static native long nativeGetInstanceId(long handle);

  /* getLoadError */
  @Override
  public CoreError getError()
  {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }
  
  /* getLoadError */ private static native long nativeGetLoadError(long handle);

  /* getLoadStatus */
  @Override
  public LoadStatus2 getLoadStatus()
  {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }
  
  /* getLoadStatus */ private static native int nativeGetLoadStatus(long handle);

  /* getPortalItem */
  public CorePortalItem getPortalItem()
  {
    // Uses wrap rather than fromHandle to build the portal item wrapper.
    return CorePortalItem.wrap(nativeGetPortalItem(getHandle()));
  }
  
  /* getPortalItem */ private static native long nativeGetPortalItem(long handle);

  /* getUpdateCapabilities */
  public CoreOfflineMapUpdateCapabilities getUpdateCapabilities()
  {
    return CoreOfflineMapUpdateCapabilities.fromHandle(nativeGetUpdateCapabilities(getHandle()));
  }
  
  /* getUpdateCapabilities */ private static native long nativeGetUpdateCapabilities(long handle);

  /* cancelLoad */
  @Override
  public void cancelLoad()
  {
    nativeCancelLoad(getHandle());
  }
  
  /* cancelLoad */ private static native void nativeCancelLoad(long handle);

  /* load */
  @Override
  public void load()
  {
    nativeLoad(getHandle());
  }
  
  /* load */ private static native void nativeLoad(long handle);

  /* retryLoad */
  @Override
  public void reset()
  {
    // The Loadable2 reset operation maps to the native retry-load call.
    nativeRetryLoad(getHandle());
  }
  
  /* retryLoad */ private static native void nativeRetryLoad(long handle);

  /* setDoneLoadingCallback */
  @Override
  public void addErrorListener(ErrorListener callback)
  {
    // Any earlier registration is removed first, so at most one done-loading listener is active;
    // passing null only clears it.
    clearDoneLoadingCallback();
    if (callback != null) {
      // The reference is weak, so this wrapper does not keep the listener alive; once the listener
      // is collected, onDoneLoading finds nothing and disposes the error itself.
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(callback);
      // Native code receives this wrapper, not the listener, and routes the event through
      // onDoneLoading.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }
  /**
   * Token returned by native registration; zero means nothing is registered, which is what the
   * clear methods test.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  
  /* setDoneLoadingCallback */ private static native long nativeSetDoneLoadingCallback(long handle, 
      Object callbackListener);

  /* setLoadStatusChangedCallback */
  @Override
  public void addLoadStatusListener(LoadStatusListener callback)
  {
    // Same replace-then-register pattern as the done-loading listener, with events routed through
    // onLoadStatusChanged.
    clearLoadStatusChangedCallback();
    if (callback != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(callback);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  
  /* setLoadStatusChangedCallback */ private static native long nativeSetLoadStatusChangedCallback(long handle, 
      Object callbackListener);

  /* setRequestRequiredCallback */
  @Override
  public void setListener(RequestListener2 callback)
  {
    // Same replace-then-register pattern, with events routed through onRequestRequired.
    clearRequestRequiredCallback();
    if (callback != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(callback);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  
  /* setRequestRequiredCallback */ private static native long nativeSetRequestRequiredCallback(long handle, 
      Object callbackListener);

  protected static native void nativeDestroy(long handle);
  /**
   * Makes dispose act only once, even if it is reached more than once or from more than one
   * thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Any exception from dispose is printed rather than thrown, and super.finalize runs in every
      // case.
      dispose();
    }
    catch(Exception ex)
    {
      System.err.println("Error - exception thrown in finalizer of CorePreplannedMapArea.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private void dispose()
  {
    if(mDisposed.compareAndSet(false, true))
    {
      // Callbacks are cleared first because their removal passes the handle, which must still be
      // valid at that point.
      clearCallbacks();
      if(getHandle() != 0)
        nativeDestroy(getHandle());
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
    if(mDoneLoadingCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  private void clearLoadStatusChangedCallback()
  {
    if(mLoadStatusChangedCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  private void clearRequestRequiredCallback()
  {
    if(mRequestRequiredCallbackHandle != 0)
    {
      nativeDestroyPreplannedMapAreaRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
  
  private static native void nativeDestroyPreplannedMapAreaDoneLoadingCallback(
      long handle, long callbackHandle);
  private static native void nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(
      long handle, long callbackHandle);
  private static native void nativeDestroyPreplannedMapAreaRequestRequiredCallback(
      long handle, long callbackHandle);
  
  // Callbacks invoked from native code
@SuppressWarnings("unused")
  protected void onDoneLoading(final long errorHandle)
  {
    // The error is wrapped before the listener check so that an error nobody receives can still be
    // disposed here.
    CoreError error =  CoreError.fromNativeHandle(errorHandle);
    ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    }
    else
    {
      if (error != null) {
        error.dispose();
      }
    }
  }
@SuppressWarnings("unused")
  protected void onLoadStatusChanged(final int statusValue)
  {
    // The raw status value is converted with LoadStatus2.fromValue; if the listener is gone, the
    // event is dropped.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(statusValue));
    }
  }
@SuppressWarnings("unused")
  protected void onRequestRequired(final long requestHandle)
  {
    // As with errors, the request is wrapped first and disposed here when no listener is alive to
    // take it.
    CoreRequest request =  CoreRequest.fromHandle(requestHandle);
    RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    }
    else
    {
      if (request != null) {
        request.dispose();
      }
    }
  }

}
