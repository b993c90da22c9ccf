/*
 * Wraps a native portal created from a URL and exposes its URL, instance id and loading lifecycle,
 * each through a static native call that takes nativePointer. Three callback slots, for done
 * loading, load status changes and request required, each pair a native callback handle with a
 * weak reference to a Java listener. Registering a listener passes this object to native, and the
 * protected on* methods turn incoming handles into Java objects for the listener. Disposal,
 * through dispose or finalize, runs once and clears every registered callback before destroying
 * the native portal.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortal implements HasInstanceId, Loadable2
{
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

  /**
   * A handle of 0 means no native callback is registered for this slot, and the clear methods rely
   * on that.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly, so registering a listener does not keep it alive; once it is collected, events
   * for this slot are dropped.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  
	public static CorePortal wrap(long pointer)
	{
		CorePortal object = null;
		if (pointer != 0)
		{
			// The protected constructor leaves nativePointer at 0, so the destroy step below is
			// skipped and the wrapper simply adopts the given pointer.
			object = new CorePortal();
			if (object.nativePointer != 0)
				nativeDestroy(object.nativePointer);
			object.nativePointer = pointer;
		}
		return object;
	}
	
	public long getNativePointer()
	{
		return this.nativePointer;
	}

	protected CorePortal()
	{
	}
	
	public CorePortal(String url)
	{
		this.nativePointer = nativeCreateWithURL(url);
	}
	
	public String getUrl()
	{
		// The native side returns UTF-8 bytes; null bytes give a null URL.
		byte[] bytes = nativeGetURL(getNativePointer());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				// Every Java platform must support UTF-8, so this branch only satisfies the
				// checked exception.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

  /**
   * Fetched from native on the first request and then cached; two threads racing on the first call
   * may each fetch, and the last write is kept.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId()
  {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getNativePointer()));
    }
    return mInstanceId;
  }

	
	@Override
	public CoreError getError()
	{
		long result = nativeGetLoadError(getNativePointer());
		CoreError value = CoreError.fromNativeHandle(result);
		return value;
	}
	
	@Override
	public LoadStatus2 getLoadStatus()
	{
		int result = nativeGetLoadStatus(getNativePointer());
		LoadStatus2 value = LoadStatus2.fromValue(result);
		return value;
	}
	
	@Override
	public void cancelLoad()
	{
		nativeCancelLoad(getNativePointer());
	}
	
	@Override
	public void load()
	{
		nativeLoad(getNativePointer());
	}

  protected void onDoneLoading(long errorHandle) {
    ErrorListener handler = null;
    // The error is wrapped before the listener is looked up. If no listener is set or it has been
    // collected, the error is disposed here; otherwise the listener receives it.
    final CoreError error = CoreError.fromNativeHandle(errorHandle);
    if (mDoneLoadingCallbackListener != null) {
      handler = mDoneLoadingCallbackListener.get();
    }
    if (handler != null) {
      handler.onError(error);
    } else {
      // dispose the error handle if nothing else will use it
      if (error != null) {
        error.dispose();
      }
    }
  }

  protected void onLoadStatusChanged(int value_) {
    LoadStatusListener handler = null;
    if (mLoadStatusChangedCallbackListener != null) {
      handler = mLoadStatusChangedCallbackListener.get();
    }
    if (handler != null) {
      handler.onLoadStatusChanged(LoadStatus2.fromValue(value_));
    }
  }

  protected void onRequestRequired(long requestHandle) {
    RequestListener2 handler = null;
    // Same ownership rule as onDoneLoading: the request goes to the listener if one is alive, or
    // else it is disposed at once.
    final CoreRequest request = CoreRequest.fromHandle(requestHandle);
    if (mRequestRequiredCallbackListener != null) {
      handler = mRequestRequiredCallbackListener.get();
    }
    if (handler != null) {
      handler.notify(request);
    } else {
      // dispose the request handle if nothing else will use it
      if (request != null) {
        request.dispose();
      }
    }
  }

	@Override
	public void reset()
	{
		// Reset is implemented as a native retry of the load.
		nativeRetryLoad(getNativePointer());
	}

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Clearing first keeps at most one native callback in this slot; a null listener just removes
    // the current one.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.nativePointer, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.nativePointer, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.nativePointer, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeOnce();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePortal.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeOnce();
  }

  private void disposeOnce() {
    // Whether called from dispose or from finalize, only the first call does the release.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are cleared first because their native destroy calls take nativePointer, which
      // must still address the live portal.
      clearCallbacks();
      if (getNativePointer() != 0) {
        nativeDestroy(getNativePointer());
      }
      // Zeroed so later getters pass 0 rather than the freed address.
      nativePointer = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // The stored handle tells the native portal which registration to remove.
      nativeDestroyPortalDoneLoadingCallback(this.nativePointer, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPortalLoadStatusChangedCallback(this.nativePointer, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPortalRequestRequiredCallback(this.nativePointer, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

	protected static native void nativeDestroy(long nativePointer);

	private static native long nativeCreateWithURL(String url);
	private static native byte[] nativeGetURL(long nativePointer);
	private static native long nativeGetInstanceId(long nativePointer);
	private static native long nativeGetLoadError(long nativePointer);
	private static native int nativeGetLoadStatus(long nativePointer);
	private static native void nativeCancelLoad(long nativePointer);
	private static native void nativeLoad(long nativePointer);
	private static native void nativeRetryLoad(long nativePointer);
	private static native long nativeSetDoneLoadingCallback(long nativePointer, Object callback);
	private static native void nativeDestroyPortalDoneLoadingCallback(long nativePointer, long callbackId);
	private static native long nativeSetLoadStatusChangedCallback(long nativePointer, Object callback);
	private static native void nativeDestroyPortalLoadStatusChangedCallback(long nativePointer, long callbackId);
	private static native long nativeSetRequestRequiredCallback(long nativePointer, Object callback);
	private static native void nativeDestroyPortalRequestRequiredCallback(long nativePointer, long callbackId);
}
