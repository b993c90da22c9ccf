/*
 * Wraps one native feature-type handle, held in field a, and exposes its domains, id, name and
 * templates. Each getter passes that handle to a native call and wraps the returned handle in a
 * CoreDictionary, CoreElement or CoreArray, or decodes returned bytes as UTF-8. fromHandle returns
 * null for a zero handle. Otherwise the new object takes the handle, and the finalizer releases it
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureType {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long a;

    /**
     * Set on the first dispose, so a second call skips nativeDestroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureType() { }

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetDomains(long handle);
    private static native long nativeGetId(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetTemplates(long handle);

    public static CoreFeatureType fromHandle(long handle) {
        if (handle != 0) {
            CoreFeatureType obj = new CoreFeatureType();
            if (obj.a != 0) {
                CoreFeatureType.nativeDestroy(obj.a);
            }
            obj.a = handle;
            return obj;
        } else {
            return null;
        }
    }

    public long getHandle() {
        return a;
    }

    /**
     * The domains of the feature type.
     * 
     * @return Dictionary of the feature type's domains.
     */
    public CoreDictionary getDomains() {
        return CoreDictionary.fromHandle(nativeGetDomains(getHandle()));
    }

    /**
     * The type identifier of the feature type.
     * 
     * @return The feature type's id.
     */
    public CoreElement getId() {
        return CoreElement.fromHandle(nativeGetId(getHandle()));
    }

    /**
     * The feature type's name.
     * 
     * @return The feature type's name.
     */
    public String getName() {
        try {
            byte[] rtnBytes = nativeGetName(getHandle());
            // A null array from the native side is returned as null, not as an empty string.
            return rtnBytes == null ? null : new String(rtnBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this wrap into a runtime
            // exception is not expected to run.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    /**
     * The available feature templates.
     * 
     * @return An array of feature templates.
     */
    public CoreArray getTemplates() {
        return CoreArray.fromHandle(nativeGetTemplates(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureType.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * After the single nativeDestroy, a is set to 0, so getHandle then reports no handle.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            a = 0;
        }
    }

}
