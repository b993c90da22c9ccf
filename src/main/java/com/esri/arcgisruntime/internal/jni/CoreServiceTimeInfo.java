/*
 * Read-only Java view of a native service time-info object, obtained only through fromPointer,
 * which adopts an existing handle. Each getter passes the handle to one native call and converts
 * the result. Object handles go through the matching fromHandle wrapper, and ints are either
 * returned as they are or converted by ih.a or ig.a. The native object is destroyed once, from the
 * finalizer, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceTimeInfo
{
	protected CoreServiceTimeInfo()
	{
	}

	/**
	 * Handle 0 gives null; otherwise the wrapper takes ownership and destroys the handle when it
	 * is finalized.
	 */
	public static CoreServiceTimeInfo fromPointer(long handle)
	{
		CoreServiceTimeInfo obj = null;
		if (0 != handle)
		{
			obj = new CoreServiceTimeInfo();
			// Destroys any native object the constructor left before the given handle replaces it.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}

	public long getHandle()
	{
		return handle;
	}

	public CoreTimeValue getDefaultInterval()
	{
		return CoreTimeValue.fromHandle(nativeGetDefaultInterval(getHandle()));
	}
    private static native long nativeGetDefaultInterval(long obj);

	public int getDefaultTimeInterval()
	{
		return nativeGetDefaultTimeInterval(getHandle());
	}
    private static native int nativeGetDefaultTimeInterval(long obj);

	public ih getDefaultTimeIntervalUnit()
	{
		return ih.a(nativeGetDefaultTimeIntervalUnit(getHandle()));
	}
    private static native int nativeGetDefaultTimeIntervalUnit(long obj);

	public int getDefaultTimeWindow()
	{
		return nativeGetDefaultTimeWindow(getHandle());
	}
    private static native int nativeGetDefaultTimeWindow(long obj);

	public boolean hasLiveData()
	{
		return nativeGetHasLiveData(getHandle());
	}
    private static native boolean nativeGetHasLiveData(long obj);

	public CoreTimeExtent getTimeExtent()
	{
		return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
	}
    private static native long nativeGetTimeExtent(long obj);

	public CoreTimeReference getTimeReference()
	{
		return CoreTimeReference.fromHandle(nativeGetTimeReference(getHandle()));
	}
    private static native long nativeGetTimeReference(long obj);

	public ig getTimeRelation()
	{
		return ig.a(nativeGetTimeRelation(getHandle()));
	}
    private static native int nativeGetTimeRelation(long obj);

	@Override
	protected void finalize() throws Throwable 
	{
		try
		{
			// Exceptions are logged rather than rethrown, so super.finalize still runs.
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceTimeInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
    
	static 
	{
		// Runs when the class is initialized, which happens before any of its native methods can
		// be called.
		ArcGISRuntimeEnvironment.initialize();
	}
    
	protected static native void nativeDestroy(long nativeHandle);
	
	private void release()
	{
		// make sure we only end up disposing once
		if (mDisposed.compareAndSet(false, true)) 
		{
			// A zero handle is skipped, so nothing is passed to nativeDestroy for an empty
			// wrapper.
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			
			// The handle is cleared after the destroy, and the flag stops a second call from
			// destroying again.
			this.handle = 0;
		}
	}

    protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
