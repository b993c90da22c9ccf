/*
 * Wraps one native WMTS layer description behind a long handle and exposes its text and list
 * properties read-only. Instances are made through fromHandle, which adopts a handle produced
 * elsewhere, and every getter passes that handle to a static native call. Text arrives as UTF-8
 * bytes and is decoded here, while lists are handed to CoreArray.fromHandle. The native object is
 * released once, by dispose, which the finalizer triggers.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSLayerInfo { 

    /**
     * Native pointer to the wrapped object; zero means there is no object, either because none was
     * set or because dispose already released it.
     */
    protected long handle;
    /**
     * Guards dispose so the native object is destroyed at most once, even if dispose is reached
     * more than once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected static native void nativeDestroy(long handle);

    static {
        // Makes sure the runtime environment is initialized before any native method of this class
        // is invoked.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreWMTSLayerInfo() {
    }

    /**
     * Wraps an existing native handle; returns null for a zero handle.
     */
    public static CoreWMTSLayerInfo fromHandle(long nativeHandle) {
        CoreWMTSLayerInfo ret = null;
        if (nativeHandle != 0) { 
            ret = new CoreWMTSLayerInfo();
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
        // A null byte array from native code yields a null String, not an empty one; getId and
        // getTitle decode the same way.
        byte[] nativeValue = nativeGetDescription(getHandle());
        if (nativeValue != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below only
                // translates the checked exception into the runtime's own exception type.
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    private static native byte[] nativeGetId(long handle);
    
    public String getId() {
        String value = null;
        byte[] nativeValue = nativeGetId(getHandle());
        if (nativeValue != null) {
            try {
                value = new String(nativeValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    private static native long nativeGetImageFormats(long handle);
    
    public CoreArray getImageFormats() {
        // Each call asks native code again and passes the new native handle to
        // CoreArray.fromHandle; getKeywords, getStyles and getTileMatrixSets follow the same
        // pattern.
        return CoreArray.fromHandle(nativeGetImageFormats(getHandle()));
    }

    private static native long nativeGetKeywords(long handle);
    
    public CoreArray getKeywords() {
        return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
    }

    private static native long nativeGetStyles(long handle);
    
    public CoreArray getStyles() {
        return CoreArray.fromHandle(nativeGetStyles(getHandle()));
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

    /**
     * Called by the garbage collector on an object when garbage collection determines that there are no more references to the object.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        }catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSLayerInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // super.finalize runs in finally so the superclass cleanup still happens when dispose
            // throws.
            super.finalize();
        }
        
    }
    
    private void dispose() {
        if(mDisposed.compareAndSet(false, true)){
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes any later getter pass 0 to native code instead of a pointer
            // to a released object.
            handle = 0;
        }
    }
}
