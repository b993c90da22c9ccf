/*
 * Wraps a native terminal configuration and exposes its name, its numeric id and its terminals as
 * a CoreArray, each read afresh through a static native call on the stored handle. Objects come
 * from fromHandle and release their native object once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfiguration 
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected CoreUtilityTerminalConfiguration() {
	}
	
	/**
	 * Returns null for a 0 handle; otherwise the new wrapper takes over the handle and releases it
	 * in dispose.
	 */
	public static CoreUtilityTerminalConfiguration fromHandle(long handle) {
		CoreUtilityTerminalConfiguration result;		
	
		if (handle != 0L) {
		    result = new CoreUtilityTerminalConfiguration();
	
			if (result.handle != 0L)
				nativeDestroy(result.handle);
			result.handle = handle;
		} 
		else
			result = null;
		return(result);
	}
	
	public long getHandle() {
		return handle;
	}
		
	/**
	 * Decodes the native bytes as UTF-8 and returns null when native code gives none.
	 */
	public String getName() {
		String result = null;
		byte[] ba = nativeGetName(getHandle());
		if (ba != null) {
			try {
				result = new String(ba, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
					null,
					null,
					e);
			}
		}
		return result;
	}
		
	public int getTerminalConfigurationId() {
		return nativeGetTerminalConfigurationId(getHandle());
	}
		
	/**
	 * Not cached: each call asks native code again and wraps whatever it returns.
	 */
	public CoreArray getTerminals() {
		return CoreArray.fromHandle(nativeGetTerminals(getHandle()));
	}
		
	/**
	 * Prints any exception instead of throwing it, so finalization still reaches super.finalize.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfiguration.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	/**
	 * compareAndSet limits nativeDestroy to a single call, and handle is set to 0 afterwards.
	 */
	private void dispose() {
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                nativeDestroy(getHandle());

            handle = 0;
        }
	}
	
	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetTerminalConfigurationId(long handle);
	private static native long nativeGetTerminals(long handle);

}
