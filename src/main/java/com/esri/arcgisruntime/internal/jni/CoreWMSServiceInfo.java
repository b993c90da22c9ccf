/*
 * Gives read-only Java access to a native WMS service info object reached through a long handle.
 * Instances come from fromNativeHandle, which wraps a non-zero handle or returns null for 0.
 * Getters pass the handle to static native methods and either decode UTF-8 bytes into strings or
 * wrap returned handles as CoreArray or CoreVector. The wrapper owns its handle and frees it once,
 * when it is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSServiceInfo {
    static {
        // Initializes the runtime when the class loads, before any native call can run.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native handle owned by this wrapper; set to 0 by dispose.
     */
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected, so code outside the package and its subclasses obtains instances through
     * fromNativeHandle.
     */
    protected CoreWMSServiceInfo() {
    }

    /**
     * A 0 handle gives null instead of a wrapper, which lets CoreWMSService.getServiceInfo return
     * null when there is no info. A non-zero handle becomes owned by the new object and is
     * destroyed when that object is finalized.
     */
    public static CoreWMSServiceInfo fromNativeHandle(long handle) {
        CoreWMSServiceInfo newObject = null;
        if (handle != 0) {
            newObject = new CoreWMSServiceInfo();
            if (newObject.nativeHandle != 0) {
                nativeDestroy(newObject.nativeHandle);
            }
            newObject.nativeHandle = handle;
        }
        return newObject;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public String getDescription() {
        // Null bytes from the native side become null; otherwise the bytes are decoded as UTF-8.
        byte[] nativeBytes = nativeGetDescription(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public CoreArray getImageFormats() {
        // Wraps the returned native handle through CoreArray.fromHandle; getKeywords below works
        // the same way.
        return CoreArray.fromHandle(nativeGetImageFormats(this.getNativeHandle()));
    }

    public CoreArray getKeywords() {
        return CoreArray.fromHandle(nativeGetKeywords(this.getNativeHandle()));
    }

    public CoreVector getLayerInfos() {
        // Layer infos come back wrapped as a CoreVector rather than a CoreArray.
        return CoreVector.fromHandle(nativeGetLayerInfos(this.getNativeHandle()));
    }

    public String getName() {
        // Decoded like getDescription: null stays null, bytes are read as UTF-8.
        byte[] nativeBytes = nativeGetName(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    public String getTitle() {
        // Same decoding as getName and getDescription.
        byte[] nativeBytes = nativeGetTitle(this.getNativeHandle());
        String jByteString = null;
        if (nativeBytes != null) {
            try {
                jByteString = new String(nativeBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
            }
        }
        return jByteString;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSServiceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first caller reach nativeDestroy, so the native object is
        // freed at most once.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    protected native static void nativeDestroy(long nativeHandle);

    private native static byte[] nativeGetDescription(long nativeHandle);

    private native static long nativeGetImageFormats(long nativeHandle);

    private native static long nativeGetKeywords(long nativeHandle);

    private native static long nativeGetLayerInfos(long nativeHandle);

    private native static byte[] nativeGetName(long nativeHandle);

    private native static byte[] nativeGetTitle(long nativeHandle);
}
