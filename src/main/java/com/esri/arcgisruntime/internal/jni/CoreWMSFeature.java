/*
 * Wraps a native WMS feature held through a handle: wrap adopts a non-zero handle, and the methods
 * read its attributes and geometry, replace its geometry, and ask native code for a callout point
 * given a tap location and a map view. Wrapper arguments that are null are turned into 0 handles
 * before each native call. Finalization destroys the native feature once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSFeature {
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected CoreWMSFeature() {

	}

	/**
	 * Returns null for a 0 handle; otherwise the new wrapper takes the handle and destroys it when
	 * finalized.
	 */
	public static CoreWMSFeature wrap(long nativeHandle) {
		CoreWMSFeature wrapper = null;
		if (0 != nativeHandle) {
			wrapper = new CoreWMSFeature();
			long currentHandle = wrapper.nativeHandle;
			if (0 != currentHandle) {
				nativeDestroy(currentHandle);
			}
			wrapper.nativeHandle = nativeHandle;
		}
		return wrapper;
	}

	public long getNativeHandle() {
		return nativeHandle;
	}

	/**
	 * The backing native instance corresponding to this object will be deleted
	 * upon this object's disposal.
	 */
	protected static native void nativeDestroy(long handle);

	private static native long nativeComputeCalloutLocation(long handle, long tapLocation, long mapView);

	private static native long nativeGetAttributes(long handle);

	private static native long nativeGetGeometry(long handle);

	private static native void nativeSetGeometry(long handle, long geometry);

	public void setGeometry(CoreGeometry geometry) {
		long handle = getNativeHandle();
		// A null geometry is sent to native code as handle 0.
		long nativeObject = ((null != geometry) ? geometry.getHandle() : 0);
		nativeSetGeometry(handle, nativeObject);
	}

	public CoreGeometry getGeometry() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetGeometry(handle);
		// The geometry handle from native code is wrapped with CoreGeometry.fromHandle.
		return CoreGeometry.fromHandle(nativeObject);
	}

	public CoreDictionary getAttributes() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetAttributes(handle);
		return CoreDictionary.fromHandle(nativeObject);
	}

	/**
	 * Either argument may be null and is then passed as 0; the native point handle that comes back
	 * is wrapped with CorePoint.fromHandle20.
	 */
	public CorePoint computeCalloutLocation(CorePoint tapLocation, CoreMapView mapView) {
		long handle = getNativeHandle();
		long tapLocationHandle = (null != tapLocation) ? tapLocation.getHandle() : 0;
		long mapViewHandle = (null != mapView) ? mapView.getNativeHandle() : 0;
		long nativeObject = nativeComputeCalloutLocation(handle, tapLocationHandle, mapViewHandle);
		return CorePoint.fromHandle20(nativeObject);
	}

	// overrides
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreWMSFeature.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call destroys the native feature; nativeHandle is then zeroed so later
		// calls pass 0.
		if (mDisposed.compareAndSet(false, true)) {

			if (0 != getNativeHandle()) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}
}
