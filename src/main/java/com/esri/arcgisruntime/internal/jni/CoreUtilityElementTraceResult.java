/*
 * Adopts a native element trace result handle and returns its elements as a CoreArray; handle 0
 * gives null.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityElementTraceResult
    extends CoreUtilityTraceResult
{
    public static CoreUtilityElementTraceResult fromHandle(long handle)
    {
        CoreUtilityElementTraceResult result = null;
        if (handle != 0)
        {
            result = new CoreUtilityElementTraceResult();
            // If the object built by the constructor already holds a handle, it is released before
            // the given one is adopted.
            if (result.handle != 0)
            {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    /**
     * Private, so fromHandle inside this class is the only way to obtain an instance.
     */
    private CoreUtilityElementTraceResult()
    {
    }

    public CoreArray getElements()
    {
        // The elements array is fetched from native code on each call.
        return CoreArray.fromHandle(nativeGetElements(getHandle()));
    }

    private static native long nativeGetElements(long handle);
}
