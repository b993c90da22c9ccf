/*
 * Creates a native grid object and keeps its handle for the CoreGrid base.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUTMGrid
    extends CoreGrid
{
    public CoreUTMGrid()
    {
        handle = nativeCreate();
    }

    private static native long nativeCreate();
}
