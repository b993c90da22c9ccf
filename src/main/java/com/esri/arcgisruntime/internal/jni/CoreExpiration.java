/*
 * Reads an expiry record from a native object: its date and time, whether it has expired, a
 * message and an expiration type. The message arrives as UTF-8 bytes, the type as an integer
 * mapped by ExpirationType.fromValue, and the date as a handle wrapped by CoreDateTime.fromHandle.
 * There is no dispose method, so the native object is freed only by the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExpiration {

	protected CoreExpiration() {
	}

	public static CoreExpiration fromNativeHandle(long handle) {
		CoreExpiration result = null;
		if (handle != 0) {
			result = new CoreExpiration();
			if (result.nativeHandle != 0)
				CoreExpiration.nativeDestroy(result.nativeHandle);
			result.nativeHandle = handle;
		}
		return result;
	}
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle() {
		return nativeHandle;
	}

	public CoreDateTime getDateTime() {
		return CoreDateTime.fromHandle(CoreExpiration.nativeGetDateTime(this.getHandle()));
	}
	/**
	 * The expired state is fetched from native code on each call; Java keeps no cached copy.
	 */
	public boolean isExpired() {
		return CoreExpiration.nativeGetIsExpired(this.getHandle());
	}
	/**
	 * A null byte array gives null. An encoding failure is rethrown as ArcGISRuntimeException with
	 * the COMMONUSERDEFINEDFAILURE code.
	 */
	public String getMessage() {
		String ret = null;
		byte[] bytes;
		bytes = CoreExpiration.nativeGetMessage(this.getHandle());
		try {
			if (bytes != null)
				ret = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return ret;
	}
	/**
	 * The native integer is mapped through ExpirationType.fromValue, so any value that enum does
	 * not know is handled by that method.
	 */
	public ExpirationType getType() {
		return ExpirationType.fromValue(CoreExpiration.nativeGetType(this.getHandle()));
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		try {
			releaseNativeHandle();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExpiration.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet lets only the first caller destroy the handle, and the handle is then cleared
	 * to 0.
	 */
	private void releaseNativeHandle() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				CoreExpiration.nativeDestroy(getHandle());
			nativeHandle = 0;
		}
	}

	protected static native void nativeDestroy(long handle);
	private static native long nativeGetDateTime(long handle);
	private static native boolean nativeGetIsExpired(long handle);
	private static native byte[] nativeGetMessage(long handle);
	private static native int nativeGetType(long handle);
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
}
