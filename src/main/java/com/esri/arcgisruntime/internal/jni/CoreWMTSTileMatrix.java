/*
 * Wraps one native WMTS tile matrix, exposing its identifier and scale denominator; instances
 * adopt existing handles via fromHandle and free them once through dispose when the finalizer
 * runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSTileMatrix { 

    /**
     * Native pointer; zero means empty or already released.
     */
    protected long handle;
    /**
     * Ensures dispose destroys the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected static native void nativeDestroy(long handle);

    static {
        // Initializes the runtime before native methods run.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreWMTSTileMatrix() {
    }

    /**
     * Wraps an existing native handle; returns null for a zero handle.
     */
    public static CoreWMTSTileMatrix fromHandle(long nativeHandle) {
        CoreWMTSTileMatrix ret = null;
        if (nativeHandle != 0) { 
            ret = new CoreWMTSTileMatrix();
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

    private static native byte[] nativeGetId(long handle);
    
    public String getId() {
        String value = null;
        // A null byte array becomes a null id; otherwise the bytes are decoded as UTF-8.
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

    private static native double nativeGetScaleDenominator(long handle);
    
    /**
     * Returns the native double directly; unlike the String getters there is no null case, and the
     * value is read anew on each call.
     */
    public double getScaleDenominator() {
        return nativeGetScaleDenominator(getHandle());
    }

    /**
     * Called by the garbage collector on an object when garbage collection determines that there are no more references to the object.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        }catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrix.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs in finally so it happens even if dispose throws.
            super.finalize();
        }
        
    }
    
    private void dispose() {
        // compareAndSet lets only the first call through, so nativeDestroy cannot run twice.
        if(mDisposed.compareAndSet(false, true)){
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }
}
