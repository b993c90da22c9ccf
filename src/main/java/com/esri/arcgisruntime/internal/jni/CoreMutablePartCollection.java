/*
 * Wraps a native editable collection of CoreMutablePart objects. It offers size, emptiness and
 * spatial reference queries and indexed add, insert, replace and remove. Parts cross the boundary
 * as pointers: they go in through their getHandle and come back wrapped by
 * CoreMutablePart.fromNative. Each wrapper owns its pointer and releases it once in its finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePartCollection
{
	/**
	 * Runs on class load, before any native method of this class.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
    }

	protected CoreMutablePartCollection()
	{
	}
	
	
	/**
	 * Returns null for 0. The protected constructor leaves handle at 0, so the destroy branch does
	 * not fire and nativePointer is simply adopted.
	 */
	public static CoreMutablePartCollection fromNative(long nativePointer)
	{
		CoreMutablePartCollection obj = null;
		if(nativePointer != 0)
		{
			obj = new CoreMutablePartCollection();
			if(obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativePointer;
		}
		return obj;
	}
	
	/**
	 * A null spatial reference becomes handle 0; the result is stored even if it is 0.
	 */
	public CoreMutablePartCollection(CoreSpatialReference spatialReference)
	{
		handle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}	
	
	private static native long nativeCreateWithSpatialReference(long spatialreferenceHandle);
	protected static native void nativeDestroy(long handle);
	
	public long getHandle()
	{
		return handle;
	}
	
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
	 * A null part is sent as handle 0, as in indexOf, insertPart and setPart.
	 */
	public long addPart(CoreMutablePart part)
	{
		return nativeAddPart(getHandle(), part != null ? part.getHandle() : 0);
	}
	private static native long nativeAddPart(long handle, long partHandle);
	/**
	 * Each call returns a new CoreMutablePart wrapper, or null when native code returns 0. That
	 * wrapper's finalizer destroys the pointer it was given.
	 */
	public CoreMutablePart getPart(long index)
	{
		return CoreMutablePart.fromNative(nativeGetPart(getHandle(), index));
	}
	private static native long nativeGetPart(long handle, long index);
	public long indexOf(CoreMutablePart part)
	{
		return nativeIndexOf(getHandle(), part != null ? part.getHandle() : 0);
	}
	private static native long nativeIndexOf(long handle, long partHandle);
	public void insertPart(long index, CoreMutablePart part)
	{
		nativeInsertPart(getHandle(), index, part != null ? part.getHandle() : 0);
	}
	private static native void nativeInsertPart(long handle, long index, long partHandle);
	public void removeAll()
	{
		nativeRemoveAll(getHandle());
	}
	private static native void nativeRemoveAll(long handle);
	public void removePart(long index)
	{
		nativeRemovePart(getHandle(), index);
	}
	private static native void nativeRemovePart(long handle, long index);
	public void setPart(long index, CoreMutablePart part)
	{
		nativeSetPart(getHandle(), index, part != null ? part.getHandle() : 0);
	}
	private static native void nativeSetPart(long handle, long index, long partHandle);

	/**
	 * Failures in dispose are logged to standard error rather than rethrown, and super.finalize
	 * still runs.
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
			System.err.println("Error - exception thrown in finalizer of CoreMutablePartCollection.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{			
			super.finalize();
		}
	}

	/**
	 * Ensures the native collection is destroyed at most once, even with repeated or concurrent
	 * dispose calls.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * After the first call handle is 0, so getHandle no longer returns the destroyed pointer.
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
