/*
 * Wraps a native features parameter that can be built empty, from a feature set element or from a
 * URL, and exposes its URL, its features and an asynchronous fetch of output features. It also
 * bridges native request callbacks: setListener registers this object with native code, and each
 * request is then handed to the weakly held listener or disposed. Finalization clears that
 * registration before the base class destroys the native parameter.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatures extends CoreGeoprocessingParameter implements com.esri.arcgisruntime.internal.jni.RequestListenerAcceptor {
	
	public static CoreGeoprocessingFeatures fromPointer(long handle) {
		CoreGeoprocessingFeatures result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingFeatures();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	private static native long nativeCreate();
	
	public CoreGeoprocessingFeatures() {mHandle = nativeCreate();}
	
	private static native long nativeCreateWithFeatureSet(long featureSet);
	
	/**
	 * A null element is passed as handle zero.
	 */
	public CoreGeoprocessingFeatures(CoreElement fs) {mHandle = nativeCreateWithFeatureSet(fs != null ? fs.getHandle() : 0);}
	
	private static native long nativeCreateWithURL(String url);
	
	public CoreGeoprocessingFeatures(String url) {mHandle = nativeCreateWithURL(url);}
	
	private static native byte[] nativeGetURL(long handle);
	
	public String getUrl() {
		String str = null;
		// A null byte array yields a null string. Otherwise the bytes are decoded as UTF-8, a
		// charset every Java platform must support, so the wrapping ArcGISRuntimeException is not
		// expected to be thrown.
		byte[] bytes = nativeGetURL(getHandle());
		try {
			if (bytes != null) str = new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return str;
	}
	
	private static native void nativeSetURL(long handle, String url);
	
	public void setUrl(String url) {
		nativeSetURL(getHandle(), url);
	}
	
	private static native boolean nativeGetCanFetchOutputFeatures(long handle);
	
	public boolean canFetchOutputFeatures() {
		return nativeGetCanFetchOutputFeatures(getHandle());
	}
	
	private static native long nativeGetFeatures(long handle);
	
	public CoreElement getFeatures() {
		return CoreElement.fromHandle(nativeGetFeatures(getHandle()));
	}
	
	private static native void nativeSetFeatures(long handle, long value);
	
	public void setFeatures(CoreElement value) {
		// Null is passed as handle zero.
		nativeSetFeatures(getHandle(), value != null ? value.getHandle() : 0);
	}
	
	private static native long nativeFetchOutputFeaturesAsync(long handle);
	
	public CoreTask fetchOutputFeaturesAsync() {
		return CoreTask.fromHandle(nativeFetchOutputFeaturesAsync(getHandle()));
	}
	
	/**
	 * Held weakly, so registering a listener does not keep it alive; once the listener is
	 * collected, incoming requests are disposed instead.
	 */
	private WeakReference<com.esri.arcgisruntime.internal.jni.RequestListener2> mRequestRequiredCallbackListener;
	/**
	 * Registration handle returned by nativeSetRequestRequiredCallback; zero means no callback is
	 * registered.
	 */
	private long mRequestRequiredCallbackHandle;
	
	private static native void nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(long geoprocessingfeaturesHandle, long callbackHandle);
	
	// Invoked from native code; without a listener the request is not served.
	protected void onRequestRequired(long handleRequest) {
		CoreRequest request = CoreRequest.fromHandle(handleRequest);
		com.esri.arcgisruntime.internal.jni.RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.notify(request);
		} else if (request != null) {
			// Disposes the request so its native object is released when no listener is there to
			// receive it.
			request.dispose();
		}
	}
	
	private static native long nativeSetRequestRequiredCallback(long geoprocessingfeaturesHandle, Object geoprocessingfeatures);
	
	@Override
	public void setListener(com.esri.arcgisruntime.internal.jni.RequestListener2 listener) {
		// Drops any earlier registration first, so each object has at most one native callback;
		// passing null only unregisters.
		clearRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<com.esri.arcgisruntime.internal.jni.RequestListener2>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatures.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Releases only the callback here. The parent's private dispose, reached through
	 * super.finalize(), destroys the native parameter afterward.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			releaseResources();
		}
	}
	
	private void releaseResources() {
		clearRequestRequiredCallback();
	}
	
	private void clearRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			// Unregisters natively, then resets both fields so a second call does nothing.
			nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
		
	}
	
}
