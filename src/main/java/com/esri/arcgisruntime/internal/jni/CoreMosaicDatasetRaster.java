/*
 * Wraps a native mosaic dataset raster behind a long pointer kept in nativeHandle. Each operation
 * is forwarded to a static native method that takes that pointer. Instances come from the public
 * constructor, from the static factories createInDatabase and createInGeodatabase, or from
 * fromNative for pointers the native side hands back. The static getNames and remove work without
 * an instance.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMosaicDatasetRaster extends CoreRaster{
	
	/**
	 * Returns null for a zero pointer. Otherwise it builds a wrapper through the private
	 * constructor, destroys any handle that constructor left so it is not leaked, then adopts
	 * nativePointer.
	 */
	public static CoreMosaicDatasetRaster fromNative(long nativePointer)
	{
		CoreMosaicDatasetRaster obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMosaicDatasetRaster();
			if(obj.nativeHandle != 0)
			{
				nativeDestroy(obj.nativeHandle);
			}
			obj.nativeHandle = nativePointer;
		}
		return obj;
	}
	
	private CoreMosaicDatasetRaster()
	{
		super();
	}
	
	/**
	 * Stores the returned handle as is, without the zero check fromNative applies, so a zero
	 * result leaves an instance holding 0.
	 */
	public CoreMosaicDatasetRaster(String path, String name)
	{
		super();
		nativeHandle = nativeCreateFromDatabasePathAndName(path, name);
	}	
	
	private static native long nativeCreateFromDatabasePathAndName(String path, String name);
	public CoreTask addRasters(CoreAddRastersParameters parameters)
	{
		return CoreTask.fromHandle(nativeAddRasters(getNativeHandle(), parameters != null ? parameters.getHandle() : 0));
	}
	private static native long nativeAddRasters(long handle, long parametersHandle);
	/**
	 * Unlike the constructor, this passes a spatial reference and routes the result through
	 * fromNative, so a zero pointer yields null. A null spatialReference, like a null geodatabase
	 * in the next factory, goes across as handle 0.
	 */
	public static CoreMosaicDatasetRaster createInDatabase(String path, String name, CoreSpatialReference spatialReference)
	{
		return CoreMosaicDatasetRaster.fromNative(nativeCreateWithDatabasePathAndName(path, name, spatialReference != null ? spatialReference.getHandle() : 0));
	}
	private static native long nativeCreateWithDatabasePathAndName(String path, String name, long spatialReferenceHandle);
	public static CoreMosaicDatasetRaster createInGeodatabase(CoreGeodatabase geodatabase, String name, CoreSpatialReference spatialReference)
	{
		return CoreMosaicDatasetRaster.fromNative(nativeCreateWithGeodatabaseAndName(geodatabase != null ? geodatabase.getHandle() : 0, name, spatialReference != null ? spatialReference.getHandle() : 0));
	}
	private static native long nativeCreateWithGeodatabaseAndName(long geodatabaseHandle, String name, long spatialReferenceHandle);
	public static CoreArray getNames(String path)
	{
		return CoreArray.fromHandle(nativeGetNames(path));
	}
	private static native long nativeGetNames(String path);
	public static void remove(CoreGeodatabase geodatabase, String name)
	{
		nativeRemove(geodatabase != null ? geodatabase.getHandle() : 0, name);
	}
	private static native void nativeRemove(long geodatabaseHandle, String name);
	
	
}
