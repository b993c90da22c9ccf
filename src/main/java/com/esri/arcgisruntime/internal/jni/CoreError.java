/*
 * Exposes the fields of a native error object (code, domain, messages and a user-defined failure)
 * by reading them through its handle. Byte arrays are converted to UTF-8 strings and domain
 * integers to CoreErrorDomain values. The instance owns the handle, and it is freed at most once,
 * by dispose or the finalizer, as guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreError {

	protected CoreError() {
	}

	/**
	 * The protected constructor allocates nothing, so the new instance's handle is 0 here and the
	 * given handle is simply adopted. A handle of 0 gives null.
	 */
	public static CoreError fromNativeHandle(long handle) {
		CoreError result = null;
		if (handle != 0) {
			result = new CoreError();
			if (result.nativeHandle != 0)
				CoreError.nativeDestroy(result.nativeHandle);
			result.nativeHandle = handle;
		}
		return result;
	}
	protected long nativeHandle;
	/**
	 * Flipped once by compareAndSet, so nativeDestroy runs at most one time even if dispose and
	 * the finalizer race.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle() {
		return nativeHandle;
	}

	/**
	 * Null bytes from native code give a null string; otherwise the bytes are decoded as UTF-8. An
	 * encoding failure is rethrown as ArcGISRuntimeException, carrying the
	 * COMMONUSERDEFINEDFAILURE code and the original cause.
	 */
	public String getAdditionalMessage() {
		String ret = null;
		byte[] bytes;
		bytes = CoreError.nativeGetAdditionalMessage(this.getHandle());
		try {
			if (bytes != null)
				ret = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return ret;
	}
	public int getCode() {
		return CoreError.nativeGetCode(this.getHandle());
	}
	public CoreErrorDomain getDomain() {
		return CoreErrorDomain.fromValue(CoreError.nativeGetDomain(this.getHandle()));
	}
	/**
	 * Null handling and error wrapping work the same way as in getAdditionalMessage.
	 */
	public String getMessage() {
		String ret = null;
		byte[] bytes;
		bytes = CoreError.nativeGetMessage(this.getHandle());
		try {
			if (bytes != null)
				ret = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return ret;
	}
	public Object getUserDefinedFailure() {
		return CoreError.nativeGetUserDefinedFailure(this.getHandle());
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		try {
			releaseNativeHandle();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreError.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Frees the native error now. After this, later calls and the finalizer do nothing, and
	 * getHandle returns 0.
	 */
	public void dispose() {
		releaseNativeHandle();
	}

	private void releaseNativeHandle() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				CoreError.nativeDestroy(getHandle());
			nativeHandle = 0;
		}
	}

	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeGetAdditionalMessage(long handle);
	private static native int nativeGetCode(long handle);
	private static native int nativeGetDomain(long handle);
	private static native byte[] nativeGetMessage(long handle);
	private static native Object nativeGetUserDefinedFailure(long handle);
	static {
		// Runs once when the class is initialized, before any constructor or static method here
		// runs, so the runtime is set up before the first native call.
		ArcGISRuntimeEnvironment.initialize();
	}
}
