package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ay;

/**
 * Bridges the core callback interface to a sync task, forwarding the index and element unchanged
 * to the task.
 */
class OfflineMapSyncTaskAdapter implements ay {

    private final OfflineMapSyncTask task;

    public OfflineMapSyncTaskAdapter(OfflineMapSyncTask task)
    {
        this.task = task;
    }

    @Override
    public void a(long idx, CoreElement reason) {
        task.a(idx, reason);
    }
}
