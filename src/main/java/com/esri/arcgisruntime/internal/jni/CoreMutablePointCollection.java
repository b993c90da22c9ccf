/*
 * Wraps a native editable list of points with a spatial reference, offering size queries and
 * indexed add, insert, replace and remove. Points go in either as CorePoint handles or as raw
 * coordinates. They come out wrapped by CorePoint.fromHandle20 on each read. Whole sets of points
 * can be appended from another mutable collection or from an immutable one. The wrapper owns its
 * native pointer and releases it once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePointCollection
{
	/**
	 * Class loading runs this before any native method here can be reached.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
    }

	protected CoreMutablePointCollection()
	{
	}
	
	
	/**
	 * Returns null for 0. Otherwise it adopts nativePointer, since the empty protected constructor
	 * leaves handle at 0 and the destroy branch is skipped.
	 */
	public static CoreMutablePointCollection fromNative(long nativePointer)
	{
		CoreMutablePointCollection obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMutablePointCollection();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	/**
	 * A null spatial reference becomes handle 0; the returned pointer is stored even if it is 0.
	 */
	public CoreMutablePointCollection(CoreSpatialReference spatialReference)
	{
		handle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}	
	
	private static native long nativeCreateWithSpatialReference(long spatialreferenceHandle);
	protected static native void nativeDestroy(long handle);
	
	public long getHandle()
	{
		return handle;
	}
	
	/**
	 * Owned native pointer; it is nonzero until dispose destroys it and writes 0.
	 */
	protected long handle;
	
	
	
	public boolean isEmpty()
	{
		return nativeGetIsEmpty(getHandle());
	}
	private static native boolean nativeGetIsEmpty(long handle);
	public long getSize()
	{
		return nativeGetSize(getHandle());
	}
	private static native long nativeGetSize(long handle);
	public CoreSpatialReference getSpatialReference()
	{
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}
	private static native long nativeGetSpatialReference(long handle);
	/**
	 * Each add form returns the long produced by native code; a null point is sent as handle 0.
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
	/**
	 * Appends another mutable collection's points by passing its handle; null becomes 0.
	 */
	public void addPoints(CoreMutablePointCollection collection)
	{
		nativeAddPoints(getHandle(), collection != null ? collection.getHandle() : 0);
	}
	private static native void nativeAddPoints(long handle, long collectionHandle);
	/**
	 * The immutable collection is passed by getNativePointer rather than getHandle; null becomes
	 * 0.
	 */
	public void addPointsFromImmutable(CoreImmutablePointCollection collection)
	{
		nativeAddPointsFromImmutable(getHandle(), collection != null ? collection.getNativePointer() : 0);
	}
	private static native void nativeAddPointsFromImmutable(long handle, long collectionHandle);
	/**
	 * Reads are not cached: each call asks native code and wraps the result through
	 * CorePoint.fromHandle20.
	 */
	public CorePoint getPoint(long index)
	{
		return CorePoint.fromHandle20(nativeGetPoint(getHandle(), index));
	}
	private static native long nativeGetPoint(long handle, long index);
	public long indexOf(CorePoint point)
	{
		return nativeIndexOf(getHandle(), point != null ? point.getHandle() : 0);
	}
	private static native long nativeIndexOf(long handle, long pointHandle);
	/**
	 * The index comes first and is forwarded unchanged; the XY and XYZ forms build the point from
	 * raw coordinates.
	 */
	public void insertPoint(long index, CorePoint point)
	{
		nativeInsertPoint(getHandle(), index, point != null ? point.getHandle() : 0);
	}
	private static native void nativeInsertPoint(long handle, long index, long pointHandle);
	public void insertPointXY(long index, double x, double y)
	{
		nativeInsertPointXY(getHandle(), index, x, y);
	}
	private static native void nativeInsertPointXY(long handle, long index, double x, double y);
	public void insertPointXYZ(long index, double x, double y, double z)
	{
		nativeInsertPointXYZ(getHandle(), index, x, y, z);
	}
	private static native void nativeInsertPointXYZ(long handle, long index, double x, double y, double z);
	public void removeAll()
	{
		nativeRemoveAll(getHandle());
	}
	private static native void nativeRemoveAll(long handle);
	public void removePoint(long index)
	{
		nativeRemovePoint(getHandle(), index);
	}
	private static native void nativeRemovePoint(long handle, long index);
	/**
	 * Replaces the point at index; a null point goes across as handle 0.
	 */
	public void setPoint(long index, CorePoint point)
	{
		nativeSetPoint(getHandle(), index, point != null ? point.getHandle() : 0);
	}
	private static native void nativeSetPoint(long handle, long index, long pointHandle);

	/**
	 * Exceptions from dispose are printed with a stack trace rather than rethrown, and
	 * super.finalize runs through finally regardless.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreMutablePointCollection.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{			
			super.finalize();
		}
	}

	/**
	 * compareAndSet on this flag lets only the first dispose call destroy the native pointer.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Example: with handle 42, the first call sets the flag, destroys 42 and stores 0. Any later
	 * call finds the flag already set and returns without touching native code.
	 */
	private void dispose()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			if(this.getHandle() != 0)
			{
				nativeDestroy(this.getHandle());
			}
			handle = 0;
		}
	}
}
