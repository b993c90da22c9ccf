/*
 * Wraps a native utility network element adopted from a handle. Getters return its asset group,
 * asset type, global id, network source, object id and terminal, each by calling native code with
 * the stored handle and wrapping the returned handle. The fraction along an edge is the one value
 * this wrapper can also set. The native object is destroyed at most once, from the finalizer
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityElement
{
    /**
     * Guards dispose so the native object is destroyed only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long handle;

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates no native object; fromHandle supplies the handle.
     */
    protected CoreUtilityElement()
    {
    }

    public static CoreUtilityElement fromHandle(long handle)
    {
        CoreUtilityElement result = null;
        // Handle 0 returns null.
        if (handle != 0)
        {
            result = new CoreUtilityElement();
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

    public CoreUtilityAssetGroup getAssetGroup()
    {
        // The group is wrapped anew on each call, and handle 0 from native code gives null.
        return CoreUtilityAssetGroup.fromHandle(nativeGetAssetGroup(getHandle()));
    }

    private static native long nativeGetAssetGroup(long handle);

    public CoreUtilityAssetType getAssetType()
    {
        return CoreUtilityAssetType.fromHandle(nativeGetAssetType(getHandle()));
    }

    private static native long nativeGetAssetType(long handle);

    public double getFractionAlongEdge()
    {
        // Returned as native code reports it; no range is enforced on the Java side.
        return nativeGetFractionAlongEdge(this.getHandle());
    }

    private static native double nativeGetFractionAlongEdge(long handle);

    public void setFractionAlongEdge(double value)
    {
        // The value is passed to native code without any check here.
        nativeSetFractionAlongEdge(this.getHandle(), value);
    }

    private static native void nativeSetFractionAlongEdge(long handle, double value);

    public CoreGUID getGlobalId()
    {
        // Wrapped with CoreGUID.fromPointer rather than fromHandle, from the value native code
        // returns.
        return CoreGUID.fromPointer(nativeGetGlobalId(getHandle()));
    }

    private static native long nativeGetGlobalId(long handle);

    public CoreUtilityNetworkSource getNetworkSource()
    {
        return CoreUtilityNetworkSource.fromHandle(nativeGetNetworkSource(getHandle()));
    }

    private static native long nativeGetNetworkSource(long handle);

    public long getObjectId()
    {
        // A long, read from native code on each call.
        return nativeGetObjectId(getHandle());
    }

    private static native long nativeGetObjectId(long handle);

    public CoreUtilityTerminal getTerminal()
    {
        return CoreUtilityTerminal.fromHandle(nativeGetTerminal(getHandle()));
    }

    private static native long nativeGetTerminal(long handle);

    @Override protected void finalize() throws Throwable
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityElement.\n" + e.getMessage());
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
