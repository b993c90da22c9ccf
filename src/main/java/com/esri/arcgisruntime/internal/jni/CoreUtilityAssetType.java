/*
 * Wraps a native utility asset type adopted through fromHandle, and answers each query by calling
 * native code with the stored handle. Its role, categories, code, scale, name and terminal
 * configuration are read this way, with the role arriving as an int that ja.a converts. The
 * instance id is fetched once and cached. The native object is destroyed at most once, from the
 * finalizer through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetType
    implements HasInstanceId
{
    /**
     * Ensures nativeDestroy runs only on the first dispose call.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private volatile Long mInstanceId;

    protected long handle;

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates no native object, so a new instance holds handle 0 until fromHandle sets it.
     */
    protected CoreUtilityAssetType()
    {
    }

    public static CoreUtilityAssetType fromHandle(long handle)
    {
        CoreUtilityAssetType result = null;
        // Handle 0 gives null rather than a wrapper.
        if (handle != 0)
        {
            result = new CoreUtilityAssetType();
            // The constructor leaves handle 0, so nothing is destroyed before the given handle is
            // adopted.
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

    public ja getAssociationRole()
    {
        // The role comes from native code as an int and is passed to ja.a on every call, with no
        // caching.
        return ja.a(nativeGetAssociationRole(this.getHandle()));
    }

    private static native int nativeGetAssociationRole(long handle);

    public CoreArray getCategories()
    {
        return CoreArray.fromHandle(nativeGetCategories(getHandle()));
    }

    private static native long nativeGetCategories(long handle);

    public int getCode()
    {
        return nativeGetCode(getHandle());
    }

    private static native int nativeGetCode(long handle);

    public double getContainerViewScale()
    {
        // The scale is returned as native code reports it, with no conversion or range check here.
        return nativeGetContainerViewScale(this.getHandle());
    }

    private static native double nativeGetContainerViewScale(long handle);

    @Override public Long getInstanceId()
    {
        // The first call stores the id; later calls reuse it without a native call.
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

    public CoreUtilityTerminalConfiguration getTerminalConfiguration()
    {
        // Each call wraps the handle native code returns at that moment.
        return CoreUtilityTerminalConfiguration.fromHandle(
                nativeGetTerminalConfiguration(getHandle()));
    }

    private static native long nativeGetTerminalConfiguration(long handle);

    @Override protected void finalize() throws Throwable
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetType.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    private void dispose()
    {
        // compareAndSet admits only the first caller; the handle is then set to 0.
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
