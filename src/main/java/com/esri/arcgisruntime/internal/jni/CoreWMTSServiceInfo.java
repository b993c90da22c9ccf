/*
 * Wraps the native description of a whole WMTS service, as returned by
 * CoreWMTSService.getServiceInfo, and exposes its text fields and lists read-only. Strings are
 * decoded from UTF-8 byte arrays and lists are wrapped via CoreArray.fromHandle, each fetched from
 * native code on every call. The native object is freed once through dispose when the finalizer
 * runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSServiceInfo { 

    /**
     * Native pointer; zero when the wrapper holds nothing or has been disposed.
     */
    protected long handle;
    /**
     * Flipped by dispose with compareAndSet so nativeDestroy runs at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected static native void nativeDestroy(long handle);

    static {
        // Initializes the runtime before any native method here can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreWMTSServiceInfo() {
    }

    /**
     * Wraps an existing native handle; returns null for a zero handle.
     */
    public static CoreWMTSServiceInfo fromHandle(long nativeHandle) {
        // CoreWMTSService.getServiceInfo passes the native result straight in, so it returns null
        // whenever native code reports a zero handle.
        CoreWMTSServiceInfo ret = null;
        if (nativeHandle != 0) { 
            ret = new CoreWMTSServiceInfo();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = nativeHandle;
        }
        return ret;
    }

    public long getHandle() {
        return handle;
    }

    private static native byte[] nativeGetDescription(long handle);
    
    public String getDescription() {
        String value = null;
        // Null bytes from native code map to a null String; getTitle and getVersion decode in the
        // same way.
        byte[] nativeValue = nativeGetDescription(getHandle());
        if (nativeValue != null) {
            try {
                // UTF-8 support is mandatory in Java, so the catch only adapts the checked
                // exception to ArcGISRuntimeException.
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    private static native long nativeGetKeywords(long handle);
    
    public CoreArray getKeywords() {
        return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
    }

    private static native long nativeGetLayerInfos(long handle);
    
    public CoreArray getLayerInfos() {
        // Each call fetches a fresh native array handle; nothing is cached in this wrapper.
        return CoreArray.fromHandle(nativeGetLayerInfos(getHandle()));
    }

    private static native long nativeGetTileMatrixSets(long handle);
    
    public CoreArray getTileMatrixSets() {
        return CoreArray.fromHandle(nativeGetTileMatrixSets(getHandle()));
    }

    private static native byte[] nativeGetTitle(long handle);
    
    public String getTitle() {
        String value = null;
        byte[] nativeValue = nativeGetTitle(getHandle());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    private static native byte[] nativeGetVersion(long handle);
    
    public String getVersion() {
        String value = null;
        byte[] nativeValue = nativeGetVersion(getHandle());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    /**
     * Called by the garbage collector on an object when garbage collection determines that there are no more references to the object.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        }catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSServiceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // finally makes sure the superclass finalizer runs even when dispose throws.
            super.finalize();
        }
        
    }
    
    private void dispose() {
        // Only the first caller to flip the flag destroys the native object; later calls do
        // nothing.
        if(mDisposed.compareAndSet(false, true)){
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes later getters pass 0 to native code rather than a released
            // pointer.
            handle = 0;
        }
    }
}
