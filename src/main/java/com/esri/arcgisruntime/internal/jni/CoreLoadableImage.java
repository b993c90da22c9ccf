/*
 * Wraps a native loadable image behind a long handle and forwards load, cancel, retry and every
 * getter to static native methods keyed by that handle. Up to three listeners (done-loading error,
 * load-status change, request required) are held through weak references. Registering a listener
 * also creates a native callback, and its handle is kept so the callback can be torn down later.
 * The on... methods turn raw callback values into wrapper objects and pass them to the listener if
 * it can still be reached. dispose and the finalizer share releaseHandle, which removes the
 * callbacks before destroying the native object, and does so only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadableImage implements Loadable2 {

	static {
		// Runs when the class is initialised, so the runtime environment is set up before any
		// native method below can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native object address; zero means no object, either because none was wrapped or because
	 * releaseHandle has already run.
	 */
	protected long handle;
	/**
	 * Guards releaseHandle so the native object is destroyed at most once, even if dispose and the
	 * finalizer both run, possibly on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected CoreLoadableImage() {
	}

	/**
	 * Returns null for a zero handle. Otherwise the new wrapper adopts the given handle, so
	 * disposing or finalizing the wrapper destroys that native object.
	 */
	public static CoreLoadableImage fromHandle(long handle) {
		CoreLoadableImage jcoreloadableimage = null;
		if (handle != 0) {
			jcoreloadableimage = new CoreLoadableImage();
			if (jcoreloadableimage.handle != 0) {
				nativeDestroy(jcoreloadableimage.handle);
			}
			jcoreloadableimage.handle = handle;
		}
		return jcoreloadableimage;
	}

	public long getHandle() {
		return this.handle;
	}

	public String getUri() {
		String str = null;
		// A null byte array means there is no URI and yields null; any other bytes are decoded as
		// UTF-8.
		byte[] jstr = nativeGetURI(getHandle());
		if (jstr != null) {
			try {
				str = new String(jstr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// A missing charset is reported as an ArcGISRuntimeException with the
				// user-defined-failure code, and the original exception is kept as the cause.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

		return str;
	}

	public CoreImage getImage() {
		CoreImage image = null;
		image = CoreImage.wrapHandle(nativeGetImage(getHandle()));

		return image;
	}

	@Override
	public CoreError getError() {
		CoreError err = null;
		err = CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));

		return err;
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		LoadStatus2 loadstatus = null;
		loadstatus = LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));

		return loadstatus;
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	protected void onDoneLoading(long error) {
		CoreError cerror = CoreError.fromNativeHandle(error);
		// The listener is only weakly held, so once the caller drops it this evaluates to null and
		// the event is not delivered.
		ErrorListener listener = (this.mDoneLoadingCallbackListener != null) ? this.mDoneLoadingCallbackListener.get()
				: null;
		if (listener != null) {
			listener.onError(cerror);
		} else {
			// When there is no listener to receive the wrapped error, it is disposed here instead.
			if (cerror != null) {
				cerror.dispose();
			}
		}
	}

	protected void onLoadStatusChanged(int loadstatus) {
		LoadStatusListener listener = (this.mLoadStatusChangedCallbackListener != null)
				? this.mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			// The raw int from the native side is mapped to LoadStatus2 before delivery.
			listener.onLoadStatusChanged(LoadStatus2.fromValue(loadstatus));
		}
	}

	protected void onRequestRequired(long event) {
		CoreRequest cevent = CoreRequest.fromHandle(event);
		RequestListener2 listener = (this.mRequestRequiredCallbackListener != null)
				? this.mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.notify(cevent);
		} else {
			// As with errors, a request wrapper that no listener receives is disposed at once.
			if (cevent != null) {
				cevent.dispose();
			}
		}
	}

	@Override
	public void reset() {
		// reset is implemented as the native retry-load call.
		nativeRetryLoad(getHandle());
	}

	/**
	 * Held weakly so that registering does not keep the listener alive; the paired callback handle
	 * is zero while no native callback is registered.
	 */
	private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
	private long mDoneLoadingCallbackHandle;

	@Override
	public void addErrorListener(ErrorListener listener) {
		// Any earlier callback is removed first, so at most one error listener is active and
		// passing null simply unregisters.
		destroyDoneLoadingCallback();
		if (listener != null) {
			this.mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// This object is passed as the receiver for the native callback.
			this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
		}
	}

	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private long mLoadStatusChangedCallbackHandle;

	@Override
	public void addLoadStatusListener(LoadStatusListener listener) {
		// Same replace-then-register pattern: only one load-status listener at a time, and null
		// unregisters.
		destroyLoadStatusChangedCallback();
		if (listener != null) {
			this.mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
		}
	}

	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
	private long mRequestRequiredCallbackHandle;

	@Override
	public void setListener(RequestListener2 listener) {
		// Same pattern for the request listener; the old native callback is removed before a new
		// one is created.
		destroyRequestRequiredCallback();
		if (listener != null) {
			this.mRequestRequiredCallbackListener = new WeakReference<>(listener);
			this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// An exception during release is printed rather than rethrown, and super.finalize runs
			// in every case.
			releaseHandle();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLoadableImage.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		releaseHandle();
	}

	private void releaseHandle() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed first because their native destroy calls take the image
			// handle, which is about to be destroyed and set to zero.
			destroyCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private void destroyCallbacks() {
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	private void destroyDoneLoadingCallback() {
		if (this.mDoneLoadingCallbackHandle != 0) {
			// Unregisters using both the image handle and the callback handle, then clears both
			// fields so a second call does nothing.
			nativeDestroyLoadableImageDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
			this.mDoneLoadingCallbackHandle = 0;
			this.mDoneLoadingCallbackListener = null;
		}
	}

	private void destroyLoadStatusChangedCallback() {
		if (this.mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyLoadableImageLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
			this.mLoadStatusChangedCallbackHandle = 0;
			this.mLoadStatusChangedCallbackListener = null;
		}
	}

	private void destroyRequestRequiredCallback() {
		if (this.mRequestRequiredCallbackHandle != 0) {
			nativeDestroyLoadableImageRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
			this.mRequestRequiredCallbackHandle = 0;
			this.mRequestRequiredCallbackListener = null;
		}
	}

	protected static native void nativeDestroy(long nativeHandle);

	private static native void nativeCancelLoad(long nativeHandle);

	private static native byte[] nativeGetURI(long nativeHandle);

	private static native long nativeGetImage(long nativeHandle);

	private static native long nativeGetLoadError(long nativeHandle);

	private static native int nativeGetLoadStatus(long nativeHandle);

	private static native void nativeLoad(long nativeHandle);

	private static native void nativeRetryLoad(long nativeHandle);

	private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object receiver);

	private static native void nativeDestroyLoadableImageDoneLoadingCallback(long nativeHandle,
			long mDoneLoadingCallbackHandle);

	private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object receiver);

	private static native void nativeDestroyLoadableImageLoadStatusChangedCallback(long nativeHandle,
			long mLoadStatusChangedCallbackHandle);

	private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object receiver);

	private static native void nativeDestroyLoadableImageRequestRequiredCallback(long nativeHandle,
			long mRequestRequiredCallbackHandle);
}
