/*
 * Wraps a raw native request handle in a CoreRequest subclass; the private constructor leaves wrap
 * as the only way to build one from outside.
 */
package com.esri.arcgisruntime.internal.jni;

public class RequestHandle2 extends CoreRequest {
    
    // Wraps a native handle; a zero handle yields null.
    public static RequestHandle2 wrap(long handle) {
        RequestHandle2 toReturn = null;
        if (handle != 0) {
            toReturn = new RequestHandle2();
            // Any nonzero handle set by the superclass constructor is passed to nativeDestroy
            // before the given handle replaces it.
            if (toReturn.handle != 0) {
                nativeDestroy(toReturn.handle);
            }
            
            toReturn.handle = handle;
        }
        return toReturn;
    }
    
    private RequestHandle2() {}
}
