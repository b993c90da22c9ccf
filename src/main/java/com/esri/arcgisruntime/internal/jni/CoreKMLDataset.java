/*
 * Wraps a native KML dataset handle so Java code can build a dataset from a root node or a URI,
 * read its URI, root nodes, load status and load error, and start, cancel or retry loading. Six
 * event kinds are bridged: each setter keeps the listener in a weak reference and registers this
 * wrapper with the native side, storing the returned native callback handle. Each matching
 * protected on-method looks the listener up and forwards converted values. Replacing or clearing a
 * listener first destroys the earlier native registration. On finalization every registration is
 * torn down before the dataset handle itself is destroyed, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLDataset implements Loadable2 {

  static {
    // Initializes the runtime environment when the class loads, ahead of any native call this
    // class makes.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards dispose so the native teardown runs at most once, even if dispose were reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Listener fields are weak references, so registering a listener does not keep it alive. Each is
   * paired with the long handle of its native registration, where 0 means nothing is registered.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreOnKMLNetworkLinkMessageReceivedCallbackListener> mKMLNetworkLinkMessageReceivedCallbackListener;
  private long mKMLNetworkLinkMessageReceivedCallbackHandle;
  private WeakReference<CoreOnKMLNodeBalloonVisibilityChangedCallbackListener> mKMLNodeBalloonVisibilityChangedCallbackListener;
  private long mKMLNodeBalloonVisibilityChangedCallbackHandle;
  private WeakReference<CoreOnKMLNodeRefreshStatusChangedCallbackListener> mKMLNodeRefreshStatusChangedCallbackListener;
  private long mKMLNodeRefreshStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Native dataset pointer; 0 means no native object, and dispose sets it back to 0 after
   * destroying it.
   */
  protected long nativeHandle;

  // use fromHandle to create an instance of this class
  protected CoreKMLDataset() {
  }

  /**
   * Adopts an existing native handle rather than creating one, and a handle of 0 yields null
   * instead of a wrapper. The protected constructor leaves nativeHandle at 0, so the destroy
   * branch is only a guard and the wrapper takes ownership of exactly the given handle.
   */
  public static CoreKMLDataset fromHandle(long handle) {
    CoreKMLDataset instance = null;
    if (handle != 0) {
      instance = new CoreKMLDataset();
      if (instance.nativeHandle != 0) {
        CoreKMLDataset.nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = handle;
    }

    return instance;
  }

  public CoreKMLDataset(CoreKMLNode rootNode) {
    // A null root node is passed to native code as handle 0.
    nativeHandle = CoreKMLDataset.nativeCreateWithRootNode(rootNode != null ? rootNode.getHandle() : 0);
  }

  public CoreKMLDataset(String uri) {
    nativeHandle = CoreKMLDataset.nativeCreateWithURI(uri);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  private static native long nativeCreateWithRootNode(long rootNodeHandle);

  private static native long nativeCreateWithURI(String uri);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetRootNodes(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeCancelLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeDestroyKMLDatasetDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLDatasetLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLDatasetRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native long nativeSetKMLNetworkLinkMessageReceivedCallback(long handle, Object callback);

  private static native long nativeSetKMLNodeBalloonVisibilityChangedCallback(long handle, Object callback);

  private static native long nativeSetKMLNodeRefreshStatusChangedCallback(long handle, Object callback);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  public String getUri() {
    String returnVal;
    // The native side returns the URI as raw bytes, decoded here as UTF-8; a null array gives a
    // null string rather than an empty one.
    byte[] nativeVal = CoreKMLDataset.nativeGetURI(getNativeHandle());
    if (nativeVal != null) {
      try {
        returnVal = new String(nativeVal, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so wrapping the checked exception into an
        // ArcGISRuntimeException is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      returnVal = null;
    }

    return returnVal;

  }

  @Override
  public CoreError getError() {
    long nativeVal = CoreKMLDataset.nativeGetLoadError(getNativeHandle());
    return CoreError.fromNativeHandle(nativeVal);
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    int nativeVal = CoreKMLDataset.nativeGetLoadStatus(getNativeHandle());
    return LoadStatus2.fromValue(nativeVal);
  }

  public CoreArray getRootNodes() {
    long nativeVal = CoreKMLDataset.nativeGetRootNodes(getNativeHandle());
    // Each call builds a new CoreArray wrapper over the handle returned for the root nodes.
    return CoreArray.fromHandle(nativeVal);
  }

  @Override
  public void load() {
    CoreKMLDataset.nativeLoad(getNativeHandle());
  }

  @Override
  public void cancelLoad() {
    CoreKMLDataset.nativeCancelLoad(getNativeHandle());
  }

  @Override
  public void reset() {
    // Meets the Loadable2 reset contract by asking the native dataset to retry loading.
    CoreKMLDataset.nativeRetryLoad(getNativeHandle());
  }

  @Override
  public void addErrorListener(ErrorListener callbackListener) {
    // Clearing first releases any earlier native registration, so calling again replaces the
    // listener and passing null simply unregisters it.
    clearDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(callbackListener);
      // The native side is handed this wrapper, not the listener, so the listener is reached only
      // through the weak reference stored above.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  public void setKMLNetworkLinkMessageReceivedCallbackListener(CoreOnKMLNetworkLinkMessageReceivedCallbackListener callbackListener) {
    // Same replace-then-register steps as addErrorListener; the other setters below follow them
    // too.
    clearKMLNetworkLinkMessageReceivedCallback();
    if (callbackListener != null) {
      mKMLNetworkLinkMessageReceivedCallbackListener = new WeakReference<CoreOnKMLNetworkLinkMessageReceivedCallbackListener>(callbackListener);
      mKMLNetworkLinkMessageReceivedCallbackHandle = nativeSetKMLNetworkLinkMessageReceivedCallback(nativeHandle, this);
    }
  }

  public void setKMLNodeBalloonVisibilityChangedCallbackListener(CoreOnKMLNodeBalloonVisibilityChangedCallbackListener callbackListener) {
    clearKMLNodeBalloonVisibilityChangedCallback();
    if (callbackListener != null) {
      mKMLNodeBalloonVisibilityChangedCallbackListener = new WeakReference<CoreOnKMLNodeBalloonVisibilityChangedCallbackListener>(callbackListener);
      mKMLNodeBalloonVisibilityChangedCallbackHandle = nativeSetKMLNodeBalloonVisibilityChangedCallback(nativeHandle, this);
    }
  }

  public void setKMLNodeRefreshStatusChangedCallbackListener(CoreOnKMLNodeRefreshStatusChangedCallbackListener callbackListener) {
    clearKMLNodeRefreshStatusChangedCallback();
    if (callbackListener != null) {
      mKMLNodeRefreshStatusChangedCallbackListener = new WeakReference<CoreOnKMLNodeRefreshStatusChangedCallbackListener>(callbackListener);
      mKMLNodeRefreshStatusChangedCallbackHandle = nativeSetKMLNodeRefreshStatusChangedCallback(nativeHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener callbackListener) {
    clearLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 callbackListener) {
    clearRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  /**
   * Wraps the error handle in a CoreError and hands it to the listener, which then holds that
   * wrapper. If no listener was set or it has been garbage collected, the wrapper is disposed here
   * so its native object is released; a null wrapper is skipped.
   */
  protected void onDoneLoading(long errorHandle) {
    CoreError errorVal = CoreError.fromNativeHandle(errorHandle);
    ErrorListener callbackListener = null;
    if (mDoneLoadingCallbackListener!= null) {
      callbackListener = mDoneLoadingCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onError(errorVal);
    } else if (errorVal != null) {
      errorVal.dispose();
    }
  }

  /**
   * The node wrapper is built up front, but the HTML bytes are decoded as UTF-8 only when a live
   * listener exists; otherwise the node wrapper is disposed right away.
   */
  protected void onKMLNetworkLinkMessageReceived(long networkLinkNodeHandle, byte[] html) {
    CoreKMLNetworkLink networkLinkNodeVal = CoreKMLNetworkLink.fromHandle(networkLinkNodeHandle);
    CoreOnKMLNetworkLinkMessageReceivedCallbackListener callbackListener = null;
    if (mKMLNetworkLinkMessageReceivedCallbackListener!= null) {
      callbackListener = mKMLNetworkLinkMessageReceivedCallbackListener.get();
    }
    if (callbackListener != null) {
      String htmlVal;
      try {
        htmlVal = new String(html, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      callbackListener.onMessageReceived(networkLinkNodeVal, htmlVal);
    } else if (networkLinkNodeVal != null) {
      networkLinkNodeVal.dispose();
    }
  }

  /**
   * Passes the node and the new visibility flag straight through; an unclaimed node wrapper is
   * disposed.
   */
  protected void onKMLNodeBalloonVisibilityChanged(long nodeHandle, boolean isBalloonVisible) {
    CoreKMLNode nodeVal = CoreKMLNode.fromHandle(nodeHandle);
    CoreOnKMLNodeBalloonVisibilityChangedCallbackListener callbackListener = null;
    if (mKMLNodeBalloonVisibilityChangedCallbackListener!= null) {
      callbackListener = mKMLNodeBalloonVisibilityChangedCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onBalloonVisibilityChanged(nodeVal, isBalloonVisible);
    } else if (nodeVal != null) {
      nodeVal.dispose();
    }
  }

  /**
   * The integer refresh status is converted to KmlRefreshStatus before delivery; as in the other
   * node callbacks, the node wrapper is disposed when no listener can take it.
   */
  protected void onKMLNodeRefreshStatusChanged(long nodeHandle, int refreshStatus) {
    CoreKMLNode nodeVal = CoreKMLNode.fromHandle(nodeHandle);
    CoreOnKMLNodeRefreshStatusChangedCallbackListener callbackListener = null;
    if (mKMLNodeRefreshStatusChangedCallbackListener!= null) {
      callbackListener = mKMLNodeRefreshStatusChangedCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onRefreshStatusChanged(nodeVal, KmlRefreshStatus.fromValue(refreshStatus));
    } else if (nodeVal != null) {
      nodeVal.dispose();
    }
  }

  /**
   * Carries only an int, so nothing needs disposing when the listener is missing.
   */
  protected void onLoadStatusChanged(int loadStatus) {
    LoadStatusListener callbackListener = null;
    if (mLoadStatusChangedCallbackListener!= null) {
      callbackListener = mLoadStatusChangedCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onLoadStatusChanged(LoadStatus2.fromValue(loadStatus));
    }
  }

  /**
   * The request wrapper goes to the listener's notify; when no listener is reachable it is
   * disposed instead.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest requestVal = CoreRequest.fromHandle(requestHandle);
    RequestListener2 callbackListener = null;
    if (mRequestRequiredCallbackListener!= null) {
      callbackListener = mRequestRequiredCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.notify(requestVal);
    } else if (requestVal != null) {
      requestVal.dispose();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    // dispose is private and called only here, so finalization is the one path that releases the
    // native dataset and its callback registrations. Exceptions are printed and swallowed so
    // super.finalize still runs.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLDataset.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are cleared before nativeDestroy because each clear call passes nativeHandle to
      // native code and needs the dataset still alive.
      clearAllCallbacks();
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  /**
   * Clears all six registrations; each clear call does nothing when its handle is already 0.
   */
  private void clearAllCallbacks() {
    clearDoneLoadingCallback();
    clearKMLNetworkLinkMessageReceivedCallback();
    clearKMLNodeBalloonVisibilityChangedCallback();
    clearKMLNodeRefreshStatusChangedCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Resetting both the handle and the listener keeps a second call a no-op; the other five clear
   * methods follow the same steps.
   */
  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyKMLDatasetDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearKMLNetworkLinkMessageReceivedCallback() {
    if (mKMLNetworkLinkMessageReceivedCallbackHandle != 0) {
      nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(nativeHandle, mKMLNetworkLinkMessageReceivedCallbackHandle);
      mKMLNetworkLinkMessageReceivedCallbackHandle = 0;
      mKMLNetworkLinkMessageReceivedCallbackListener = null;
    }
  }

  private void clearKMLNodeBalloonVisibilityChangedCallback() {
    if (mKMLNodeBalloonVisibilityChangedCallbackHandle != 0) {
      nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(nativeHandle, mKMLNodeBalloonVisibilityChangedCallbackHandle);
      mKMLNodeBalloonVisibilityChangedCallbackHandle = 0;
      mKMLNodeBalloonVisibilityChangedCallbackListener = null;
    }
  }

  private void clearKMLNodeRefreshStatusChangedCallback() {
    if (mKMLNodeRefreshStatusChangedCallbackHandle != 0) {
      nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(nativeHandle, mKMLNodeRefreshStatusChangedCallbackHandle);
      mKMLNodeRefreshStatusChangedCallbackHandle = 0;
      mKMLNodeRefreshStatusChangedCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyKMLDatasetLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyKMLDatasetRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }



}
