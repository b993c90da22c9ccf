/*
 * Wraps a native offline-map sync task built from a map, exposing its load lifecycle, its map,
 * portal items and update capabilities, and starting async operations that return CoreTask or
 * CoreOfflineMapSyncJob wrappers. Listeners for load completion, load status and required requests
 * are held only through weak references. Registering a listener hands this wrapper to native code,
 * which returns a callback handle that is stored in a matching field. Each kind allows one
 * listener at a time, so a new registration replaces the old one. When the finalizer runs,
 * disposal unregisters all three callbacks while the task handle is still valid, then destroys the
 * task.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncTask implements Loadable2 {

	/* initializes the runtime environment before any native call */
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native task pointer; zero after dispose, or when the object was built with the protected
	 * constructor.
	 */
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	private native static void nativeCancelLoad(long nativeHandle);
	private native static long nativeCreateWithMap(long mapHandle);
	protected native static void nativeDestroy(long nativeHandle);
	private native static void nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(long nativeHandle, long listenerHandle);
	private native static void nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(long nativeHandle, long listenerHandle);
	private native static void nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(long nativeHandle, long listenerHandle);
	private native static long nativeGetLoadError(long nativeHandle);
	private native static int nativeGetLoadStatus(long nativeHandle);
	private native static long nativeGetMap(long nativeHandle);
	private native static long nativeGetPortalItems(long handle);
	private native static long nativeGetUpdateCapabilities(long handle);
	private native static void nativeLoad(long nativeHandle);
	private native static void nativeRetryLoad(long nativeHandle);
	private native static long nativeSetDoneLoadingCallback(long nativeHandle, Object loadableCallback);
	private native static long nativeSetLoadStatusChangedCallback(long nativeHandle, Object observer);
	private native static long nativeSetRequestRequiredCallback(long nativeHandle, Object remoteServerCallback);
	private native static long nativeSyncOfflineMap(long arg, long params);
	private native static long nativeCheckForUpdatesAsync(long handle);
	private native static long nativeCreateDefaultOfflineMapSyncParametersAsync(long handle);

	/**
	 * Weak references mean this task does not keep a listener alive; once a listener is collected,
	 * events take the no-listener path.
	 */
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
	/**
	 * Nonzero only while a native callback is registered; the destroy helpers test it to decide
	 * whether there is anything to unregister.
	 */
	private long mLoadStatusChangedCallbackHandle;
	private long mRequestRequiredCallbackHandle;
	private long mDoneLoadingCallbackHandle;

	protected CoreOfflineMapSyncTask() {
	}

	public CoreOfflineMapSyncTask(CoreMap arg) {
		// A null map is passed to native code as handle 0.
		handle = nativeCreateWithMap(arg != null ? arg.getHandle() : 0);
	}

	public long getHandle() {
		return handle;
	}

	@Override
	public CoreError getError() {
		return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public CoreMap getMap() {
		return CoreMap.wrap(nativeGetMap(getHandle()));
	}

	public CoreArrayObservable getPortalItems() {
		return CoreArrayObservable.fromObservableHandle(nativeGetPortalItems(getHandle()));
	}

	public CoreOfflineMapUpdateCapabilities getUpdateCapabilities() {
		return CoreOfflineMapUpdateCapabilities.fromHandle(nativeGetUpdateCapabilities(getHandle()));
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public CoreTask checkForUpdatesAsync() {
		return CoreTask.fromHandle(nativeCheckForUpdatesAsync(getHandle()));
	}

	public CoreTask createDefaultOfflineMapSyncParametersAsync() {
		return CoreTask.fromHandle(nativeCreateDefaultOfflineMapSyncParametersAsync(getHandle()));
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	/**
	 * Wraps the native error handle given when loading finishes. A live listener receives the
	 * error; otherwise it is disposed here, since nothing else holds it.
	 */
	protected void onDoneLoading(long arg) {
		CoreError error = CoreError.fromNativeHandle(arg);
		ErrorListener listener = null;
		if (mDoneLoadingCallbackListener != null) {
			listener = mDoneLoadingCallbackListener.get();
		}
		if (listener != null) {
			listener.onError(error);
		} else if (error != null) {
			error.dispose();
		}
	}

	/**
	 * The int status is converted with LoadStatus2.fromValue only when a live listener exists.
	 */
	protected void onLoadStatusChanged(int arg) {
		LoadStatusListener listener = null;
		if (mLoadStatusChangedCallbackListener != null) {
			listener = mLoadStatusChangedCallbackListener.get();
		}
		if (listener != null) {
			listener.onLoadStatusChanged(LoadStatus2.fromValue(arg));
		}
	}

	/**
	 * Follows the same pattern as onDoneLoading: a live listener receives the wrapped request, and
	 * otherwise the request is disposed.
	 */
	protected void onRequestRequired(long arg) {
		CoreRequest request = CoreRequest.fromHandle(arg);
		RequestListener2 listener = null;
		if (mRequestRequiredCallbackListener != null) {
			listener = mRequestRequiredCallbackListener.get();
		}
		if (listener != null) {
			listener.notify(request);
		} else if (request != null) {
			request.dispose();
		}
	}

	@Override
	public void reset() {
		// Maps to the native retry-load call rather than clearing any Java-side state.
		nativeRetryLoad(getHandle());
	}

	@Override
	public void addErrorListener(ErrorListener observer) {
		// Unregistering first keeps at most one done-loading callback, and passing null only
		// removes the current one.
		destroyDoneLoadingCallback();
		if (observer != null) {
			mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(observer);
			// Native code receives this wrapper rather than the listener; the returned handle is
			// needed later to unregister.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}

	@Override
	public void addLoadStatusListener(LoadStatusListener observer) {
		destroyLoadStatusChangedCallback();
		if (observer != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(observer);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}

	@Override
	public void setListener(RequestListener2 observer) {
		destroyRequestRequiredCallback();
		if (observer != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(observer);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}

	public CoreOfflineMapSyncJob syncOfflineMap(CoreOfflineMapSyncParameters params) {
		// Null parameters are sent as handle 0.
		return CoreOfflineMapSyncJob.fromHandle(nativeSyncOfflineMap(getHandle(), params != null ? params.getHandle() : 0));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncTask.class.getSimpleName() + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed first because their native destroy calls take the task handle,
			// which must still refer to a live task.
			removeAllCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private void removeAllCallbacks() {
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	private void destroyDoneLoadingCallback() {
		// The listener reference is cleared only when a callback was registered; with a zero
		// handle nothing changes.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
}
