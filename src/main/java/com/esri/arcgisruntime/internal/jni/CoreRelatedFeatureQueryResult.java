/*
 * Read-only wrapper over a native related-feature query result: each getter passes the handle to a
 * native method and wraps what comes back, such as the feature, its fields, the related table, the
 * relationship info and an iterator over the related features. The constructor is protected and
 * creates nothing, so outside subclasses, instances come from wrapHandle. The native result is
 * destroyed once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Result of a related feature query: the feature, its related table, relationship info
 * and an iterator over the related features.
 */
public class CoreRelatedFeatureQueryResult {
    /**
     * Makes dispose run its destroy step at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected CoreRelatedFeatureQueryResult() {
        //nothing to do here
    }

    protected long nativeHandle;

    /**
     * Returns null for handle 0; otherwise the new instance adopts the handle and destroys it on
     * finalization.
     */
    public static CoreRelatedFeatureQueryResult wrapHandle(long handle) {
        CoreRelatedFeatureQueryResult instance = null;
        if (handle != 0) {
            instance = new CoreRelatedFeatureQueryResult();
            if (instance.nativeHandle != 0) {
                CoreRelatedFeatureQueryResult.nativeDestroy(instance.nativeHandle);
            }
            instance.nativeHandle = handle;
        }
        return instance;
    }

    protected static native void nativeDestroy(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    private static native long nativeGetFeature(long nativeHandle);

    public CoreArcGISFeature getFeature() {
        // The feature wrapper is built with CoreArcGISFeature.fromNative from the returned handle.
        return CoreArcGISFeature.fromNative(nativeGetFeature(getNativeHandle()));
    }

    private static native long nativeGetFields(long nativeHandle);

    public CoreArray getFields() {
        return CoreArray.fromHandle(nativeGetFields(getNativeHandle()));
    }

    private static native int nativeGetGeometryType(long nativeHandle);

    public GeometryType2 getGeometryType() {
        return GeometryType2.fromValue(nativeGetGeometryType(getNativeHandle()));
    }

    private static native boolean nativeGetIsTransferLimitExceeded(long nativeHandle);

    public boolean isTransferLimitExceeded() {
        return nativeGetIsTransferLimitExceeded(getNativeHandle());
    }

    private static native long nativeGetRelatedTable(long nativeHandle);

    public CoreArcGISFeatureTable getRelatedTable() {
        // createFromHandle returns a general table wrapper that is cast here, so the cast throws
        // ClassCastException if the native table maps to a wrapper that is not a
        // CoreArcGISFeatureTable.
        return (CoreArcGISFeatureTable) CoreArcGISFeatureTable.createFromHandle(nativeGetRelatedTable(getNativeHandle()));
    }

    private static native long nativeGetRelationshipInfo(long nativeHandle);

    public CoreRelationshipInfo getRelationshipInfo() {
        return CoreRelationshipInfo.fromHandle(nativeGetRelationshipInfo(getNativeHandle()));
    }

    private static native long nativeGetSpatialReference(long nativeHandle);

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getNativeHandle()));
    }

    private static native long nativeIterator(long nativeHandle);

    /**
     * Each call asks native code for an iterator over the related features and wraps it with
     * CoreIterator.fromHandle.
     */
    public CoreIterator iterator() {
        return CoreIterator.fromHandle(nativeIterator(getNativeHandle()));
    }

    /**
     * Exceptions from dispose are printed rather than thrown, and super.finalize always runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRelatedFeatureQueryResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * A second call is a no-op, and the zeroed handle means getters called after disposal pass 0
     * to native code.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }
}
