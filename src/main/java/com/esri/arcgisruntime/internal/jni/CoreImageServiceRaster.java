package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Defines an image service raster.
 */
public class CoreImageServiceRaster extends CoreRaster {

    /**
     * Wraps an existing native handle without creating a new peer; a zero handle yields null
     * rather than an empty wrapper.
     */
    public static CoreImageServiceRaster fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreImageServiceRaster instance = new CoreImageServiceRaster();
        // If it is already associated with a native peer, delete the existing one.
        if (instance.nativeHandle != 0) {
            // The private constructor never assigns a pointer, so this branch does not run here;
            // the new instance always starts at zero.
            nativeDestroy(instance.nativeHandle);
        }
        // Associate the instance with the given nativePointer.
        instance.nativeHandle = nativePointer;
        return instance;
    }

    /**
     * Used only by fromHandle, which assigns the pointer right after construction.
     */
    private CoreImageServiceRaster() {
    }

    private static native long nativeCreateWithURL(String url);
    /**
     * Creates an image service raster using a URL.
     */
    public CoreImageServiceRaster(String url) {
        super();

        // The URL goes to native code as given; a null url is not checked on the Java side.
        nativeHandle = nativeCreateWithURL(url);
    }

    private static native byte[] nativeGetURL(long nativePtr);
    /**
     * Return the URL for the image service.
     */
    public String getUrl() {
        long nativePtr = getNativeHandle();
        byte[] value = nativeGetURL(nativePtr);
        try {
            // Native code returns the URL as UTF-8 bytes; a null array means no URL and becomes a
            // null string.
            return value != null ? new String(value, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this wrap into a runtime exception is not
            // expected to happen.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native long nativeGetRenderingRule(long nativePtr);
    /**
     * Returns the rendering rule associated with the image service raster.
     */
    public CoreRenderingRule getRenderingRule() {
        long nativePtr = getNativeHandle();
        long value = nativeGetRenderingRule(nativePtr);
        // A zero handle from native code means no rendering rule and comes back as null.
        return CoreRenderingRule.fromHandle(value);
    }

    private static native void nativeSetRenderingRule(long nativePtr, long value);
    /**
     * Sets the rendering rule associated with the image service raster.
     */
    public void setRenderingRule(CoreRenderingRule value) {
        long nativePtr = getNativeHandle();
        // Passing null sends a zero handle, which clears the rendering rule on the native side.
        nativeSetRenderingRule(nativePtr, value != null ? value.getHandle() : 0);
    }

    private static native long nativeGetServiceInfo(long nativePtr);
    /**
     * Returns the full metadata properties of the image service.
     */
    public CoreArcGISImageServiceInfo getServiceInfo() {
        long nativePtr = getNativeHandle();
        long value = nativeGetServiceInfo(nativePtr);
        // Returns null when native code reports no service info handle.
        return CoreArcGISImageServiceInfo.fromHandle(value);
    }
}
