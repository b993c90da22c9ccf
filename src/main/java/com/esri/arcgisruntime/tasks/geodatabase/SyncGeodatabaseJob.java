package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A geodatabase synchronization job.
 * Retrieve the result after the job completes successfully. The result will be
 * a list of layers and the result of the sync for each layer.
 */
public final class SyncGeodatabaseJob extends Job {

  /**
   * Returns null for a null core job; GeodatabaseSyncTask checks for this before configuring the
   * job.
   */
  public static SyncGeodatabaseJob createFromInternal(
      CoreSyncGeodatabaseJob coreSyncGeodatabaseJob) {
    return coreSyncGeodatabaseJob != null ? new SyncGeodatabaseJob(coreSyncGeodatabaseJob) : null;
  }

  /**
   * Cached list of per-layer outcomes, built on first successful read.
   */
  private List<SyncLayerResult> mResult;
  private final CoreSyncGeodatabaseJob mCoreSyncGeodatabaseJob;

  private SyncGeodatabaseJob(CoreSyncGeodatabaseJob coreSyncGeodatabaseJob) {
    super(coreSyncGeodatabaseJob);
    mCoreSyncGeodatabaseJob = coreSyncGeodatabaseJob;
  }

  /**
   * Retrieves the list of results, each representing a layer in the geodatabase and
   * the outcome of its synchronization.
   *
   * @return the list of results
   */
  @Override
  public List<SyncLayerResult> getResult() {
    // If the core has no results yet, the conversion is tried again on each call until a non-null
    // list is cached.
    if (mResult == null) {
      mResult = ListConverter.toList(mCoreSyncGeodatabaseJob.getResult());
    }

    return mResult;
  }
}
