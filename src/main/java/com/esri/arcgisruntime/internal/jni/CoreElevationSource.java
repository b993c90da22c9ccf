package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElevationSource
    implements HasInstanceId, Loadable2 {

  static {
    // Native runtime initialization must precede any native call from this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native object.
   */
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Volatile so a lazily read id is seen by other threads; two threads may both fetch it, which is
   * harmless since they read the same object.
   */
  private volatile Long mInstanceId;

  /**
   * Listeners are held weakly, so a listener dropped by its owner stops receiving events without
   * being unregistered.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  protected CoreElevationSource() {
  }

  /**
   * Creates Java wrapper for a native object with a known handle.
   */
  public static CoreElevationSource createWrapper(long handle) {
    CoreElevationSource result = null;
    // A zero handle gives null; the native type selects the concrete elevation source subclass.
    if (handle != 0) {
      ElevationSourceType type = ElevationSourceType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case ARCGISTILEDELEVATIONSOURCE:
          result = CoreArcGISTiledElevationSource.fromHandle(handle);
          break;
        case RASTERELEVATIONSOURCE:
          result = CoreRasterElevationSource.wrapHandle(handle);
          break;
        // Unknown source types throw instead of falling back to a base wrapper.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
              + type.toString());
      }
    }
    return result;
  }

  /**
   * Gets the native handle.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Gets the instanceId of the object
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  /**
   * Returns `true` if the elevation source is enabled.
   */
  public boolean isEnabled() {
    return nativeGetIsEnabled(getHandle());
  }

  /**
   * Enables and disable the elevation source. This property is used to turn the elevation source on and off.
   */
  public void setEnabled(boolean enabled) {
    nativeSetIsEnabled(getHandle(), enabled);
  }

  /**
   * Returns the error, if the object failed to load.
   */
  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Returns the load status of the object.
   */
  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Friendly name of the elevation source.
   */
  public String getName() {
    String s = null;
    byte[] nativeGetResult = nativeGetName(getHandle());
    if (nativeGetResult != null) {
      try {
        s = new String(nativeGetResult, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null,
            null, e);
      }
    }
    return s;
  }

  /**
   * Sets a friendly name of the elevation source.
   */
  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  /**
   * Returns the ElevationSourceType
   */
  public ElevationSourceType getElevationSourceType() {
    return ElevationSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * If the object is being loaded, cancel loading.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Loads the object.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called back by JNI when the DoneLoading event is dispatched.
   */
  protected void onDoneLoading(long errorHandle) {
    // The error is wrapped before the listener check so it can be disposed when no listener takes
    // it.
    CoreError argError = CoreError.fromNativeHandle(errorHandle);
    WeakReference<ErrorListener> listenerRef = mDoneLoadingCallbackListener;
    ErrorListener dispatcher = listenerRef != null ? listenerRef.get() : null;
    if (dispatcher != null) {
      dispatcher.onError(argError);
    } else {
      // else clean up arguments themselves
      if (argError != null) {
        argError.dispose();
      }
    }
  }

  /**
   * Called back by JNI when the LoadStatusChanged event is dispatched.
   */
  protected void onLoadStatusChanged(int newStatus) {
    // The field is copied to a local so a concurrent clear cannot null it between the check and
    // the use.
    WeakReference<LoadStatusListener> listenerRef = mLoadStatusChangedCallbackListener;
    LoadStatusListener dispatcher = listenerRef != null ? listenerRef.get() : null;
    if (dispatcher != null) {
      dispatcher.onLoadStatusChanged(LoadStatus2.fromValue(newStatus));
    }
  }

  /**
   * Called back by JNI when the RequestRequired event is dispatched.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest argRequest = CoreRequest.fromHandle(requestHandle);
    WeakReference<RequestListener2> listenerRef = mRequestRequiredCallbackListener;
    RequestListener2 dispatcher = listenerRef != null ? listenerRef.get() : null;
    if (dispatcher != null) {
      dispatcher.notify(argRequest);
    } else {
      // else clean up arguments themselves
      if (argRequest != null) {
        argRequest.dispose();
      }
    }
  }

  /**
   * Retries loading the object.
   */
  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Register a listener to be called when the object is done loading.
   */
  @Override
  public void addErrorListener(ErrorListener eventListener) {
    // reset callback and listener
    clearDoneLoadingCallback();
    // A null listener just removes the existing callback.
    if (eventListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(eventListener);
      mDoneLoadingCallbackHandle =
          nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Register a listener to be called when the load status changes.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener eventListener) {
    // reset callback and listener
    clearLoadStatusChangedCallback();
    if (eventListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(eventListener);
      mLoadStatusChangedCallbackHandle =
          nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * adds a {@link RequestListener2} that will notify when a {@link CoreRequest} is required
   *
   * @param eventListener the listener on which to notify
   */
  @Override
  public void setListener(RequestListener2 eventListener) {
    // reset callback and listener
    clearRequestRequiredCallback();
    if (eventListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(eventListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreElevationSource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Ensure the native instance (referenced by handle) is destroyed.
   */
  private void dispose() {
    // dispose of only once
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed before the object is destroyed, because unregistering them needs the
      // still-valid handle.
      clearCallbacks();

      // get handle for cleanup and reset in case we happen to operate on this instance subsequently
      final long handle = getHandle();

      if (handle != 0) {
        nativeDestroy(handle);
      }
      this.handle = 0;
    }
  }

  /**
   * Clears all callbacks for the objects.
   */
  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Clears DoneLoading callback for the object.
   */
  private void clearDoneLoadingCallback() {
    // A zero callback handle means nothing is registered, so repeated clears do nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyElevationSourceDoneLoadingCallback(
          handle, mDoneLoadingCallbackHandle);
      // Both the handle and the listener are reset so a later event finds no listener.
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Clears LoadStatusChanged callback for the object.
   */
  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyElevationSourceLoadStatusChangedCallback(
          handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Clears RequestRequired callback for the object.
   */
  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyElevationSourceRequestRequiredCallback(
          handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Calls the native dispose of the object.
   */
   protected native static void nativeDestroy(long handle);

  private native static void nativeCancelLoad(long handle);

  private native static void nativeDestroyElevationSourceDoneLoadingCallback(long handle, long simpleCallback);

  private native static void nativeDestroyElevationSourceLoadStatusChangedCallback(long handle, long simpleCallback);

  private native static void nativeDestroyElevationSourceRequestRequiredCallback(long handle, long simpleCallback);

  private native static long nativeGetInstanceId(long handle);

  private native static boolean nativeGetIsEnabled(long handle);

  private native static long nativeGetLoadError(long handle);

  private native static int nativeGetLoadStatus(long handle);

  private native static byte[] nativeGetName(long handle);

  private native static int nativeGetObjectType(long handle);

  private native static void nativeLoad(long handle);

  private native static void nativeRetryLoad(long handle);

  private native static long nativeSetDoneLoadingCallback(long handle, Object simpleCallback);

  private native static void nativeSetIsEnabled(long handle, boolean newValue);

  private native static long nativeSetLoadStatusChangedCallback(long handle, Object simpleCallback);

  private native static void nativeSetName(long handle, String newValue);

  private native static long nativeSetRequestRequiredCallback(long handle, Object simpleCallback);

}
