/*
 * Turns a raw native handle into a CoreArcGISSublayer subclass instance; the private constructor
 * leaves wrap as the only factory from outside.
 */
package com.esri.arcgisruntime.internal.jni;

public class SublayerHandle extends CoreArcGISSublayer {
    
    // Wraps a native handle; a zero handle yields null.
    public static SublayerHandle wrap(long handle) {
        SublayerHandle toReturn = null;
        if (handle != 0) {
            toReturn = new SublayerHandle();
            // A nonzero handle set by the superclass constructor goes to nativeDestroy before the
            // given handle overwrites it.
            if (toReturn.handle != 0) {
                nativeDestroy(toReturn.handle);
            }
            
            toReturn.handle = handle;
        }
        return toReturn;
    }
    
    private SublayerHandle() {}
}
