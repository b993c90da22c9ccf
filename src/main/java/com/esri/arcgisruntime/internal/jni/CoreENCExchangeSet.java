/*
 * Wraps a native ENC exchange set that is created from a vector of paths and loaded by native
 * code. It implements Loadable2 so callers can load, cancel, retry and read the load status and
 * error. Three callback channels (done loading, load status changed, request required) each pair a
 * weak reference to a Java listener with a native callback pointer. Native code calls back into
 * onDoneLoading, onLoadStatusChanged and onRequestRequired, which look up the listener and
 * forward. Registering a listener first removes the previous one, and dispose removes all native
 * callbacks before destroying the exchange set.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCExchangeSet implements Loadable2 {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;

	protected CoreENCExchangeSet() {
	}

	/**
	 * A null paths vector is passed as a zero pointer; the native object created here is owned by
	 * this instance and destroyed on finalization.
	 */
	public CoreENCExchangeSet(CoreVector paths) {
		handle= nativeCreateWithPaths(paths != null ? paths.getHandle() : 0L);
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Each call wraps the pointer returned by native code in a new CoreArray.
	 */
	public CoreArray getDatasets() {
		return CoreArray.fromHandle(nativeGetDatasets(this.getHandle()));
	}

	@Override
	public CoreError getError() {
		return CoreError.fromNativeHandle(nativeGetLoadError(this.getHandle()));
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		// The native status arrives as an int and is mapped through LoadStatus2.fromValue.
		return LoadStatus2.fromValue(nativeGetLoadStatus(this.getHandle()));
	}

	public CoreArray getPaths() {
		return CoreArray.fromHandle(nativeGetPaths(this.getHandle()));
	}

	public java.lang.String getReadme() {
		byte[] raw = nativeGetReadme(this.getHandle());
		String result = null;
		if (raw != null) {
			try {
				result = new String(raw, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return result;
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(this.getHandle());
	}

	@Override
	public void load() {
		nativeLoad(this.getHandle());
	}

	/**
	 * reset maps to the native retry-load call.
	 */
	@Override
	public void reset() {
		nativeRetryLoad(this.getHandle());
	}

	/**
	 * Called from native code when loading finishes. If a listener is still reachable it receives
	 * the CoreError; otherwise the error is disposed here so its native object does not stay
	 * without an owner.
	 */
	protected void onDoneLoading(long _doneLoadingHandle) {
		CoreError doneLoading = CoreError.fromNativeHandle(_doneLoadingHandle);
		ErrorListener listener = mDoneLoadingCallbackListener != null? mDoneLoadingCallbackListener.get(): null;
		if (listener != null) {
			listener.onError(doneLoading);
		} else {
			if (doneLoading != null) {
				doneLoading.dispose();
			}
		}
	}

	/**
	 * Held weakly, so registering a listener does not keep it alive; once it is collected,
	 * callbacks find null and take the no-listener path.
	 */
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

	/**
	 * Native callback pointer returned on registration; zero means no done-loading callback is
	 * registered.
	 */
	private long mDoneLoadingCallbackHandle;

	/**
	 * Any earlier callback is removed first, so at most one listener is active, and passing null
	 * only removes the current one. Passing this lets native code call onDoneLoading on this
	 * instance.
	 */
	@Override
	public void addErrorListener(ErrorListener listener) {
		unregisterDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.getHandle(), this);
		}
	}

	/**
	 * Only an int status is passed, so nothing needs disposing when no listener is reachable.
	 */
	protected void onLoadStatusChanged(int _newStatus) {
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null? mLoadStatusChangedCallbackListener.get(): null;
		if (listener != null) {
			listener.onLoadStatusChanged(LoadStatus2.fromValue(_newStatus));
		}
	}

	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

	private long mLoadStatusChangedCallbackHandle;

	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
		unregisterLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.getHandle(), this);
		}
	}

	/**
	 * The native request is wrapped with CoreRequest.fromHandle; the listener receives it if
	 * reachable, otherwise it is disposed here.
	 */
	protected void onRequestRequired(long _requestHandle) {
		CoreRequest request = CoreRequest.fromHandle(_requestHandle);
		RequestListener2 listener = mRequestRequiredCallbackListener != null? mRequestRequiredCallbackListener.get(): null;
		if (listener != null) {
			listener.notify(request);
		} else {
			if (request != null) {
				request.dispose();
			}
		}
	}

	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

	private long mRequestRequiredCallbackHandle;

	/**
	 * Same replace-then-register order as addErrorListener, for the request-required channel.
	 */
	@Override
	public void setListener(RequestListener2 listener) {
		unregisterRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.getHandle(), this);
		}
	}

	@Override protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCExchangeSet.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	protected static native void nativeDestroy(long pointer);

	private static native long nativeGetDatasets(long pointer);
	private static native long nativeGetLoadError(long pointer);
	private static native int nativeGetLoadStatus(long pointer);
	private static native long nativeGetPaths(long pointer);
	private static native byte[] nativeGetReadme(long pointer);
	private static native long nativeCreateWithPaths(long paths);
	private static native void nativeLoad(long pointer);
	private static native void nativeCancelLoad(long pointer);
	private static native void nativeRetryLoad(long pointer);
	private static native long nativeSetDoneLoadingCallback(long pointer, Object listener);
	private static native void nativeDestroyENCExchangeSetDoneLoadingCallback(long pointer, long callbackPtr);
	private static native long nativeSetLoadStatusChangedCallback(long pointer, Object listener);
	private static native void nativeDestroyENCExchangeSetLoadStatusChangedCallback(long pointer, long callbackPtr);
	private static native long nativeSetRequestRequiredCallback(long pointer, Object listener);
	private static native void nativeDestroyENCExchangeSetRequestRequiredCallback(long pointer, long callbackPtr);

	// Resource management
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Callbacks are unregistered before nativeDestroy because each unregister passes getHandle();
     * after handle is zeroed they would receive 0 instead of the exchange set.
     */
    private void dispose() {
    	if (mDisposed.compareAndSet(false, true)) {
			unregisterAllCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

    private void unregisterAllCallbacks() {
		unregisterDoneLoadingCallback();
		unregisterLoadStatusChangedCallback();
		unregisterRequestRequiredCallback();
	}

	/**
	 * Skips the native call when no callback is registered; clearing both the pointer and the
	 * listener lets a later registration start fresh.
	 */
	private void unregisterDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyENCExchangeSetDoneLoadingCallback(this.getHandle(), mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void unregisterLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyENCExchangeSetLoadStatusChangedCallback(this.getHandle(), mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void unregisterRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyENCExchangeSetRequestRequiredCallback(this.getHandle(), mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

}
