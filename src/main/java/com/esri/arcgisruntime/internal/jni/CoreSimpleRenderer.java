/*
 * Java side of a native renderer that draws every feature with a single symbol and carries a label
 * and description. Text is written as Java strings but read back as UTF-8 byte arrays, which are
 * decoded here. The symbol is wrapped with CoreSymbol.wrap.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreSimpleRenderer extends CoreRenderer
{
	public static CoreSimpleRenderer fromPointer(long handle)
	{
		CoreSimpleRenderer obj = null;
		if (0 != handle)
		{
			obj = new CoreSimpleRenderer();
			// The public no-arg constructor already created a native renderer, which is destroyed
			// here before the given handle replaces it.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}
	
	public CoreSimpleRenderer()
	{
		this.handle = nativeCreate();
	}
	private static native long nativeCreate();

	public CoreSimpleRenderer(CoreSymbol symbol)
	{
		// A null symbol is passed as handle 0.
		long symbolHandle = (symbol != null) ? symbol.getHandle() : 0;
		this.handle = nativeCreateWithSymbol(symbolHandle);
	}
	private static native long nativeCreateWithSymbol(long symbol);

	public String getDescription()
	{
		String toReturn = null;

		// Null bytes give a null string, and a decoding failure is rethrown as
		// ArcGISRuntimeException with the user-defined failure code.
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

	public void setDescription(String description)
	{
		nativeSetDescription(getHandle(), description);
	}
	private static native void nativeSetDescription(long obj, String description);

	public String getLabel()
	{
		String toReturn = null;

		// Decoded under the same rules as getDescription.
		byte[] b = nativeGetLabel(getHandle());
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
	private static native byte[] nativeGetLabel(long obj);

	public void setLabel(String label)
	{
		nativeSetLabel(getHandle(), label);
	}
	private static native void nativeSetLabel(long obj, String label);

	public CoreSymbol getSymbol()
	{
		// The returned native symbol handle goes through CoreSymbol.wrap.
		return CoreSymbol.wrap(nativeGetSymbol(getHandle()));
	}
	private static native long nativeGetSymbol(long obj);

	public void setSymbol(CoreSymbol symbol)
	{
		// A null symbol is sent as handle 0.
		long symbolHandle = (symbol != null) ? symbol.getHandle() : 0;
		nativeSetSymbol(getHandle(), symbolHandle);
	}
	private static native void nativeSetSymbol(long obj, long symbol);
}
