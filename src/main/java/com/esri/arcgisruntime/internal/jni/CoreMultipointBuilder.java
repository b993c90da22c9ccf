/*
 * Builds multipoint geometries natively, starting either from an existing multipoint or from a
 * spatial reference. The points being built are exposed as a mutable collection.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipointBuilder extends CoreGeometryBuilder {
	
	/**
	 * Returns null for 0. Otherwise it destroys any handle set by the private constructor before
	 * adopting nativePointer.
	 */
	public static CoreMultipointBuilder fromNative(long nativePointer)
	{
		CoreMultipointBuilder obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMultipointBuilder();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	private CoreMultipointBuilder()
	{
		super();
	}
	
	/**
	 * Both public constructors send null as handle 0 and store the native result without a zero
	 * check.
	 */
	public CoreMultipointBuilder(CoreMultipoint multipoint)
	{
		super();
		handle = nativeCreateFromMultipoint(multipoint != null ? multipoint.getHandle() : 0);
	}	
	
	public CoreMultipointBuilder(CoreSpatialReference spatialReference)
	{
		super();
		handle = nativeCreateFromSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}	
	
	private static native long nativeCreateFromMultipoint(long multipointHandle);
	private static native long nativeCreateFromSpatialReference(long spatialreferenceHandle);
	/**
	 * Each call wraps the returned pointer in a new CoreMutablePointCollection, or returns null
	 * when the pointer is 0.
	 */
	public CoreMutablePointCollection getPoints()
	{
		return CoreMutablePointCollection.fromNative(nativeGetPoints(getHandle()));
	}
	private static native long nativeGetPoints(long handle);
	
	
}
