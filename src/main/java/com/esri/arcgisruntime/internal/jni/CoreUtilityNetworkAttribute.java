/*
 * Wraps a native utility network attribute handle and exposes its name, its data type and a cached
 * instance id through static native calls. Instances come from fromHandle, and the finalizer
 * releases the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkAttribute implements HasInstanceId {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private volatile Long mInstanceId;

	protected CoreUtilityNetworkAttribute() {
	}
	
	/**
	 * Takes over a handle from native code: 0 gives null instead of an empty wrapper, and any
	 * other value becomes the new object's handle, destroyed when that object is finalized.
	 */
	public static CoreUtilityNetworkAttribute fromHandle(long handle) {
	    CoreUtilityNetworkAttribute result;		

		if (handle != 0L) {
		    result = new CoreUtilityNetworkAttribute();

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
		
	public jb getDataType() {
		return jb.a(nativeGetDataType(getHandle()));
	}
		
	@Override
	public Long getInstanceId() {
        if (mInstanceId == null)
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        return mInstanceId;
	}
		
	/**
	 * Decodes the bytes as UTF-8 like the other name getters; null bytes give null.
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
		
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkAttribute.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	/**
	 * compareAndSet ensures the native object is released only once; handle is then set to 0, so
	 * later getHandle calls return 0.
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
	private static native int nativeGetDataType(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native byte[] nativeGetName(long handle);

}
