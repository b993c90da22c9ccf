package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ay;

/**
 * Bridges the core callback interface to a sync job, forwarding the index and element unchanged.
 */
class OfflineMapSyncJobAdapter implements ay {

    private final OfflineMapSyncJob job;

    public OfflineMapSyncJobAdapter(OfflineMapSyncJob job)
    {
        this.job = job;
    }

    @Override
    public void a(long idx, CoreElement reason) {
        job.a(idx, reason);
    }
}
