/*
 * Wraps one native unique-value object by its long handle. Its description, label, symbol, values
 * and JSON form are reached through static native calls that each take that handle. Objects come
 * from the constructors, which create a native object, or from fromHandle, fromJson and copy,
 * which adopt a handle made natively. Text crosses the boundary as UTF-8 byte arrays that the
 * getters decode. The native object is released once, from the finalizer through dispose, after
 * which the handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUniqueValue
    implements HasInstanceId
{
    /**
     * Set by the first dispose call, so nativeDestroy runs at most once even if dispose were
     * reached from two threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Cached result of nativeGetInstanceId; null until getInstanceId first runs, and volatile so a
     * value stored by one thread is seen by others.
     */
    private volatile Long mInstanceId;

    /**
     * Address of the native object, or 0 after dispose; every accessor passes it straight to
     * native code.
     */
    protected long handle;

    /**
     * Delegates to copy, so the result wraps the handle returned by nativeClone rather than
     * sharing this wrapper's handle field.
     */
    @Override public Object clone()
    {
        return copy();
    }

    static
    {
        // Runs once when the class loads, before any native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    public CoreUniqueValue()
    {
        handle = nativeCreate();
    }

    private static native long nativeCreate();

    public CoreUniqueValue(String description, String label, CoreSymbol symbol, CoreVector values)
    {
        // A null symbol or value list is sent as handle 0, which is how the native side receives
        // an absent argument.
        long symbolHandle = symbol != null ? symbol.getHandle() : 0;
        long valuesHandle = values != null ? values.getHandle() : 0;
        handle = nativeCreateWith(description, label, symbolHandle, valuesHandle);
    }

    private static native long nativeCreateWith(String description, String label, long symbolHandle, long valuesHandle);

    public static CoreUniqueValue fromHandle(long handle)
    {
        CoreUniqueValue result = null;
        // A zero handle yields null instead of a wrapper, so callers of fromJson and copy must
        // check for null.
        if (handle != 0)
        {
            // the constructor creates a native object of its own; release it before taking over the given handle
            result = new CoreUniqueValue();
            if (result.handle != 0)
            {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    public long getHandle()
    {
        long result = handle;
        return result;
    }

    public String getDescription()
    {
        String result = null;
        // Native text arrives as UTF-8 bytes; a null array is returned as a null string, not an
        // empty one.
        byte[] _resultBytes = nativeGetDescription(this.getHandle());
        if (_resultBytes != null)
        {
            try
            {
                result = new String(_resultBytes, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // A decoding failure becomes an ArcGISRuntimeException with the
                // COMMONUSERDEFINEDFAILURE code, keeping the original exception as its cause.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native byte[] nativeGetDescription(long handle);

    public void setDescription(String value)
    {
        nativeSetDescription(this.getHandle(), value);
    }

    private static native void nativeSetDescription(long handle, String value);

    @Override public Long getInstanceId()
    {
        // The id is fetched from native code on the first call only; later calls return the stored
        // Long without crossing the native boundary.
        if (mInstanceId == null)
        {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long handle);

    public String getLabel()
    {
        String result = null;
        // Decoded the same way as the description: null bytes give null, other bytes are read as
        // UTF-8.
        byte[] _resultBytes = nativeGetLabel(this.getHandle());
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

    private static native byte[] nativeGetLabel(long handle);

    public void setLabel(String value)
    {
        nativeSetLabel(this.getHandle(), value);
    }

    private static native void nativeSetLabel(long handle, String value);

    public CoreSymbol getSymbol()
    {
        return CoreSymbol.wrap(nativeGetSymbol(this.getHandle()));
    }

    private static native long nativeGetSymbol(long handle);

    public void setSymbol(CoreSymbol value)
    {
        // Passing null clears the symbol by sending handle 0.
        nativeSetSymbol(this.getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetSymbol(long handle, long value);

    public CoreDictionary getUnknownJson()
    {
        // Each call wraps whatever handle native code returns at that moment; nothing is cached on
        // the Java side.
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }

    private static native long nativeGetUnknownJSON(long handle);

    public CoreDictionary getUnsupportedJson()
    {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    private static native long nativeGetUnsupportedJSON(long handle);

    public CoreVector getValues()
    {
        // The value list is fetched anew on every call, so changes made natively are seen on the
        // next call.
        return CoreVector.fromHandle(nativeGetValues(getHandle()));
    }

    private static native long nativeGetValues(long handle);

    public CoreUniqueValue copy()
    {
        return fromHandle(nativeClone(getHandle()));
    }

    private static native long nativeClone(long handle);

    public static CoreUniqueValue fromJson(String value)
    {
        // Parsing happens in native code; the handle it returns is adopted through fromHandle, so
        // a 0 handle gives null.
        return fromHandle(nativeFromJSON(value));
    }

    private static native long nativeFromJSON(String value);

    public String toJson()
    {
        String result = null;
        byte[] _resultBytes = nativeToJSON(this.getHandle());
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

    private static native byte[] nativeToJSON(long handle);

    /**
     * Exceptions from dispose are printed to standard error rather than thrown, and super.finalize
     * still runs in the finally block.
     */
    @Override protected void finalize() throws Throwable
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreUniqueValue.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    private void dispose()
    {
        // compareAndSet lets only the first caller through; the handle is then set to 0 so later
        // getHandle calls report no object.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

}
