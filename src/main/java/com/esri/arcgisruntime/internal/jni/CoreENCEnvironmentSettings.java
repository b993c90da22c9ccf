/*
 * Wraps the native ENC environment settings: two path strings (SENC data path and resource path)
 * and the display settings object. Paths come back from native code as UTF-8 bytes and are decoded
 * here, while setters hand the Java String straight to native code. The display settings getter
 * wraps the returned pointer with CoreENCDisplaySettings.fromHandle, so a zero pointer yields
 * null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCEnvironmentSettings {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;

	protected CoreENCEnvironmentSettings() {
	}

	/**
	 * Null for a zero handle; otherwise the wrapper owns the pointer and destroys it on
	 * finalization.
	 */
	public static CoreENCEnvironmentSettings fromHandle(long handle) {
		CoreENCEnvironmentSettings returnValue = null;
		if (handle != 0L) {
			returnValue = new CoreENCEnvironmentSettings();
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

	/**
	 * A null byte array from native code is returned as null.
	 */
	public java.lang.String getSENCDataPath() {
		byte[] raw = nativeGetSENCDataPath(this.getHandle());
		String result = null;
		if (raw != null) {
			try {
				result = new String(raw, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform is required to support UTF-8, so this wrap into
				// ArcGISRuntimeException with the user-defined-failure code is not expected to
				// run.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return result;
	}

	public void setSENCDataPath(java.lang.String path) {
		nativeSetSENCDataPath(this.getHandle(), path);
	}

	/**
	 * Each call returns a new CoreENCDisplaySettings that holds the returned pointer and destroys
	 * it when that wrapper is finalized.
	 */
	public CoreENCDisplaySettings getDisplaySettings() {
		return CoreENCDisplaySettings.fromHandle(nativeGetDisplaySettings(this.getHandle()));
	}

	public java.lang.String getResourcePath() {
		byte[] raw = nativeGetResourcePath(this.getHandle());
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

	public void setResourcePath(java.lang.String path) {
		nativeSetResourcePath(this.getHandle(), path);
	}

	@Override protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCEnvironmentSettings.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	protected static native void nativeDestroy(long pointer);

	private static native byte[] nativeGetSENCDataPath(long pointer);
	private static native void nativeSetSENCDataPath(long pointer, java.lang.String value);
	private static native long nativeGetDisplaySettings(long pointer);
	private static native byte[] nativeGetResourcePath(long pointer);
	private static native void nativeSetResourcePath(long pointer, java.lang.String value);

	// Resource management
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Private and reached only from finalize; compareAndSet admits the first call alone, so the
     * pointer is destroyed at most once before handle is zeroed.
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
