/*
 * Feature table backed by a geodatabase, reusing the native handle and disposal of
 * CoreArcGISFeatureTable. Wrappers come from wrap, which adopts an existing handle, or from a
 * constructor that builds a new native table from another table plus relationship info. The two
 * added methods pass that handle to native calls.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeodatabaseFeatureTable extends com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable {

    /**
     * Returns null for handle 0; otherwise returns a new wrapper holding the given handle.
     */
    public static com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable wrap(long handle) {
        CoreGeodatabaseFeatureTable table = null;
        if (handle != 0) {
            table = new CoreGeodatabaseFeatureTable();
            if (table.handle != 0) {
                nativeDestroy(table.handle);
            }
            table.handle = handle;
        }
        return table;
    }

    private CoreGeodatabaseFeatureTable() {
    }

    public CoreGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable table, CoreRelationshipInfo relationshipInfo) {
        // A null table or null relationship info is sent as handle 0.
        handle = nativeCreateFromTable(table != null ? table.getHandle() : 0, relationshipInfo != null ? relationshipInfo.getHandle() : 0);
    }
    private static native long nativeCreateFromTable(long handle, long relationshipInfoHandle);

    public CoreGeodatabase getGeodatabase() {
        long result = nativeGetGeodatabase(getHandle());
        // Each call wraps the returned handle in a new CoreGeodatabase, so repeated calls give
        // distinct Java objects.
        return com.esri.arcgisruntime.internal.jni.CoreGeodatabase.wrap(result);
    }
    private static native long nativeGetGeodatabase(long handle);

    public boolean hasLocalEditsSince(CoreDateTime when) {
        // A null time is sent as handle 0.
        boolean result = nativeHasLocalEditsSince(getHandle(),when != null ? when.getHandle() : 0);
        return result;
    }
    private static native boolean nativeHasLocalEditsSince(long handle,long when);
}
