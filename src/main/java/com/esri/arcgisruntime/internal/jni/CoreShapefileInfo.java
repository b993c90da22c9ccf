/*
 * Read-only shapefile metadata held in a native object that fromPointer adopts. Text properties
 * come back as UTF-8 byte arrays and are decoded here. Tags come back as a CoreArray and the
 * thumbnail as a CoreImage. The wrapper owns the handle and destroys it once when finalized,
 * guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreShapefileInfo
{
	protected CoreShapefileInfo()
	{
	}

	/**
	 * Handle 0 gives null, so callers such as CoreShapefileFeatureTable.getInfo must allow for a
	 * null result.
	 */
	public static CoreShapefileInfo fromPointer(long handle)
	{
		CoreShapefileInfo obj = null;
		if (0 != handle)
		{
			obj = new CoreShapefileInfo();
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

	public String getCopyrightText()
	{
		String toReturn = null;

		// Null bytes leave the result null, and a decoding failure becomes an
		// ArcGISRuntimeException carrying the user-defined failure code.
		byte[] b = nativeGetCopyrightText(getHandle());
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
	private static native byte[] nativeGetCopyrightText(long obj);

	public String getCredits()
	{
		String toReturn = null;

		// Decoded the same way as getCopyrightText, with the same null and failure rules.
		byte[] b = nativeGetCredits(getHandle());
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
	private static native byte[] nativeGetCredits(long obj);

	public String getDescription()
	{
		String toReturn = null;

		// Decoded as in getCopyrightText.
		byte[] b = nativeGetDescription(getHandle());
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
		private static native byte[] nativeGetDescription(long obj);

	public String getSummary()
	{
		String toReturn = null;

		// Decoded as in getCopyrightText.
		byte[] b = nativeGetSummary(getHandle());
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
	private static native byte[] nativeGetSummary(long obj);

	public CoreArray getTags()
	{
		// The native tag list handle is wrapped as a CoreArray.
		CoreArray a = CoreArray.fromHandle(nativeGetTags(getHandle()));
		return a;
	}
	private static native long nativeGetTags(long obj);

	public CoreImage getThumbnail()
	{
		// The native thumbnail handle is wrapped with CoreImage.wrapHandle.
		CoreImage t = CoreImage.wrapHandle(nativeGetThumbnail(getHandle()));
		return t;
	}
	private static native long nativeGetThumbnail(long obj);

	@Override
	protected void finalize() throws Throwable 
	{
		try
		{
			// Errors are logged, not rethrown, so super.finalize always runs.
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreShapefileInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
    
	static 
	{
		// Runs on class initialization, before any native method here is reached.
		ArcGISRuntimeEnvironment.initialize();
	}
    
	protected static native void nativeDestroy(long nativeHandle);
	
	private void release()
	{
		// make sure we only end up disposing once
		if (mDisposed.compareAndSet(false, true)) 
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			
			// The handle is cleared after the destroy, and compareAndSet keeps a second release
			// from destroying again.
			this.handle = 0;
		}
	}

    protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
