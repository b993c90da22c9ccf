/*
 * Wraps a native grid object that this class creates itself, and reads or writes its label unit,
 * which crosses to native code as an int converted with iq.a and value.a().
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUSNGGrid
    extends CoreGrid
{
    public CoreUSNGGrid()
    {
        handle = nativeCreate();
    }

    private static native long nativeCreate();

    public iq getLabelUnit()
    {
        return iq.a(nativeGetLabelUnit(getHandle()));
    }

    private static native int nativeGetLabelUnit(long handle);

    public void setLabelUnit(iq value)
    {
        // The value must not be null, because value.a() is called before anything reaches native
        // code.
        nativeSetLabelUnit(getHandle(), value.a());
    }

    private static native void nativeSetLabelUnit(long handle, int value);
}
