/*
 * Read-only Java view of one native WMS layer-info record. wrap adopts a handle, and the getters
 * return description, name and title as UTF-8 strings, fixed image size and the opaque and
 * queryable flags as plain values, and keywords, spatial references, styles and sublayer infos as
 * wrappers around native handles. It also exposes an instance id through HasInstanceId, fetched
 * once and then cached. Finalization destroys the native record once; instances come from wrap,
 * since the only constructor is protected and creates nothing.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayerInfo implements HasInstanceId {
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected CoreWMSLayerInfo() {

	}

	/**
	 * A 0 handle gives null; otherwise the new wrapper owns the handle and destroys it when
	 * finalized.
	 */
	public static CoreWMSLayerInfo wrap(long nativeHandle) {
		CoreWMSLayerInfo wrapper = null;
		if (0 != nativeHandle) {
			wrapper = new CoreWMSLayerInfo();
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

	private static native long nativeGetExtent(long handle);

	private static native int nativeGetFixedImageHeight(long handle);

	private static native int nativeGetFixedImageWidth(long handle);

	private static native long nativeGetInstanceId(long handle);

	private static native long nativeGetKeywords(long handle);

	private static native byte[] nativeGetName(long handle);

	private static native long nativeGetSpatialReferences(long handle);

	private static native long nativeGetStyles(long handle);

	private static native long nativeGetSublayerInfos(long handle);

	private static native byte[] nativeGetTitle(long handle);

	private static native boolean nativeGetOpaque(long handle);

	private static native boolean nativeGetQueryable(long handle);

	/**
	 * Null bytes give null; a decoding failure becomes an ArcGISRuntimeException with the
	 * user-defined-failure code, as in the name and title getters.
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

	public CoreEnvelope getExtent() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetExtent(handle);
		// The extent handle is wrapped with CoreEnvelope.wrapHandle.
		return CoreEnvelope.wrapHandle(nativeObject);
	}

	/**
	 * Returned exactly as native code reports it, with no range check here.
	 */
	public int getFixedImageHeight() {
		long handle = getNativeHandle();
		int nativeValue = nativeGetFixedImageHeight(handle);
		return nativeValue;
	}

	public int getFixedImageWidth() {
		long handle = getNativeHandle();
		int nativeValue = nativeGetFixedImageWidth(handle);
		return nativeValue;

	}

	/**
	 * Cached instance id; volatile, so a value written by one thread is seen by others.
	 */
	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId() {

		// The first call fetches the id from native code and keeps it; later calls return the
		// cached Long without a native call, so the id stays fixed for this wrapper even after the
		// handle is zeroed.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
		}
		return mInstanceId;

	}

	public CoreArray getKeywords() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetKeywords(handle);
		return CoreArray.fromHandle(nativeObject);
	}

	public String getName() {
		long handle = getNativeHandle();
		byte[] nativeStringBytes = nativeGetName(handle);
		try {
			return nativeStringBytes != null ? new String(nativeStringBytes, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
	}

	public boolean isOpaque() {
		long handle = getNativeHandle();
		boolean nativeValue = nativeGetOpaque(handle);
		return nativeValue;
	}

	public boolean isQueryable() {
		long handle = getNativeHandle();
		boolean nativeValue = nativeGetQueryable(handle);
		return nativeValue;
	}

	/**
	 * Keywords, spatial references and styles are each returned as a CoreArray wrapper.
	 */
	public CoreArray getSpatialReferences() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetSpatialReferences(handle);
		return CoreArray.fromHandle(nativeObject);
	}

	public CoreArray getStyles() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetStyles(handle);
		return CoreArray.fromHandle(nativeObject);
	}

	/**
	 * Sublayer infos come back as a CoreVector, the same wrapper type that CoreWMSLayer's
	 * layer-infos constructor takes.
	 */
	public CoreVector getSublayerInfos() {
		long handle = getNativeHandle();
		long nativeObject = nativeGetSublayerInfos(handle);
		return CoreVector.fromHandle(nativeObject);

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

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreWMSLayerInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Only the first call destroys the native record; nativeHandle is zeroed afterwards so later
	 * getters pass 0 instead of a destroyed address.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {

			if (0 != getNativeHandle()) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}
}
