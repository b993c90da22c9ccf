/*
 * Wraps a native transportation network dataset and reads its alias, its name and the geodatabase
 * it belongs to. A wrapper is made only by fromHandle, which adopts an existing non-zero handle.
 * The finalizer frees that handle once through release, with mDisposed ensuring the release runs a
 * single time.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransportationNetworkDataset {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected CoreTransportationNetworkDataset() {
	}

	/**
	 * Returns null for 0. Otherwise the wrapper owns the handle and destroys it when finalized.
	 */
	public static CoreTransportationNetworkDataset fromHandle(long handle) {
		CoreTransportationNetworkDataset instance = null;
		if (handle != 0) {
			instance = new CoreTransportationNetworkDataset();
			if (instance.nativeHandle != 0) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = handle;
		}
      return instance;
	}

	public long getNativeHandle() {
		return nativeHandle;
	}		

	protected static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTransportationNetworkDataset.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// Only the caller that first flips mDisposed destroys the handle; the handle is then reset
		// to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}
      
   
   private static native byte[] nativeGetAlias(long handle);
	
	/**
	 * Returns null if native code returns no bytes; otherwise the bytes are decoded as UTF-8. For
	 * example, the bytes 65, 66 and 67 decode to "ABC".
	 */
	public String getAlias() {
		String result = null;
		byte[] byteArrayResult = nativeGetAlias(nativeHandle);
		if (byteArrayResult != null) {
			try {
				result = new String(byteArrayResult, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
			}
		}
		return result;
	}
   
   private static native byte[] nativeGetName(long handle);
	
	/**
	 * Handles null and decoding in the same way as getAlias.
	 */
	public String getName() {
		String result = null;
		byte[] byteArrayResult = nativeGetName(nativeHandle);
		if (byteArrayResult != null) {
			try {
				result = new String(byteArrayResult, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
			}
		}
		return result;
	}
   
   private static native long nativeGetGeodatabase(long handle);
	
	/**
	 * The raw handle, including 0, is passed as it is to CoreGeodatabase.wrap.
	 */
	public CoreGeodatabase getGeodatabase() {
		return CoreGeodatabase.wrap(nativeGetGeodatabase(nativeHandle));
	}  
}
