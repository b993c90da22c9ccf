/*
 * Wraps a native utility category whose handle is adopted through fromHandle, and reads its name
 * from native code as UTF-8 bytes on each call. The native object is destroyed at most once, from
 * the finalizer through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityCategory
{
    /**
     * Makes dispose destroy the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long handle;

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates no native object; handle stays 0 until fromHandle assigns one.
     */
    protected CoreUtilityCategory()
    {
    }

    public static CoreUtilityCategory fromHandle(long handle)
    {
        CoreUtilityCategory result = null;
        // Handle 0 yields null; any other handle is taken over by the new wrapper.
        if (handle != 0)
        {
            result = new CoreUtilityCategory();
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

    public String getName()
    {
        String result = null;
        // A null byte array gives a null name; other bytes are decoded as UTF-8.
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

    @Override protected void finalize() throws Throwable
    {
        try
        {
            // Exceptions from dispose are printed to standard error, and super.finalize still
            // runs.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityCategory.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    private void dispose()
    {
        // Only the first caller reaches nativeDestroy; the handle is then set to 0.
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
