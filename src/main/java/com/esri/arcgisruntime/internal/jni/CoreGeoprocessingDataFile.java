/*
 * Wraps a native data-file parameter. Its URL, input path and upload id are read back as UTF-8
 * bytes and written as Java strings, and it can start an asynchronous fetch into a directory. A
 * listener given to setListener is held weakly and registered as a native callback, which calls
 * onRequestRequired. That registration is cleared on each setListener call and once more, guarded
 * by mDisposed, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingDataFile extends CoreGeoprocessingParameter
		implements RequestListenerAcceptor {

	/**
	 * Same adoption scheme as the other parameter wrappers: 0 gives null; otherwise the object
	 * from the no-arg constructor is destroyed and the given handle stored.
	 */
	public static CoreGeoprocessingDataFile fromDataFileHandle(long handle) {
		CoreGeoprocessingDataFile coreGeoprocessingDataFile;

		if (handle != 0) {
			coreGeoprocessingDataFile = new CoreGeoprocessingDataFile();

			if (coreGeoprocessingDataFile.mHandle != 0)
				nativeDestroy(coreGeoprocessingDataFile.mHandle);

			coreGeoprocessingDataFile.mHandle = handle;

		} else {
			coreGeoprocessingDataFile = null;
		}

		return coreGeoprocessingDataFile;
	}

	public CoreGeoprocessingDataFile() {
		mHandle = nativeCreate();
	}

	public CoreGeoprocessingDataFile(String url) {
		mHandle = nativeCreateWithURL(url);
	}

	/**
	 * compareAndSet on this flag lets only the first call to disposeInternal release resources;
	 * any later call sees true and does nothing.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Nonzero only while a native callback is registered. clearRequestRequiredCallback uses it
	 * both as its guard and as the registration to destroy.
	 */
	private long mRequestRequiredCallbackHandle;
	/**
	 * A weak reference, so registering a listener does not keep it reachable. Once it is
	 * collected, onRequestRequired sees null and disposes the request.
	 */
	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

	public String getURL() {
		String str = null;
		// A null buffer means no value and yields null; otherwise the bytes are decoded as UTF-8.
		// getInputFilePath and getUploadId use the same scheme.
		byte[] strBuffer = nativeGetURL(getHandle());
		if (strBuffer != null) {

			try {
				str = new java.lang.String(strBuffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// A decoding failure surfaces as an ArcGISRuntimeException that carries the
				// user-defined-failure error code and the original exception as its cause.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}

		return str;
	}

	public void setURL(String url) {
		nativeSetURL(getHandle(), url);
	}

	public String getInputFilePath() {
		String str = null;
		byte[] strBuffer = nativeGetInputFilePath(getHandle());
		if (strBuffer != null) {

			try {
				str = new java.lang.String(strBuffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return str;
	}

	public void setInputFilePath(String path) {
		nativeSetInputFilePath(getHandle(), path);
	}

	public String getUploadId() {
		String str = null;
		byte[] strBuffer = nativeGetUploadId(getHandle());
		if (strBuffer != null) {

			try {
				str = new java.lang.String(strBuffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return str;
	}

	public void setUploadId(String uploadId) {
		nativeSetUploadId(getHandle(), uploadId);
	}

	public CoreTask fetchFileAsync(String downloadDir) {
		// The download directory is passed as given, and the returned native task handle is
		// wrapped by CoreTask.fromHandle.
		return CoreTask.fromHandle(nativeFetchFileAsync(getHandle(), downloadDir));
	}

	// Called from native code; without a registered listener the request is cancelled.
	protected void onRequestRequired(long handle) {

		// When no live listener exists, a non-null request is disposed instead of notified. When a
		// listener exists, it receives the request even if it is null.
		CoreRequest request = CoreRequest.fromHandle(handle);
		RequestListener2 listener = null;
		if (mRequestRequiredCallbackListener != null)
			listener = mRequestRequiredCallbackListener.get();

		if (listener != null)
			listener.notify(request);
		else if (request != null)
			request.dispose();
	}

	@Override
	public void setListener(RequestListener2 listener) {
		// Clearing first keeps at most one native registration, so passing null just unregisters
		// the current listener.
		clearRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
			// This object is handed to native code as the callback target. The returned handle is
			// kept so the registration can be destroyed later.
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			disposeInternal();
		} catch (Exception ex) {
			System.err
					.println("Error - exception thrown in finalizer of CoreGeoprocessingDataFile.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void disposeInternal() {
		if (mDisposed.compareAndSet(false, true)) {
			releaseResources();
		}
	}

	private void releaseResources() {
		clearRequestRequiredCallback();
	}

	private void clearRequestRequiredCallback() {
		// After the registration is destroyed, the handle is reset to 0 and the listener dropped,
		// so a second call does nothing.
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyGeoprocessingDataFileRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native long nativeCreate();

	private static native long nativeCreateWithURL(String url);

	private static native void nativeDestroyGeoprocessingDataFileRequestRequiredCallback(long handle,
			long callbackHandle);

	private static native long nativeFetchFileAsync(long handle, String downloadDir);

	private static native byte[] nativeGetInputFilePath(long handle);

	private static native byte[] nativeGetURL(long handle);

	private static native byte[] nativeGetUploadId(long handle);

	private static native void nativeSetInputFilePath(long handle, String inputFilePath);

	private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

	private static native void nativeSetURL(long handle, String url);

	private static native void nativeSetUploadId(long handle, String uploadId);

}
