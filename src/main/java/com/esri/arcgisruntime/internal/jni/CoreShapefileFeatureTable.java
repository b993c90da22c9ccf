/*
 * Feature table backed by a shapefile, either opened from a path or adopted from a native handle
 * through fromPointer. Getters read the path, metadata and spatial-index state from native code,
 * and close hands the handle to nativeClose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreShapefileFeatureTable extends CoreFeatureTable
{	
	private CoreShapefileFeatureTable()
	{
	}

	public CoreShapefileInfo getInfo()
	{
		// Returns null when native code gives handle 0, because fromPointer maps 0 to null.
		return CoreShapefileInfo.fromPointer(nativeGetInfo(getHandle()));
	}
	private static native long nativeGetInfo(long shapefile);

	public CoreShapefileFeatureTable(String path)
	{
		this.handle = nativeCreateWithPath(path);
	}
	private static native long nativeCreateWithPath(String path);
	
	public static CoreShapefileFeatureTable fromPointer(long handle)
	{
		CoreShapefileFeatureTable obj = null;
		if (0 != handle)
		{
			obj = new CoreShapefileFeatureTable();
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}

	public String getPath()
	{
		String toReturn = null;

		// The path arrives as UTF-8 bytes; null bytes give a null string, and a decoding failure
		// is rethrown as ArcGISRuntimeException with the user-defined failure code.
		byte[] b = nativeGetPath(getHandle());
		if (b != null)
		{
			try
			{
				toReturn = new String(b, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return toReturn;
	}
	private static native byte[] nativeGetPath(long obj);
	
	public boolean isSpatialIndexEnabled()
	{
		return nativeGetSpatialIndexEnabled(getHandle());
	}
	private static native boolean nativeGetSpatialIndexEnabled(long obj);

	public void close()
	{
		nativeClose(getHandle());
	}
	private static native void nativeClose(long obj);
}
