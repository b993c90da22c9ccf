/*
 * Java side of a native WMS layer built on CoreImageAdjustmentLayer, whose inherited handle field
 * addresses the native layer. The constructors create the layer from layer infos or from a URL
 * plus layer names, and wrap adopts an existing handle. Accessors read and set custom parameters,
 * URL, version, image format, refresh interval, sublayers and the time settings required by
 * TimeAware2. One listener slot, full time extent changed, pairs a weakly held listener with a
 * native callback handle; dispose and finalize both clear that callback once before handing over
 * to the base class.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayer extends CoreImageAdjustmentLayer implements TimeAware2 {
	/**
	 * Guards only the clearing of this class's callback, separate from whatever the base class
	 * does on dispose.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native void nativeDestroyWMSLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);

	private static native long nativeGetFullTimeExtent(long handle);

	private static native long nativeGetLayerInfos(long handle);

	private static native long nativeGetLayerNames(long handle);

	private static native long nativeGetSublayers(long handle);

	private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object callback);

	private static native long nativeCreateWithLayerInfos(long borrowedVector);

	private static native long nativeCreateWithURLAndLayerNames(String url, long borrowedVectorStringLayers);

	private static native long nativeGetCustomParameters(long wmslayer);

	private static native long nativeGetTimeOffset(long wmslayer);

	private static native boolean nativeGetSupportsTimeFiltering(long wmslayer);

	private static native long nativeGetTimeInterval(long wmslayer);

	private static native long nativeGetRefreshInterval(long wmslayer);

	private static native boolean nativeGetIsTimeFilteringEnabled(long wmslayer);

	private static native int nativeGetPreferredImageFormat(long wmslayer);

	private static native int nativeGetVersion(long wmslayer);

	private static native byte[] nativeGetURL(long wmslayer);

	private static native void nativeSetRefreshInterval(long wmslayer, long refreshInterval);

	private static native void nativeSetPreferredImageFormat(long wmslayerImageFormat, int imageFormat);

	private static native void nativeSetTimeOffset(long wmslayer, long timeValue);

	private static native void nativeSetIsTimeFilteringEnabled(long wmslayerCoreTimeExtent, boolean enabled);

	/**
	 * Native registration token for the full-time-extent callback; 0 means none is registered.
	 */
	private long mFullTimeExtentChangedCallbackHandle;
	private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

	/**
	 * The call carries no value, so a listener reads the new extent through getFullTimeExtent;
	 * nothing happens if the weakly held listener has been collected.
	 */
	protected void onFullTimeExtentChanged() {
		FullTimeExtentChangedListener2 listener = null;
		if (mFullTimeExtentChangedCallbackListener != null
				&& null != (listener = mFullTimeExtentChangedCallbackListener.get())) {
			listener.onCompleted();
		}
	}

	/**
	 * Used by wrap, which assigns handle right after construction.
	 */
	private CoreWMSLayer() {
	}

	public CoreWMSLayer(CoreVector layerInfos) {

		// A null vector is passed as 0, and the new native layer's handle is stored in the
		// inherited field.
		final long layerInfosHandle = (null != layerInfos ? layerInfos.getHandle() : 0);
		handle = nativeCreateWithLayerInfos(layerInfosHandle);
	}

	public CoreWMSLayer(String url, CoreVector layerNames) {
		// A null names vector is passed as 0; the URL string goes to native code unchanged.
		final long layerNamesHandle = (null != layerNames ? layerNames.getHandle() : 0);
		handle = nativeCreateWithURLAndLayerNames(url, layerNamesHandle);

	}

	/**
	 * Returns null for a 0 handle. Should the base constructor already have set a handle, it is
	 * destroyed before the adopted one replaces it, so no earlier native layer is left behind.
	 */
	public static CoreWMSLayer wrap(long nativeHandle) {

		CoreWMSLayer wrapper = null;
		if (0 != nativeHandle) {
			wrapper = new CoreWMSLayer();
			long currentHandle = wrapper.handle;
			if (0 != currentHandle) {
				nativeDestroy(currentHandle);
			}
			wrapper.handle = nativeHandle;
		}
		return wrapper;
	}

	public CoreDictionary getCustomParameters() {

		final long handle = this.getHandle();
		long nativeObject = nativeGetCustomParameters(handle);
		return CoreDictionary.fromHandle(nativeObject);

	}

	public String getUrl() {
		long handle = getHandle();
		byte[] nativeStringBytes = nativeGetURL(handle);
		try {
			return nativeStringBytes != null ? new String(nativeStringBytes, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
	}

	@Override
	public CoreTimeExtent getFullTimeExtent() {

		// The native time-extent handle is wrapped by CoreTimeExtent.fromHandle.
		final long nativeHandle = nativeGetFullTimeExtent(this.getHandle());
		return CoreTimeExtent.fromHandle(nativeHandle);
	}

	@Override
	public boolean isTimeFilteringEnabled() {

		final long handle = this.getHandle();
		final boolean isTimeFilteringEnabled = nativeGetIsTimeFilteringEnabled(handle);
		return isTimeFilteringEnabled;

	}

	@Override
	public void setTimeFilteringEnabled(boolean isTimeFilteringEnabled) {

		final long handle = this.getHandle();
		nativeSetIsTimeFilteringEnabled(handle, isTimeFilteringEnabled);
	}

	public CoreVector getLayerInfos() {
		long handle = getHandle();

		long nativeObject = nativeGetLayerInfos(handle);
		return CoreVector.fromHandle(nativeObject);
	}

	public CoreVector getLayerNames() {
		long handle = getHandle();
		long nativeObject = nativeGetLayerNames(handle);
		return CoreVector.fromHandle(nativeObject);
	}

	/**
	 * The native int is mapped to MapServiceImageFormat by value.
	 */
	public MapServiceImageFormat getPreferredImageFormat() {

		final long handle = this.getHandle();
		return MapServiceImageFormat.fromValue(nativeGetPreferredImageFormat(handle));

	}

	/**
	 * imageFormat must not be null, because getValue is called on it directly.
	 */
	public void setPreferredImageFormat(MapServiceImageFormat imageFormat) {
		final long handle = this.getHandle();
		nativeSetPreferredImageFormat(handle, (imageFormat.getValue()));

	}

	public long getRefreshInterval() {
		final long handle = this.getHandle();
		// The value passes straight through from native code with no conversion.
		return nativeGetRefreshInterval(handle);
	}

	public void setRefreshInterval(long refreshInterval) {
		final long handle = this.getHandle();
		nativeSetRefreshInterval(handle, refreshInterval);

	}

	/**
	 * Wrapped with CoreArrayObservable.fromObservableHandle rather than as a plain CoreVector.
	 */
	public CoreArrayObservable getSublayers() {
		long handle = getHandle();
		long nativeObject = nativeGetSublayers(handle);
		return CoreArrayObservable.fromObservableHandle(nativeObject);
	}

	@Override
	public boolean supportsTimeFiltering() {

		final boolean supportsTimeFiltering = nativeGetSupportsTimeFiltering(this.getHandle());
		return supportsTimeFiltering;
	}

	@Override
	public CoreTimeValue getTimeInterval() {

		final long nativeHandle = nativeGetTimeInterval(this.getHandle());
		return CoreTimeValue.fromHandle(nativeHandle);
	}

	@Override
	public CoreTimeValue getTimeOffset() {

		final long nativeHandle = nativeGetTimeOffset(this.getHandle());
		return CoreTimeValue.fromHandle(nativeHandle);
	}

	@Override
	public void setTimeOffset(final CoreTimeValue timeOffset) {

		// A null offset is sent as handle 0.
		long nativeObject = (null != timeOffset ? timeOffset.getHandle() : 0);

		nativeSetTimeOffset(this.getHandle(), nativeObject);

	}

	public CoreWMSVersion getVersion() {

		final long handle = this.getHandle();
		// The native int is mapped to CoreWMSVersion by value.
		return CoreWMSVersion.fromValue(nativeGetVersion(handle));

	}

	@Override
	public void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 callback) {
		// Clearing first keeps at most one native callback, so passing null just unregisters.
		clearFullTimeExtentChangedCallback();
		if (null != callback) {
			mFullTimeExtentChangedCallbackListener = new WeakReference<FullTimeExtentChangedListener2>(callback);
			// Native code is handed this layer, and the returned handle is kept for
			// clearFullTimeExtentChangedCallback.
			mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, CoreWMSLayer.this);
		}
	}

	// releases this layer's callbacks before the base class releases the layer
	@Override
	public void dispose() {
		try {
			disposeOnce();
		} finally {
			super.dispose();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Only the callback is cleared here; super.finalize in the finally block runs even if
			// clearing throws.
			disposeOnce();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreWMSLayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void disposeOnce() {
		// Shared by dispose and finalize, so the callback is cleared once no matter which runs
		// first or how often.
		if (mDisposed.compareAndSet(false, true)) {

			clearCallbacks();
		}
	}

	private void clearCallbacks() {
		clearFullTimeExtentChangedCallback();

	}

	/**
	 * Passes handle to native code, so it must run before the base class releases the layer, which
	 * the order in dispose ensures.
	 */
	private void clearFullTimeExtentChangedCallback() {
		if (mFullTimeExtentChangedCallbackHandle != 0) {
			nativeDestroyWMSLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
			mFullTimeExtentChangedCallbackHandle = 0;
			mFullTimeExtentChangedCallbackListener = null;
		}
	}

}
