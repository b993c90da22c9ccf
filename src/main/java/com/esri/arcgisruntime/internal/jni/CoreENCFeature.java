/*
 * Wraps a native ENC feature and exposes its acronym, description, attributes, geometry and
 * per-attribute descriptions, plus a callout-location computation against a map view. String
 * values arrive as UTF-8 byte arrays and are decoded here, with a null array giving null. Object
 * values are wrapped with the target class's factory (CorePoint.fromHandle20 for the callout).
 * Object arguments are passed as their native pointers, zero for null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCFeature {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;

	protected CoreENCFeature() {
	}

	/**
	 * Null for a zero handle; a non-zero handle becomes owned by the wrapper and is destroyed when
	 * it is finalized.
	 */
	public static CoreENCFeature fromHandle(long handle) {
		CoreENCFeature returnValue = null;
		if (handle != 0L) {
			returnValue = new CoreENCFeature();
			if (returnValue.handle != 0L) {
				nativeDestroy(returnValue.handle);
			}
			returnValue.handle = handle;
		}
		return returnValue;
	}

	public long getHandle() {
		return handle;
	}

	public java.lang.String getAcronym() {
		byte[] raw = nativeGetAcronym(this.getHandle());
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

	/**
	 * Returns a new CoreDictionary around the native attributes pointer on each call.
	 */
	public CoreDictionary getAttributes() {
		return CoreDictionary.fromHandle(nativeGetAttributes(this.getHandle()));
	}

	public java.lang.String getDescription() {
		byte[] raw = nativeGetDescription(this.getHandle());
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

	public CoreGeometry getGeometry() {
		return CoreGeometry.fromHandle(nativeGetGeometry(this.getHandle()));
	}

	/**
	 * A null geometry is sent to native code as pointer 0.
	 */
	public void setGeometry(CoreGeometry geometry) {
		nativeSetGeometry(this.getHandle(), geometry != null ? geometry.getHandle() : 0L);
	}

	/**
	 * screenLocation and mapView are passed as native pointers, each becoming 0 when null; the map
	 * view's pointer comes from getNativeHandle rather than getHandle.
	 */
	public CorePoint computeCalloutLocation(CorePoint screenLocation, CoreMapView mapView) {
		return CorePoint.fromHandle20(nativeComputeCalloutLocation(this.getHandle(), screenLocation != null ? screenLocation.getHandle() : 0L, mapView != null ? mapView.getNativeHandle() : 0L));
	}

	/**
	 * The attribute name is passed as a Java String and the description comes back as UTF-8 bytes;
	 * a null array from native code is returned as null.
	 */
	public java.lang.String getAttributeDescription(java.lang.String attribute) {
		byte[] raw = nativeGetAttributeDescription(this.getHandle(), attribute);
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

	/**
	 * Exceptions from dispose are logged, not propagated, and super.finalize always runs.
	 */
	@Override protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCFeature.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	protected static native void nativeDestroy(long pointer);

	private static native long nativeComputeCalloutLocation(long pointer, long screenLocation, long mapView);
	private static native byte[] nativeGetAcronym(long pointer);
	private static native byte[] nativeGetAttributeDescription(long pointer, java.lang.String attribute);
	private static native long nativeGetAttributes(long pointer);
	private static native byte[] nativeGetDescription(long pointer);
	private static native long nativeGetGeometry(long pointer);
	private static native void nativeSetGeometry(long pointer, long geometry);

	// Resource management
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * At most one destroy: compareAndSet admits only the first call, after which handle is 0.
     */
    private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

}
