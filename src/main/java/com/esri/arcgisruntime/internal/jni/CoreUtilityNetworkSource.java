/*
 * Wraps a native utility network source and exposes its name, numeric id, source type, usage type,
 * asset groups, backing feature table and a cached instance id. Values that behave like enums
 * arrive as ints and are mapped with fromValue. Object results arrive as handles and are wrapped,
 * and the shown fromHandle methods give null for 0. The native object is released once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkSource implements HasInstanceId {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private volatile Long mInstanceId;

	protected CoreUtilityNetworkSource() {
	}
	
	/**
	 * Takes over a nonzero handle as this wrapper's own; a 0 handle gives null, so callers must
	 * check the result.
	 */
	public static CoreUtilityNetworkSource fromHandle(long handle) {
		CoreUtilityNetworkSource result;		

		if (handle != 0L) {
			result = new CoreUtilityNetworkSource();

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
		
	public CoreArray getAssetGroups() {
		return CoreArray.fromHandle(nativeGetAssetGroups(getHandle()));
	}
		
	/**
	 * createFromHandle returns a general table type, so the result is cast; a handle of any other
	 * table kind would make this cast throw ClassCastException.
	 */
	public CoreArcGISFeatureTable getFeatureTable() 
	{
		return (CoreArcGISFeatureTable) CoreArcGISFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
	}
		
	@Override
	public Long getInstanceId() {
        if (mInstanceId == null)
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        return mInstanceId;
	}
		
	/**
	 * Decodes the name bytes as UTF-8; null bytes give null, and a decoding error is rethrown as
	 * ArcGISRuntimeException.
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
		
	public int getSourceId() {
		return nativeGetSourceId(getHandle());
	}
		
	public CoreUtilityNetworkSourceType getSourceType() {
		return CoreUtilityNetworkSourceType.fromValue(nativeGetSourceType(getHandle()));
	}
		
	public CoreUtilityNetworkSourceUsageType getSourceUsageType() {
		return CoreUtilityNetworkSourceUsageType.fromValue(nativeGetSourceUsageType(getHandle()));
	}
		
	/**
	 * Looks up one asset group by name; a 0 handle from native code becomes null.
	 */
	public CoreUtilityAssetGroup getAssetGroup(String name) 
	{
		return CoreUtilityAssetGroup.fromHandle(nativeGetAssetGroup(getHandle(), name));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkSource.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	/**
	 * The atomic flag ensures the release happens at most once, after which handle is set to 0.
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
	private static native long nativeGetAssetGroups(long handle);
	private static native long nativeGetFeatureTable(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native int nativeGetSourceId(long handle);
	private static native int nativeGetSourceType(long handle);
	private static native int nativeGetSourceUsageType(long handle);
	private static native long nativeGetAssetGroup(long handle, String name);

}
