package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Defines a layer to support scene integrated mesh.
 */
public class CoreIntegratedMeshLayer extends CoreLayer {

    /**
     * Wraps a native layer handle; zero yields null.
     */
    public static CoreIntegratedMeshLayer fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreIntegratedMeshLayer instance = new CoreIntegratedMeshLayer();
        // If it is already associated with a native peer, delete the existing one.
        if (instance.handle != 0) {
            // The private constructor leaves the pointer at zero, so this branch does not run
            // here.
            nativeDestroy(instance.handle);
        }
        // Associate the instance with the given nativePointer.
        instance.handle = nativePointer;
        return instance;
    }

    /**
     * Used only by fromHandle, which assigns the pointer right after construction.
     */
    private CoreIntegratedMeshLayer() {
    }

    private static native long nativeCreateWithItem(long itemNativePtr);
    /**
     * Creates a new integrated mesh layer with a given portal item.
     */
    public CoreIntegratedMeshLayer(CoreItem item) {
        super();

        // The item is passed by its native pointer; null is sent as zero.
        handle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    private static native long nativeCreateWithURI(String uri);
    /**
     * Creates a new integrated mesh layer with a given URI.
     */
    public CoreIntegratedMeshLayer(String uri) {
        super();

        // The URI goes to native code unchanged; null is not checked on the Java side.
        handle = nativeCreateWithURI(uri);
    }

    private static native byte[] nativeGetURI(long nativePtr);
    /**
     * The location of the URI representing the integrated mesh layer.
     */
    public String getUri() {
        long nativePtr = getHandle();
        byte[] value = nativeGetURI(nativePtr);
        try {
            // The URI comes back as UTF-8 bytes; null maps to a null string.
            return value != null ? new String(value, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native double nativeGetAltitudeOffset(long nativePtr);
    /**
     * Gets the altitude offset of the integrated mesh layer.
     */
    public double getAltitudeOffset() {
        long nativePtr = getHandle();
        return nativeGetAltitudeOffset(nativePtr);
    }

    private static native void nativeSetAltitudeOffset(long nativePtr, double value);
    /**
     * Sets the altitude offset of the integrated mesh layer.
     */
    public void setAltitudeOffset(double value) {
        long nativePtr = getHandle();
        // The offset is passed straight through to native code with no range check on the Java
        // side.
        nativeSetAltitudeOffset(nativePtr, value);
    }
}
