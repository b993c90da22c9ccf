/*
 * Wraps a native utility asset group whose handle comes from native code through fromHandle. Its
 * getters read the group's code, name and asset types, or look up one asset type by name, each by
 * calling native code with the stored handle. Results are wrapped from the handles native code
 * returns. The instance id is cached after its first fetch, and the native object is destroyed
 * once through dispose when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetGroup
    implements HasInstanceId
{
    /**
     * Ensures the native object is destroyed at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private volatile Long mInstanceId;

    protected long handle;

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates no native object, leaving handle 0 until fromHandle assigns one.
     */
    protected CoreUtilityAssetGroup()
    {
    }

    public static CoreUtilityAssetGroup fromHandle(long handle)
    {
        CoreUtilityAssetGroup result = null;
        if (handle != 0)
        {
            result = new CoreUtilityAssetGroup();
            // The constructor leaves handle 0, so this check is false here and nothing is
            // destroyed before the given handle is adopted.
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

    public CoreArray getAssetTypes()
    {
        // The array is fetched from native code anew on each call.
        return CoreArray.fromHandle(nativeGetAssetTypes(getHandle()));
    }

    private static native long nativeGetAssetTypes(long handle);

    public int getCode()
    {
        return nativeGetCode(getHandle());
    }

    private static native int nativeGetCode(long handle);

    @Override public Long getInstanceId()
    {
        // The first call fetches and stores the id; later calls return the stored Long.
        if (mInstanceId == null)
        {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long handle);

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

    public CoreUtilityAssetType getAssetType(String name)
    {
        // The name goes to native code unchanged; if native code returns handle 0,
        // CoreUtilityAssetType.fromHandle turns that into null.
        return CoreUtilityAssetType.fromHandle(nativeGetAssetType(getHandle(), name));
    }

    private static native long nativeGetAssetType(long handle, String name);

    @Override protected void finalize() throws Throwable
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
            // Errors from dispose are reported here rather than thrown out of the finalizer.
            System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetGroup.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    private void dispose()
    {
        // Only the first caller destroys the native object; the handle is then set to 0.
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
