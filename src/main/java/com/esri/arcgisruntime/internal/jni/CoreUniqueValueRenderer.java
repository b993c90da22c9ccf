/*
 * Wraps a native unique-value renderer. It creates or adopts a native object, reads and writes its
 * default label and default symbol, and returns its field names and unique values as CoreVector
 * wrappers. Getters ask native code on every call and decode text from UTF-8 bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreUniqueValueRenderer
    extends CoreRenderer
{
    public static CoreUniqueValueRenderer fromHandle(long handle)
    {
        // Handle 0 returns null; otherwise the new wrapper takes over the given handle as its own.
        CoreUniqueValueRenderer result = null;
        if (handle != 0)
        {
            // the constructor creates a native object of its own; release it before taking over the given handle
            result = new CoreUniqueValueRenderer();
            if (result.handle != 0)
            {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    public CoreUniqueValueRenderer()
    {
        handle = nativeCreate();
    }

    private static native long nativeCreate();

    public String getDefaultLabel()
    {
        String result = null;
        // A null byte array from native code gives a null label rather than an empty string.
        byte[] _resultBytes = nativeGetDefaultLabel(this.getHandle());
        if (_resultBytes != null)
        {
            try
            {
                result = new String(_resultBytes, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native byte[] nativeGetDefaultLabel(long handle);

    public void setDefaultLabel(String value)
    {
        nativeSetDefaultLabel(this.getHandle(), value);
    }

    private static native void nativeSetDefaultLabel(long handle, String value);

    public CoreSymbol getDefaultSymbol()
    {
        return CoreSymbol.wrap(nativeGetDefaultSymbol(this.getHandle()));
    }

    private static native long nativeGetDefaultSymbol(long handle);

    public void setDefaultSymbol(CoreSymbol value)
    {
        // A null symbol is sent as handle 0.
        nativeSetDefaultSymbol(this.getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetDefaultSymbol(long handle, long value);

    public CoreVector getFieldNames()
    {
        // The vector is wrapped from the handle native code returns on each call; its items are
        // not converted here.
        return CoreVector.fromHandle(nativeGetFieldNames(getHandle()));
    }

    private static native long nativeGetFieldNames(long handle);

    public CoreVector getUniqueValues()
    {
        return CoreVector.fromHandle(nativeGetUniqueValues(getHandle()));
    }

    private static native long nativeGetUniqueValues(long handle);
}
