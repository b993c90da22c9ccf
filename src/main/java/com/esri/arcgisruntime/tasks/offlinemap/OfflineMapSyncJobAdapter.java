/*
 * Forwards each element-update notification to the held OfflineMapSyncJob's onPortalItemAdded,
 * passing the index and element through unchanged.
 */
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;

class OfflineMapSyncJobAdapter implements ElementUpdateListener {

    private final OfflineMapSyncJob job;

    public OfflineMapSyncJobAdapter(OfflineMapSyncJob job)
    {
        this.job = job;
    }

    @Override
    public void onElementUpdated(long idx, CoreElement reason) {
        job.onPortalItemAdded(idx, reason);
    }
}
