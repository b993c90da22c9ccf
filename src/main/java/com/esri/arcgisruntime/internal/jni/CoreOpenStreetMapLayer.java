/*
 * Makes a native OpenStreetMap layer on construction, or wraps an existing one, and inherits all
 * other behaviour from CoreWebTiledLayer.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreOpenStreetMapLayer extends CoreWebTiledLayer {
    // Wraps an existing native handle; returns null for a zero handle.
    public static CoreOpenStreetMapLayer fromHandle(long nativeHandle) {
        CoreOpenStreetMapLayer result = null;
        if (nativeHandle != 0) {
            result = new CoreOpenStreetMapLayer();
            // Here the public constructor has already created a native layer, so that layer is
            // destroyed before the given handle replaces it.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = nativeHandle;
        }
        return result;
    }

    public CoreOpenStreetMapLayer() {
        this.handle = nativeCreate();
    }

    private static native long nativeCreate();
}
