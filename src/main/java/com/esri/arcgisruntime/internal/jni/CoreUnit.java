/*
 * Wraps a native unit object and turns a raw unit handle into the matching subclass wrapper.
 * fromHandle and fromUnitId read the native object type and dispatch to the angular, area or
 * linear unit wrappers; any other type raises UnsupportedOperationException. Names and
 * abbreviations are fetched from native code on each call and decoded from UTF-8. The native
 * object is destroyed at most once, from the finalizer through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUnit
{
    /**
     * Guards dispose so that nativeDestroy runs at most once per wrapper.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Native object address; the constructor leaves it 0, so it must be set before any getter is
     * used.
     */
    protected long handle;

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates no native object; being protected, it is reachable only from subclasses and this
     * package.
     */
    protected CoreUnit()
    {
    }

    public static CoreUnit fromHandle(long objectHandle)
    {
        CoreUnit result = null;
        // Handle 0 returns null without asking native code for a type.
        if (objectHandle != 0)
        {
            // The type is read from the handle before any wrapper exists, so the switch can pick
            // the subclass; a handle whose type maps to LINEARUNIT, for example, becomes
            // CoreLinearUnit.fromHandle(handle).
            iu type = iu.a(nativeGetObjectType(objectHandle));
            switch (type)
            {
                case ANGULARUNIT:
                    result = CoreAngularUnit.wrap(objectHandle);
                    break;
                case AREAUNIT:
                    result = CoreAreaUnit.fromHandle(objectHandle);
                    break;
                case LINEARUNIT:
                    result = CoreLinearUnit.fromHandle(objectHandle);
                    break;
                default:
                    // Any other type fails here rather than falling back to a plain CoreUnit
                    // wrapper.
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " +
                            type.toString());
            }
        }
        return result;
    }

    public long getHandle()
    {
        long result = handle;
        return result;
    }

    public String getAbbreviation()
    {
        String result = null;
        // A null byte array stays a null string; other bytes are decoded as UTF-8.
        byte[] _resultBytes = nativeGetAbbreviation(this.getHandle());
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

    private static native byte[] nativeGetAbbreviation(long handle);

    public String getDisplayName()
    {
        String result = null;
        byte[] _resultBytes = nativeGetDisplayName(this.getHandle());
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

    private static native byte[] nativeGetDisplayName(long handle);

    public String getName()
    {
        String result = null;
        byte[] _resultBytes = nativeGetName(this.getHandle());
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

    private static native byte[] nativeGetName(long handle);

    public iu getObjectType()
    {
        // Queries the type on every call from the current handle, through the same native call
        // that fromHandle uses for dispatch.
        return iu.a(nativeGetObjectType(this.getHandle()));
    }

    private static native int nativeGetObjectType(long handle);

    public String getPluralDisplayName()
    {
        String result = null;
        byte[] _resultBytes = nativeGetPluralDisplayName(this.getHandle());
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

    private static native byte[] nativeGetPluralDisplayName(long handle);

    public int getUnitId()
    {
        // The id is returned as native code gives it; fromUnitId maps such an id back to a
        // wrapper.
        return nativeGetUnitId(this.getHandle());
    }

    private static native int nativeGetUnitId(long handle);

    public static CoreUnit fromUnitId(int id)
    {
        // If native code returns handle 0 the result is null; otherwise the handle is dispatched
        // by type as in fromHandle.
        return fromHandle(nativeFromUnitId(id));
    }

    private static native long nativeFromUnitId(int id);

    @Override protected void finalize() throws Throwable
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
            // Errors are written to standard error instead of escaping the finalizer.
            System.err.println("Error - exception thrown in finalizer of CoreUnit.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    private void dispose()
    {
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // Setting the handle to 0 marks the wrapper as released for any later getHandle call.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

}
