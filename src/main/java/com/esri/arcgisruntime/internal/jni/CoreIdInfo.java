/*
 * Wraps native id info, an id and a UTF-8 name, behind a long handle. fromHandle reads the native
 * object type and passes the handle to the factory of the matching Java class, so callers get a
 * subclass wrapper where one applies. The finalizer destroys the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdInfo {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	
	protected CoreIdInfo() {
	}

	/**
	 * A handle of 0 yields null. Base IDINFO objects are wrapped directly by wrapHandle, and any
	 * type not listed throws UnsupportedOperationException naming that type.
	 */
	public static CoreIdInfo fromHandle(long nativeHandle) {
		CoreIdInfo javaIdInfo = null;
		if (nativeHandle != 0) {
			IdInfoType eIdInfoType = IdInfoType.fromValue(
					nativeGetObjectType(nativeHandle));
			switch (eIdInfoType) {
			case FEATURESERVICELAYERIDINFO:
				javaIdInfo = CoreFeatureServiceLayerIdInfo.fromHandle36(nativeHandle);
				break;
			case IDINFO:
				javaIdInfo = wrapHandle(nativeHandle);
				break;
			case MAPSERVICELAYERIDINFO:
				javaIdInfo = CoreMapServiceLayerIdInfo.wrap(nativeHandle);
				break;
			default:
				throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + eIdInfoType.toString());
			}
		}
		return javaIdInfo;
	}

	public static CoreIdInfo wrapHandle(long nativeHandle) {
		CoreIdInfo jCoreIdInfo = null;
		if (nativeHandle != 0) {
			jCoreIdInfo = new CoreIdInfo();
			// The protected constructor creates no native object, so handle is still 0 and this
			// branch does nothing; the given handle is simply adopted.
			if (jCoreIdInfo.handle != 0)
				jCoreIdInfo.nativeDestroy(jCoreIdInfo.handle);
			jCoreIdInfo.handle = nativeHandle;
		}
		return jCoreIdInfo;
	}

	public long getHandle() {
		return handle;
	}

	public long getId() {
		long nativeLong = nativeGetId(getHandle());
		return nativeLong;
	}

	public String getName() {
		String name = null;
		byte[] nameBytes = nativeGetName(
				getHandle());
		// If native code returns null bytes, the name is null, not an empty string.
		if (null != nameBytes) {
			try {
				name = new String(nameBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return name;
	}

	public IdInfoType getObjectType() {
		IdInfoType eIdInfoType = IdInfoType.fromValue(nativeGetObjectType(
				getHandle()));
		return eIdInfoType;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreIdInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

    private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}
    }	
	
	private static native long nativeGetId(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetObjectType(
			long handle);
	protected static native void nativeDestroy(
			long handle);
}
