/*
 * Wraps a native sync-layer result handle and reads its edit results, layer id and table name by
 * passing the handle to static native calls and converting what comes back. The handle is released
 * in dispose, which finalize runs, and the native object is destroyed at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerResult {
	protected long handle;
	/**
	 * Set by the first dispose call, so a second call, even from another thread, skips the native
	 * destroy.
	 */
	private AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs when the class is first initialized, before any native method below is used.
		ArcGISRuntimeEnvironment.initialize();
	}

	public long getHandle() {
		return handle;
	}

	public CoreArray getEditResults(){
		// Resolve return value
		long returnValue = nativeGetEditResults(this.getHandle());
		CoreArray retVal = CoreArray.fromHandle(returnValue);
		return retVal;
	}

	public long getLayerId(){
		// Resolve return value
		long returnValue = nativeGetLayerId(this.getHandle());
		long retVal = returnValue;
		return retVal;
	}

	public String getTableName(){
		// Resolve return value
		byte[] returnValue = nativeGetTableName(this.getHandle());
		String retVal = null;
		// A null array from native gives a null table name, not an empty string.
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}

	/**
	 * Ensure that resources are freed when there are no more references to this class.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			// Exceptions not handled in finalizer.
			System.err.println(
					"Error - exception thrown in finalizer of CoreSyncLayerResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Free all resources associated with this instance.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// A zero handle owns nothing native, so destroy is skipped. The handle is zeroed
			// afterwards so later getters pass 0.
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}


	protected static native void nativeDestroy(long objHandle);

	private static native long nativeGetEditResults(long handle);

	private static native long nativeGetLayerId(long handle);

	private static native byte[] nativeGetTableName(long handle);
}
