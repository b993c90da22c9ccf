/*
 * Wraps a native ENC cell that can be loaded. It is built from a dataset or a file path, reports a
 * load status and error, and forwards native load events to Java listeners. Each of the three
 * listener slots holds a weak reference to one listener plus a native callback handle. Registering
 * a listener replaces the previous one, and native code calls back into onDoneLoading,
 * onLoadStatusChanged or onRequestRequired on this object. On disposal, all callbacks are
 * unregistered before the native cell is destroyed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCCell implements Loadable2{

  /**
   * Zero maps to null. The protected constructor allocates no native object, so the given handle
   * is adopted directly.
   */
  public static CoreENCCell fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreENCCell eNCCell = new CoreENCCell();
    if (eNCCell.nativeHandle != 0) {
    	eNCCell.nativeDestroy(eNCCell.nativeHandle);
    }
    eNCCell.nativeHandle = handle;
    return eNCCell;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long nativeHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeCreateWithDataset(long dataset);

  public CoreENCCell(CoreENCDataset dataset) {
    // A null dataset is passed to native code as handle 0.
    nativeHandle = nativeCreateWithDataset(dataset != null ? dataset.getHandle() : 0);
  }

  private static native long nativeCreateWithPath(String path);

  public CoreENCCell(String path) {
    // The path goes in as a Java String. getPath later returns it as UTF-8 bytes, which are
    // decoded on the Java side.
    nativeHandle = nativeCreateWithPath(path);
  }

  protected static native void nativeDestroy(long handle);

  protected CoreENCCell() {
  }

  public long getHandle() {
    return nativeHandle;
  }

  private static native long nativeGetDataset(long handle);

  public CoreENCDataset getDataset() {
    CoreENCDataset value = null;
    long tmp = nativeGetDataset(getHandle());
    value = CoreENCDataset.fromHandle(tmp);
    return value;
  }

  private static native long nativeGetLoadError(long handle);

  @Override
  public CoreError getError() {
    CoreError value = null;
    long tmp = nativeGetLoadError(getHandle());
    value = CoreError.fromNativeHandle(tmp);
    return value;
  }

  private static native int nativeGetLoadStatus(long handle);

  @Override
  public LoadStatus2 getLoadStatus() {
    LoadStatus2 value = null;
    int tmp = nativeGetLoadStatus(getHandle());
    // The native integer status is mapped through LoadStatus2.fromValue.
    value = LoadStatus2.fromValue(tmp);
    return value;
  }

  private static native byte[] nativeGetPath(long handle);

  public String getPath() {
    String value = null;
    byte[] tmp = nativeGetPath(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native void nativeCancelLoad(long handle);

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  private static native void nativeLoad(long handle);

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  private static native void nativeRetryLoad(long handle);

  @Override
  public void reset() {
    // reset is implemented by the native retry-load call.
    nativeRetryLoad(getHandle());
  }

  /**
   * Weak, so registering a listener does not keep it alive. Once the listener is collected, events
   * for this slot reach no one.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Unregisters any earlier native callback first, so only one listener is active. Passing null
    // just clears the slot.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      // The cell itself, not the listener, is registered with native code, which then calls
      // onDoneLoading on it. The returned handle is kept so the callback can be unregistered
      // later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  /**
   * 0 means no done-loading callback is registered.
   */
  private long mDoneLoadingCallbackHandle;

  private static native void nativeDestroyENCCellDoneLoadingCallback(long handle, long callbackHandle);

  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Needs the live cell handle, which is why dispose clears callbacks before destroying the
      // cell.
      nativeDestroyENCCellDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Wraps the error first. If no listener is still reachable, the wrapper is disposed here,
   * because nothing else will receive it.
   */
  protected void onDoneLoading(long errorHandle) {
    CoreError argError = CoreError.fromNativeHandle(errorHandle);
    ErrorListener referencedListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (referencedListener != null) {
      referencedListener.onError(argError);
    } else if (argError != null) {
      argError.dispose();
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  private long mLoadStatusChangedCallbackHandle;

  private static native void nativeDestroyENCCellLoadStatusChangedCallback(long handle, long callbackHandle);

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyENCCellLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Creates no native wrapper, so nothing needs disposing when the listener has been collected.
   */
  protected void onLoadStatusChanged(int statusInt) {
    LoadStatusListener referencedListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (referencedListener != null) {
      referencedListener.onLoadStatusChanged(LoadStatus2.fromValue(statusInt));
    }
  }

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  @Override
  public void setListener(RequestListener2 listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  private long mRequestRequiredCallbackHandle;

  private static native void nativeDestroyENCCellRequestRequiredCallback(long handle, long callbackHandle);

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyENCCellRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Works like onDoneLoading: the request wrapper goes to the listener, or is disposed when no
   * listener remains.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest argRequest = CoreRequest.fromHandle(requestHandle);
    RequestListener2 referencedListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (referencedListener != null) {
      referencedListener.notify(argRequest);
    } else if (argRequest != null) {
      argRequest.dispose();
    }
  }

  /**
   * Empties all three listener slots and unregisters their native callbacks.
   */
  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreENCCell.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }

  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true))
    {
      // Callbacks are cleared first because each unregister call passes nativeHandle, which is
      // destroyed and zeroed in the next steps.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  }
}
