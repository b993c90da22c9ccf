/*
 * Extends CoreJob with accessors for the sub-jobs, portal items and result of an offline map sync.
 * Each is read from the native job on demand and wrapped on the Java side. Instances come only
 * from fromHandle, since the constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreOfflineMapSyncJob extends CoreJob {

    // creates a new instance from the handle.
    public static CoreOfflineMapSyncJob fromHandle(long handle) {
        CoreOfflineMapSyncJob o = null;
        // A zero handle returns null instead of a wrapper.
        if (handle != 0) {
            o = new CoreOfflineMapSyncJob();
            if (o.handle != 0) {
                nativeDestroy(o.handle);
            }
            o.handle = handle;
        }
        return o;
    }

    private CoreOfflineMapSyncJob() {
    }

    public CoreArrayObservable getJobs() {
        // Jobs and portal items are returned as observable arrays wrapped from the handle native
        // code returns.
        return CoreArrayObservable.fromObservableHandle(nativeGetJobs(getHandle()));
    }

    public CoreArrayObservable getPortalItems() {
        return CoreArrayObservable.fromObservableHandle(nativeGetPortalItems(getHandle()));
    }

    public CoreOfflineMapSyncResult getResult() {
        // The result is wrapped fresh on each call; nothing is cached.
        return CoreOfflineMapSyncResult.fromHandle(nativeGetResult(getHandle()));
    }

    private static native long nativeGetJobs(long nativeHandle);

    private static native long nativeGetPortalItems(long nativeHandle);

    private static native long nativeGetResult(long nativeHandle);

}
