/*
 * Forwards each element-update notification to the held OfflineMapSyncTask's onPortalItemAdded,
 * passing the index and element through unchanged.
 */
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;

class OfflineMapSyncTaskAdapter implements ElementUpdateListener {

    private final OfflineMapSyncTask task;

    public OfflineMapSyncTaskAdapter(OfflineMapSyncTask task)
    {
        this.task = task;
    }

    @Override
    public void onElementUpdated(long idx, CoreElement reason) {
        task.onPortalItemAdded(idx, reason);
    }
}
