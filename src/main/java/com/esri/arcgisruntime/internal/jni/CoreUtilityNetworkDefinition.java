/*
 * Wraps a native utility network definition and exposes its categories, network attributes,
 * network sources and schema version, along with lookups of a single attribute or source by name.
 * Each getter wraps a new native handle in the matching Java class; the shown fromHandle methods
 * return null for a 0 handle. The native object behind this wrapper is released once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkDefinition 
{
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected CoreUtilityNetworkDefinition() {
	}
	
	/**
	 * Returns null for handle 0; otherwise the new wrapper takes over the handle, so its release
	 * follows this object's finalization.
	 */
	public static CoreUtilityNetworkDefinition fromHandle(long handle) {
	    CoreUtilityNetworkDefinition result;		

		if (handle != 0L) {
		    result = new CoreUtilityNetworkDefinition();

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
		
	public CoreArray getCategories() {
		return CoreArray.fromHandle(nativeGetCategories(getHandle()));
	}
		
	public CoreArray getNetworkAttributes() {
		return CoreArray.fromHandle(nativeGetNetworkAttributes(getHandle()));
	}
		
	/**
	 * Network sources come back as an observable array through fromObservableHandle, while
	 * categories and attributes use a plain CoreArray.
	 */
	public CoreArrayObservable getNetworkSources() {
		return CoreArrayObservable.fromObservableHandle(nativeGetNetworkSources(getHandle()));
	}
		
	public int getSchemaVersion() {
		return nativeGetSchemaVersion(getHandle());
	}
		
	/**
	 * Passes the name to native code as a Java String; when no attribute matches and native code
	 * returns 0, fromHandle gives null.
	 */
	public CoreUtilityNetworkAttribute getNetworkAttribute(String name) 
	{
		return CoreUtilityNetworkAttribute.fromHandle(nativeGetNetworkAttribute(getHandle(), name));
	}
		
	public CoreUtilityNetworkSource getNetworkSource(String name) 
	{
		return CoreUtilityNetworkSource.fromHandle(nativeGetNetworkSource(getHandle(), name));
	}
		
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkDefinition.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	private void dispose() {
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                nativeDestroy(getHandle());

            handle = 0;
        }
	}
	
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetCategories(long handle);
	private static native long nativeGetNetworkAttributes(long handle);
	private static native long nativeGetNetworkSources(long handle);
	private static native int nativeGetSchemaVersion(long handle);
	private static native long nativeGetNetworkAttribute(long handle, String name);
	private static native long nativeGetNetworkSource(long handle, String name);
}
