/*
 * Wraps a native feature collection that can be built empty, from an item, from a vector of
 * tables, or parsed from JSON, and that follows the Loadable2 cycle of load, cancelLoad and reset.
 * Each of three callback kinds (done loading, load status changed, request required) keeps at most
 * one listener as a weak reference together with the handle of a native callback registered with
 * this object. The protected on methods turn a callback's raw arguments into Java objects and
 * forward them to the listener while it is still reachable. Disposal tears down every registered
 * callback first and then destroys the collection, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureCollection implements Loadable2 {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Weak, so this collection does not keep the listener alive; if the caller holds no other
   * reference, the listener can be collected and later done-loading events are then dropped.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  /**
   * Handle of the registered native done-loading callback; 0 means none is registered, which is
   * what the destroy methods test.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreFeatureCollection() {
    // Allocates a new empty native collection; fromHandle goes through this constructor too.
    handle = nativeCreate();
  }

  public CoreFeatureCollection(CoreItem item) {
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0L);
  }

  public CoreFeatureCollection(CoreVector tables) {
    handle = nativeCreateWithTables(tables != null ? tables.getHandle() : 0L);
  }

  public static CoreFeatureCollection fromHandle(long nativeHandle) {
    CoreFeatureCollection wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFeatureCollection();
      // The public constructor has just allocated an empty native collection, so that object is
      // destroyed before the wrapper adopts nativeHandle; otherwise it would be left with no
      // owner.
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  public long getHandle() {
    return handle;
  }

  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  public void setItem(CoreItem value) {
    nativeSetItem(getHandle(), value != null ? value.getHandle() : 0L);
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreVector getTables() {
    return CoreVector.fromHandle(nativeGetTables(getHandle()));
  }

  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  public static CoreFeatureCollection fromJson(String json) {
    // Returns null when native parsing yields handle 0.
    return CoreFeatureCollection.fromHandle(nativeFromJSON(json));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void reset() {
    // The reset step of the load cycle maps to the native retry of the load.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Only one listener per kind is kept: the previous native callback is destroyed first, so
    // passing null simply removes the current one.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // This object, not the listener, is registered with native code, so the listener is only
      // reached through the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), this);
    }
  }

  /**
   * Serializes through native code into UTF-8 bytes; a null array gives a null string, and a
   * decoding failure becomes an ArcGISRuntimeException.
   */
  public String toJson() {
    String result;
    byte[] bytes = nativeToJSON(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
            e);
      }
    } else {
      result = null;
    }
    return result;
  }

  @Override protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureCollection.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are torn down before the collection because each teardown passes the collection's
   * handle, which must still refer to a live native object at that point.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // destroy native object of any listeners that have been set
      destroyCallbacks();
      // destroy c++ object
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Both the callback handle and the listener field are cleared after teardown, so a later call,
   * such as from destroyCallbacks, finds handle 0 and does nothing.
   */
  private void destroyDoneLoadingCallback() {
    // if a callback has already been set, destroy the previous callback
    if (mDoneLoadingCallbackHandle != 0L) {
      nativeDestroyFeatureCollectionDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
      // clear the reference to the previous callback handle
      mDoneLoadingCallbackHandle = 0;
      // clear the reference to the previous listener
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    // if a callback has already been set, destroy the previous callback
    if (mLoadStatusChangedCallbackHandle != 0L) {
      nativeDestroyFeatureCollectionLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
      // clear the reference to the previous callback handle
      mLoadStatusChangedCallbackHandle = 0;
      // clear the reference to the previous listener
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    // if a callback has already been set, destroy the previous callback
    if (mRequestRequiredCallbackHandle != 0L) {
      nativeDestroyFeatureCollectionRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
      // clear the reference to the previous callback handle
      mRequestRequiredCallbackHandle = 0;
      // clear the reference to the previous listener
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Wraps the error handle received by the done-loading callback. With a reachable listener the
   * error is handed over and its lifetime is then up to the listener; otherwise the wrapped error
   * is disposed here so its native object is released.
   */
  protected void onDoneLoading(long errorHandle) {
    ErrorListener listener;
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    // The field is read once into a local, so a concurrent listener change cannot swap it between
    // the null check and get.
    WeakReference<ErrorListener> listenerWeakRef = mDoneLoadingCallbackListener;
    listener = listenerWeakRef != null ? listenerWeakRef.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * The raw int status is converted with LoadStatus2.fromValue; when no listener is reachable, the
   * change is ignored.
   */
  protected void onLoadStatusChanged(int newStatus) {
    LoadStatusListener listener;
    WeakReference<LoadStatusListener> listenerWeakRef = mLoadStatusChangedCallbackListener;
    listener = listenerWeakRef != null ? listenerWeakRef.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(newStatus));
    }
  }

  /**
   * Same pattern as onDoneLoading: the wrapped request goes to a reachable listener or is disposed
   * here when there is none.
   */
  protected void onRequestRequired(long requestHandle) {
    RequestListener2 listener;
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    WeakReference<RequestListener2> listenerWeakRef = mRequestRequiredCallbackListener;
    listener = listenerWeakRef != null ? listenerWeakRef.get() : null;
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  // Native methods
  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreate();

  private static native long nativeCreateWithItem(long itemHandle);

  private static native long nativeCreateWithTables(long tablesHandle);

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyFeatureCollectionDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyFeatureCollectionLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyFeatureCollectionRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeFromJSON(String json);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetTables(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeSetItem(long handle, long itemHandle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native byte[] nativeToJSON(long handle);
}
