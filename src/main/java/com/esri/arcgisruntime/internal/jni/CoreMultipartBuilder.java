/*
 * Base for multipart geometry builders. getParts hands out an editable part collection and the
 * addPoint variants append points, all through the builder's native handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipartBuilder extends CoreGeometryBuilder
{
	protected CoreMultipartBuilder()
	{
		super();
	}
			
	
	
	/**
	 * fromNative gives null when native code returns 0. Each call creates a new wrapper whose
	 * finalizer will destroy the pointer it holds.
	 */
	public CoreMutablePartCollection getParts()
	{
		return CoreMutablePartCollection.fromNative(nativeGetParts(getHandle()));
	}
	private static native long nativeGetParts(long handle);
	/**
	 * A null point is passed as handle 0; the XY and XYZ variants take raw coordinates instead of
	 * a point object.
	 */
	public long addPoint(CorePoint point)
	{
		return nativeAddPoint(getHandle(), point != null ? point.getHandle() : 0);
	}
	private static native long nativeAddPoint(long handle, long pointHandle);
	public long addPointXY(double x, double y)
	{
		return nativeAddPointXY(getHandle(), x, y);
	}
	private static native long nativeAddPointXY(long handle, double x, double y);
	public long addPointXYZ(double x, double y, double z)
	{
		return nativeAddPointXYZ(getHandle(), x, y, z);
	}
	private static native long nativeAddPointXYZ(long handle, double x, double y, double z);
		
}
