/*
 * Wraps a native symbol style object behind a long handle and exposes its loading lifecycle and
 * asynchronous symbol lookups to Java. Load, cancel, retry, status and error queries all pass the
 * handle to static native methods. The async lookups return CoreTask wrappers around handles that
 * the native side produces. Three callback kinds (done loading, load status changed, request
 * required) each pair a native callback handle with a weakly held Java listener, and registering a
 * listener tears down the previous one first. Live callbacks and the native style are released
 * together by dispose, which the finalizer calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyle implements Loadable2 {
  static {
    // Runs once when the class is loaded, so the runtime environment is set up before any native
    // method below can be reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native symbol style; 0 means no native object, which is what the protected
   * constructor leaves and what dispose resets it to.
   */
  protected long nativeHandle;

  protected CoreSymbolStyle() {
  }

  public CoreSymbolStyle(String styleLocation) {
    // The location string goes to native code as is, with no Java-side check for null or empty.
    nativeHandle = nativeCreateWithStyleLocation(styleLocation);
  }

  /**
   * Guards dispose so the native destroy runs at most once, even if dispose is reached twice or
   * from two threads; field initializers run before constructor bodies regardless of where they
   * are written.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  @Override
  public CoreError getError() {
    // The native side returns a handle to the load error, which is wrapped by
    // CoreError.fromNativeHandle.
    long ret = nativeGetLoadError(getNativeHandle());
    return CoreError.fromNativeHandle(ret);
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    int ret = nativeGetLoadStatus(getNativeHandle());
    // The status arrives from native code as an int and is mapped through LoadStatus2.fromValue.
    return LoadStatus2.fromValue(ret);
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getNativeHandle());
  }

  public CoreTask getDefaultSearchParametersAsync() {
    long ret = nativeGetDefaultSearchParametersAsync(getNativeHandle());
    return CoreTask.fromHandle(ret);
  }

  public CoreTask getSymbolAsync(CoreVector keys) {
    // A null keys vector is sent as handle 0 rather than throwing.
    long ret = nativeGetSymbolAsync(getNativeHandle(), (keys != null ? keys.getHandle() : 0L));
    return CoreTask.fromHandle(ret);
  }

  @Override
  public void load() {
    nativeLoad(getNativeHandle());
  }

  /**
   * Receives a native error handle when loading ends; the CoreError goes to the listener if one is
   * still reachable, otherwise it is disposed here.
   */
  protected void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    // The listener is held weakly, so get() returns null once the caller drops its own reference;
    // the local copy keeps it reachable for the rest of this call.
    ErrorListener mDoneLoadingCallbackListener = this.mDoneLoadingCallbackListener != null ?
        this.mDoneLoadingCallbackListener.get() : null;
    if (mDoneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  protected void onLoadStatusChanged(int newStatus) {
    LoadStatusListener mLoadStatusChangedCallbackListener = this.mLoadStatusChangedCallbackListener != null ?
        this.mLoadStatusChangedCallbackListener.get() : null;
    if (mLoadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener.onLoadStatusChanged(LoadStatus2.fromValue(newStatus));
    }
  }

  /**
   * Same pattern as onDoneLoading: the wrapped request goes to a reachable listener, or it is
   * disposed if there is none.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    RequestListener2 mRequestRequiredCallbackListener = this.mRequestRequiredCallbackListener != null ?
        this.mRequestRequiredCallbackListener.get() : null;
    if (mRequestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void reset() {
    // reset maps to the native retry-load entry point.
    nativeRetryLoad(getNativeHandle());
  }

  public CoreTask searchSymbolsAsync(CoreSymbolStyleSearchParameters parameters) {
    // Null parameters are sent as handle 0.
    long ret = nativeSearchSymbolsAsync(getNativeHandle(), (parameters != null ? parameters.getNativeHandle()
        : 0L));
    return CoreTask.fromHandle(ret);
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Drops any earlier done-loading registration first, so at most one such listener is active;
    // passing null therefore only unregisters.
    destroyDoneLoadingCallback();
    if (listener == null) {
      return;
    }
    this.mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
    // The native registration receives this instance, not the listener, and returns the callback
    // handle that destroyDoneLoadingCallback later needs.
    mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register sequence as addErrorListener, applied to load status changes.
    destroyLoadStatusChangedCallback();
    if (listener == null) {
      return;
    }
    this.mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
    mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Same replace-then-register sequence, applied to request-required callbacks.
    destroyRequestRequiredCallback();
    if (listener == null) {
      return;
    }
    this.mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
    mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
  }

  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed to stderr and swallowed, so super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolStyle.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are torn down before the native object is destroyed, because each teardown call
      // still passes nativeHandle.
      clearCallbacks();
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      // Zeroing the handle makes later getNativeHandle calls return 0.
      nativeHandle = 0L;
    }
  }

  private void clearCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * A stored handle of 0 means nothing is registered, so this does nothing before the first
   * registration and after an earlier teardown.
   */
  private void destroyDoneLoadingCallback() {
    long handle = this.mDoneLoadingCallbackHandle;
    if (handle != 0L) {
      nativeDestroySymbolStyleDoneLoadingCallback(nativeHandle, handle);
      this.mDoneLoadingCallbackHandle = 0L;
      this.mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    long handle = this.mLoadStatusChangedCallbackHandle;
    if (handle != 0L) {
      nativeDestroySymbolStyleLoadStatusChangedCallback(nativeHandle, handle);
      this.mLoadStatusChangedCallbackHandle = 0L;
      this.mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    long handle = this.mRequestRequiredCallbackHandle;
    if (handle != 0L) {
      nativeDestroySymbolStyleRequestRequiredCallback(nativeHandle, handle);
      this.mRequestRequiredCallbackHandle = 0L;
      this.mRequestRequiredCallbackListener = null;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeCreateWithStyleLocation(String styleLocation);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native long nativeGetDefaultSearchParametersAsync(long nativeHandle);

  private static native long nativeGetSymbolAsync(long nativeHandle, long keysHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeSearchSymbolsAsync(long nativeHandle, long parametersHandle);

  /**
   * Native handle of the done-loading callback; 0 while no listener is registered.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object listener);

  private static native void nativeDestroySymbolStyleDoneLoadingCallback(long nativeHandle, long callbackHandle);

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object listener);

  private static native void nativeDestroySymbolStyleLoadStatusChangedCallback(long nativeHandle,
      long callbackHandle);

  private long mRequestRequiredCallbackHandle;

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object listener);

  private static native void nativeDestroySymbolStyleRequestRequiredCallback(long nativeHandle, long callbackHandle);

}
