/*
 * Read-only Java view of a native WFS service-info object reached through a handle. wrap adopts a
 * handle and returns null for 0; the getters return description and title as UTF-8 strings and
 * keywords and layer infos as CoreArray wrappers. Finalization destroys the native object once.
 * Instances come from wrap, since the only constructor is protected and creates no native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSServiceInfo {
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected CoreWFSServiceInfo() {

	}

	/**
	 * A 0 handle yields null rather than an empty wrapper; a non-zero handle becomes owned by the
	 * new wrapper and is destroyed when that wrapper is finalized.
	 */
	public static CoreWFSServiceInfo wrap(long nativeHandle) {
		CoreWFSServiceInfo wrapper = null;
		if (0 != nativeHandle) {
			wrapper = new CoreWFSServiceInfo();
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

	private static native byte[] nativeGetDescription(long handle);

	private static native long nativeGetKeywords(long handle);

	private static native long nativeGetLayerInfos(long handle);

	private static native byte[] nativeGetTitle(long handle);

	/**
	 * Null bytes from native code give null; a decoding failure is rethrown as
	 * ArcGISRuntimeException with the user-defined-failure code.
	 */
	public String getDescription() {
		long handle = getNativeHandle();
		byte[] nativeStringBytes = nativeGetDescription(handle);
		try {
			return nativeStringBytes != null ? new String(nativeStringBytes, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
	}

	public CoreArray getKeywords() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetKeywords(handle);
		// The native array handle is wrapped by CoreArray.fromHandle.
		return CoreArray.fromHandle(nativeObject);
	}

	public CoreArray getLayerInfos() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetLayerInfos(handle);
		// Layer infos also come back as a CoreArray handle rather than a vector.
		return CoreArray.fromHandle(nativeObject);
	}

	public String getTitle() {
		long handle = getNativeHandle();
		byte[] nativeStringBytes = nativeGetTitle(handle);
		try {
			return nativeStringBytes != null ? new String(nativeStringBytes, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
	}

	// overrides
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreWFSServiceInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first call destroy the native object, and nativeHandle is
		// then zeroed so later getters pass 0.
		if (mDisposed.compareAndSet(false, true)) {

			if (0 != getNativeHandle()) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

}
