/*
 * Wraps a native WFS service object held through a handle. The public constructor creates the
 * native instance from a URL, the getters read its URL, custom parameters, load status, load error
 * and service info, and load, cancelLoad and reset drive loading. Each of three listener slots
 * (done loading, load status changed, request required) pairs a weakly held Java listener with a
 * native callback handle, and the protected on... methods forward to that listener when it is
 * still reachable. Finalization removes the registered callbacks and then destroys the native
 * instance, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSService implements Loadable2 {
	/**
	 * Address of the native instance, passed to every native call; it is 0 before creation and
	 * after dispose.
	 */
	protected long nativeHandle;
	/**
	 * Makes dispose destroy the native instance at most once, even if it is reached again.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once when the class loads, so the runtime is initialized before any native method
		// of this class runs.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Creates no native instance, so nativeHandle stays 0 until something assigns it.
	 */
	protected CoreWFSService() {

	}

	public long getNativeHandle() {
		return nativeHandle;
	}

	/**
	 * The backing native instance corresponding to this object will be deleted
	 * upon this object's disposal.
	 */
	protected static native void nativeDestroy(long handle);

	private static native byte[] nativeGetURL(long handle);

	private static native long nativeGetCustomParameters(long handle);

	private static native long nativeGetLoadError(long handle);

	private static native int nativeGetLoadStatus(long handle);

	private static native long nativeGetServiceInfo(long handle);

	private static native void nativeCancelLoad(long handle);

	private static native long nativeCreateWithURL(String Url);

	private static native void nativeDestroyWFSServiceDoneLoadingCallback(long handle, long callbackHandle);

	private static native void nativeDestroyWFSServiceLoadStatusChangedCallback(long handle, long callbackHandle);

	private static native void nativeDestroyWFSServiceRequestRequiredCallback(long handle, long callbackHandle);

	private static native void nativeLoad(long handle);

	private static native void nativeRetryLoad(long handle);

	private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

	private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

	public CoreWFSService(String url) {
		// The new native handle is owned by this wrapper and destroyed in dispose.
		nativeHandle = nativeCreateWithURL(url);
	}

	/**
	 * Native code returns the URL as UTF-8 bytes; null bytes give a null URL, and a decoding
	 * failure is rethrown as an ArcGISRuntimeException carrying the user-defined-failure code.
	 */
	public String getUrl() {
		long handle = getNativeHandle();
		byte[] nativeStringBytes = nativeGetURL(handle);
		try {
			return nativeStringBytes != null ? new String(nativeStringBytes, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
	}

	public CoreDictionary getCustomParameters() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetCustomParameters(handle);
		return CoreDictionary.fromHandle(nativeObject);
	}

	@Override
	public CoreError getError() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetLoadError(handle);
		return CoreError.fromNativeHandle(nativeObject);
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		long handle = getNativeHandle();
		int nativeEnumAsInt = nativeGetLoadStatus(handle);
		// The native enum arrives as an int and is mapped to LoadStatus2 by value.
		return LoadStatus2.fromValue(nativeEnumAsInt);
	}

	public CoreWFSServiceInfo getServiceInfo() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetServiceInfo(handle);
		// A service-info handle of 0 gives null here, because wrap returns null for 0.
		return CoreWFSServiceInfo.wrap(nativeObject);
	}

	@Override
	public void cancelLoad() {
		long handle = getNativeHandle();
		nativeCancelLoad(handle);
	}

	@Override
	public void load() {
		long handle = getNativeHandle();
		nativeLoad(handle);
	}

	/**
	 * Native registration token for the done-loading callback; 0 means nothing is registered,
	 * which clearDoneLoadingCallback checks before calling native code.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Held weakly, so registering a listener does not keep it alive; once it is collected it
	 * simply stops receiving calls.
	 */
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

	/**
	 * Receives the load error handle. When the listener is still reachable it gets the wrapped
	 * error; otherwise a non-null wrapper is disposed here so the native error is not left
	 * unreleased.
	 */
	protected void onDoneLoading(long handle) {
		final CoreError inHandle = CoreError.fromNativeHandle(handle);
		ErrorListener listener = null;
		if (mDoneLoadingCallbackListener != null && null != (listener = mDoneLoadingCallbackListener.get())) {
			listener.onError(inHandle);
		} else if (null != inHandle) {
			inHandle.dispose();
		}
	}

	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

	/**
	 * The int is converted to LoadStatus2 only when a live listener exists; there is no native
	 * object to release otherwise.
	 */
	protected void onLoadStatusChanged(int newStatus0BasedIndexMinimum) {
		LoadStatusListener listener = null;
		if (mLoadStatusChangedCallbackListener != null
				&& null != (listener = mLoadStatusChangedCallbackListener.get())) {
			final LoadStatus2 newStatusEnum = LoadStatus2.fromValue(newStatus0BasedIndexMinimum);
			listener.onLoadStatusChanged(newStatusEnum);
		}
	}

	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

	/**
	 * Same ownership rule as onDoneLoading: the wrapped request goes to the live listener, or is
	 * disposed here when no listener remains.
	 */
	protected void onRequestRequired(long handle) {
		final CoreRequest inHandle = CoreRequest.fromHandle(handle);
		RequestListener2 listener = null;
		if (mRequestRequiredCallbackListener != null && null != (listener = mRequestRequiredCallbackListener.get())) {
			listener.notify(inHandle);
		} else if (null != inHandle) {
			inHandle.dispose();
		}
	}

	@Override
	public void reset() {
		long handle = getNativeHandle();
		// Reset is carried out as a native retry of the load.
		nativeRetryLoad(handle);
	}

	@Override
	public void addErrorListener(ErrorListener callback) {
		// Clearing first keeps at most one native done-loading callback per service, so passing
		// null just unregisters.
		clearDoneLoadingCallback();
		if (null != callback) {
			mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(callback);
			// Native code is handed this wrapper rather than the listener, and the returned handle
			// is kept so the clear method can later remove it.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, CoreWFSService.this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener callback) {
		// Replaces any earlier status listener; null leaves none registered.
		clearLoadStatusChangedCallback();
		if (null != callback) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(callback);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, CoreWFSService.this);
		}
	}

	@Override
	public void setListener(RequestListener2 callback) {
		// Replaces any earlier request listener; null leaves none registered.
		clearRequestRequiredCallback();
		if (null != callback) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(callback);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, CoreWFSService.this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// dispose is private and called only from here, so finalization is this class's path
			// for releasing the native instance.
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreWFSService.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks go first because their native removal calls still pass nativeHandle, which
			// must be live.
			clearCallbacks();
			if (0 != getNativeHandle()) {
				nativeDestroy(getNativeHandle());
			}
			// Zeroing means any later getter passes 0 to native code rather than a destroyed
			// address.
			nativeHandle = 0;
		}
	}

	private void clearCallbacks() {
		clearDoneLoadingCallback();
		clearLoadStatusChangedCallback();
		clearRequestRequiredCallback();
	}

	private void clearDoneLoadingCallback() {
		// Has no effect when nothing is registered, so clearing twice or before any add does
		// nothing.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyWFSServiceDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void clearLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyWFSServiceLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void clearRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyWFSServiceRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
}
