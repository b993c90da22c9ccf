/*
 * Wraps a native editable geometry part holding points and segments. Every read, insert, replace
 * and remove is forwarded to a static native method that takes the pointer in handle. Each
 * instance owns its pointer: fromNative or the public constructor sets it, and the finalizer
 * releases it once through dispose. Point and segment edits act on the same native part, and four
 * index methods convert between segment indices and point indices.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePart
{
	/**
	 * Runs when the class loads, so it always happens before any native method of this class is
	 * invoked.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Leaves handle at its default of 0; fromNative fills the handle afterwards.
	 */
	protected CoreMutablePart()
	{
	}
	
	
	/**
	 * Returns null for pointer 0. The destroy branch cannot fire here, because the protected
	 * constructor leaves handle at 0. The returned wrapper owns nativePointer and destroys it when
	 * finalized.
	 */
	public static CoreMutablePart fromNative(long nativePointer)
	{
		CoreMutablePart obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMutablePart();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	/**
	 * A null spatial reference is sent as handle 0, and the resulting pointer is stored without a
	 * zero check.
	 */
	public CoreMutablePart(CoreSpatialReference spatialReference)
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
	 * Native pointer owned by this wrapper; 0 means none, and dispose resets it to 0 after
	 * destroying it.
	 */
	protected long handle;
	
	
	
	/**
	 * Points are fetched from native code on each call and wrapped through CorePoint.fromHandle20;
	 * nothing is cached on the Java side.
	 */
	public CorePoint getEndPoint()
	{
		return CorePoint.fromHandle20(nativeGetEndPoint(getHandle()));
	}
	private static native long nativeGetEndPoint(long handle);
	public boolean isEmpty()
	{
		return nativeGetIsEmpty(getHandle());
	}
	private static native boolean nativeGetIsEmpty(long handle);
	public long getPointCount()
	{
		return nativeGetPointCount(getHandle());
	}
	private static native long nativeGetPointCount(long handle);
	public long getSegmentCount()
	{
		return nativeGetSegmentCount(getHandle());
	}
	private static native long nativeGetSegmentCount(long handle);
	public CoreSpatialReference getSpatialReference()
	{
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}
	private static native long nativeGetSpatialReference(long handle);
	public CorePoint getStartPoint()
	{
		return CorePoint.fromHandle20(nativeGetStartPoint(getHandle()));
	}
	private static native long nativeGetStartPoint(long handle);
	/**
	 * There are three append forms: an existing point (null becomes handle 0), or raw x/y or x/y/z
	 * coordinates. Each returns the long that native code reports.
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
	 * A null segment is sent as handle 0, the same mapping that insertSegment and setSegment use.
	 */
	public long addSegment(CoreSegment segment)
	{
		return nativeAddSegment(getHandle(), segment != null ? segment.getHandle() : 0);
	}
	private static native long nativeAddSegment(long handle, long segmentHandle);
	/**
	 * This method and the next three do their index conversion entirely in native code; the Java
	 * side passes the index through unchanged.
	 */
	public long getEndPointIndexFromSegmentIndex(long index)
	{
		return nativeGetEndPointIndexFromSegmentIndex(getHandle(), index);
	}
	private static native long nativeGetEndPointIndexFromSegmentIndex(long handle, long index);
	public CorePoint getPoint(long index)
	{
		return CorePoint.fromHandle20(nativeGetPoint(getHandle(), index));
	}
	private static native long nativeGetPoint(long handle, long index);
	public CoreSegment getSegment(long index)
	{
		return CoreSegment.fromHandle(nativeGetSegment(getHandle(), index));
	}
	private static native long nativeGetSegment(long handle, long index);
	public long getSegmentIndexFromEndPointIndex(long index)
	{
		return nativeGetSegmentIndexFromEndPointIndex(getHandle(), index);
	}
	private static native long nativeGetSegmentIndexFromEndPointIndex(long handle, long index);
	public long getSegmentIndexFromStartPointIndex(long index)
	{
		return nativeGetSegmentIndexFromStartPointIndex(getHandle(), index);
	}
	private static native long nativeGetSegmentIndexFromStartPointIndex(long handle, long index);
	public long getStartPointIndexFromSegmentIndex(long index)
	{
		return nativeGetStartPointIndexFromSegmentIndex(getHandle(), index);
	}
	private static native long nativeGetStartPointIndexFromSegmentIndex(long handle, long index);
	/**
	 * The insert forms mirror the add forms but take the target index first, forwarded unchanged
	 * as a long.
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
	public void insertSegment(long index, CoreSegment segment)
	{
		nativeInsertSegment(getHandle(), index, segment != null ? segment.getHandle() : 0);
	}
	private static native void nativeInsertSegment(long handle, long index, long segmentHandle);
	/**
	 * Clears the part's contents in native code; the handle field itself is not changed, so the
	 * wrapper can still be used.
	 */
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
	public void removeSegment(long index)
	{
		nativeRemoveSegment(getHandle(), index);
	}
	private static native void nativeRemoveSegment(long handle, long index);
	public void setPoint(long index, CorePoint point)
	{
		nativeSetPoint(getHandle(), index, point != null ? point.getHandle() : 0);
	}
	private static native void nativeSetPoint(long handle, long index, long pointHandle);
	public void setSegment(long index, CoreSegment segment)
	{
		nativeSetSegment(getHandle(), index, segment != null ? segment.getHandle() : 0);
	}
	private static native void nativeSetSegment(long handle, long index, long segmentHandle);

	/**
	 * Releases the native part when the wrapper is garbage collected. An Exception from dispose is
	 * printed to standard error instead of propagating, and super.finalize runs in every case
	 * through finally.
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
			System.err.println("Error - exception thrown in finalizer of CoreMutablePart.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{			
			super.finalize();
		}
	}

	/**
	 * Guards dispose so that nativeDestroy runs at most once per instance, even if dispose is
	 * reached more than once or from several threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Example: the first call flips mDisposed from false to true, destroys a nonzero handle and
	 * sets it to 0. A second call fails compareAndSet and does nothing. If the handle is already
	 * 0, the call only marks the object disposed.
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
