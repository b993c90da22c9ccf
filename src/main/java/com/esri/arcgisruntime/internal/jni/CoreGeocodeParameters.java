/*
 * Holds geocoding options in a native object and exposes them as Java getters and setters. The
 * constructor creates the native object and stores its handle. Each accessor passes that handle to
 * a static native method, so this wrapper keeps no Java copy of any option. Strings come back as
 * UTF-8 bytes and are decoded here. Object-valued options come back as handles that are turned
 * into wrapper objects. The native object is released only through the finalizer, once the garbage
 * collector reclaims this wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeocodeParameters {
    /**
     * Set by dispose so the native object is destroyed at most one time, even if dispose were
     * reached twice or from two threads.
     */
    private final AtomicBoolean mDisposed;
    /**
     * Pointer to the native parameters object, passed to every native call; it becomes 0 after
     * disposal.
     */
    protected long handle;

    public long getHandle() {
        return handle;
    }

    public CoreGeocodeParameters() {
        mDisposed = new AtomicBoolean(false);
        // The wrapper owns this handle from here on; dispose releases it when the object is
        // finalized.
        handle = nativeCreate();
    }

    static {
        // Runs once when the class is initialized, before the constructor or any native method of
        // this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native long nativeCreate();

    public CoreVector getCategories() {
        // Categories have no setter; only the native vector handle is returned, wrapped by
        // CoreVector.
        long result = nativeGetCategories(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(result);
    }
    private static native long nativeGetCategories(long handle);

    public String getCountryCode() {
        String result;
        byte[] rawResult = nativeGetCountryCode(getHandle());
        try {
            // The native side returns UTF-8 bytes or null; null is passed through as a null string
            // rather than an empty one.
            result = rawResult != null ? new String(rawResult, "UTF-8") : null;
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, the checked exception is rethrown as an unchecked ArcGISRuntimeException
            // carrying COMMONUSERDEFINEDFAILURE.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        return result;
    }
    public void setCountryCode(String value) {
        // The Java String is handed to the native side as is; only the getter does its own UTF-8
        // decoding.
        nativeSetCountryCode(getHandle(), value);
    }
    private static native byte[] nativeGetCountryCode(long handle);
    private static native void nativeSetCountryCode(long handle, String value);

    public boolean isForStorage() {
        boolean result = nativeGetForStorage(getHandle());
        return result;
    }
    public void setForStorage(boolean value) {
        nativeSetForStorage(getHandle(), value);
    }
    private static native boolean nativeGetForStorage(long handle);
    private static native void nativeSetForStorage(long handle, boolean value);

    public int getMaxResults() {
        int result = nativeGetMaxResults(getHandle());
        return result;
    }
    public void setMaxResults(int value) {
        nativeSetMaxResults(getHandle(), value);
    }
    private static native int nativeGetMaxResults(long handle);
    private static native void nativeSetMaxResults(long handle, int value);

    public double getMinScore() {
        double result = nativeGetMinScore(getHandle());
        return result;
    }
    public void setMinScore(double value) {
        nativeSetMinScore(getHandle(), value);
    }
    private static native double nativeGetMinScore(long handle);
    private static native void nativeSetMinScore(long handle, double value);

    public String getOutputLanguageCode() {
        String result;
        byte[] rawResult = nativeGetOutputLanguageCode(getHandle());
        try {
            result = rawResult != null ? new String(rawResult, "UTF-8") : null;
        }
        catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        return result;
    }
    public void setOutputLanguageCode(String value) {
        nativeSetOutputLanguageCode(getHandle(), value);
    }
    private static native byte[] nativeGetOutputLanguageCode(long handle);
    private static native void nativeSetOutputLanguageCode(long handle, String value);

    public CoreSpatialReference getOutputSpatialReference() {
        long result = nativeGetOutputSpatialReference(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(result);
    }
    public void setOutputSpatialReference(CoreSpatialReference value) {
        // A null spatial reference is sent as handle 0 in place of an object; the same rule holds
        // for the preferred search location and search area setters.
        nativeSetOutputSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
    }
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native void nativeSetOutputSpatialReference(long handle, long value);

    public CorePoint getPreferredSearchLocation() {
        long result = nativeGetPreferredSearchLocation(getHandle());
        return com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle20(result);
    }
    public void setPreferredSearchLocation(CorePoint value) {
        nativeSetPreferredSearchLocation(getHandle(), value != null ? value.getHandle() : 0);
    }
    private static native long nativeGetPreferredSearchLocation(long handle);
    private static native void nativeSetPreferredSearchLocation(long handle, long value);

    public CoreVector getResultAttributeNames() {
        long result = nativeGetResultAttributeNames(getHandle());
        // Like categories, result attribute names have no setter and come back as a CoreVector
        // over a native handle.
        return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(result);
    }
    private static native long nativeGetResultAttributeNames(long handle);

    public CoreGeometry getSearchArea() {
        long result = nativeGetSearchArea(getHandle());
        return com.esri.arcgisruntime.internal.jni.CoreGeometry.fromHandle(result);
    }
    public void setSearchArea(CoreGeometry value) {
        nativeSetSearchArea(getHandle(), value != null ? value.getHandle() : 0);
    }
    private static native long nativeGetSearchArea(long handle);
    private static native void nativeSetSearchArea(long handle, long value);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are printed instead of thrown, and super.finalize still runs
            // in the finally block.
            dispose();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeocodeParameters.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    private void dispose() {
        // If the object has already been disposed, then don't try to dispose again.
        if (mDisposed.compareAndSet(false, true)) {
            // If the handle is 0 the object doesn't need to be disposed;
            // if it's not 0, the handle needs to be destroyed.
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle means any later accessor call passes 0 to the native side instead
            // of a destroyed pointer.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);
}
