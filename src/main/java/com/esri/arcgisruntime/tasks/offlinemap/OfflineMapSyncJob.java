package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;

/**
 * Represents an offline map synchronization job. Subjobs and portal items are collected as they are added
 * once this job has started.
 */
public final class OfflineMapSyncJob extends Job {

  /**
   * Result wrapper built on first request after completion and then reused.
   */
  private OfflineMapSyncResult mResult;

  private final CoreOfflineMapSyncJob mCoreOfflineMapSyncJob;
  private final CoreArrayObservable mCoreSubjobs;

  /**
   * Subjobs arrive on a core callback thread, so every access to this list synchronizes on it.
   */
  private final ArrayList<Job> mSubjobs = new ArrayList<>();

  // passes this job's request configuration and credential on to each added subjob
  private final ElementUpdateListener mCoreSubjobAddedCallbackListener = new ElementUpdateListener() {

    @Override
    public void onElementUpdated(long coreObject, CoreElement coreElement) {
      Job subjob = (Job) ElementConverter.toObject(coreElement);
      // Subjobs take the configuration and credential held at the moment they are added; later
      // changes to this job do not reach them.
      subjob.setRequestConfiguration(mRequestConfiguration);
      subjob.setCredential(mCredential);
      synchronized (mSubjobs) {
        mSubjobs.add(subjob);
      }
    }
  };

  /**
   * Guarded by its own monitor for the same reason as the subjob list.
   */
  private final ArrayList<PortalItem> mPortalItems = new ArrayList<>();

  private final ElementUpdateListener mCorePortalItemAddedCallbackListener = new OfflineMapSyncJobAdapter(this);

  private OfflineMapSyncJob(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {
    super(coreOfflineMapSyncJob);
    mCoreOfflineMapSyncJob = coreOfflineMapSyncJob;
    mCoreSubjobs = coreOfflineMapSyncJob.getJobs();
    // The listeners only see later additions, so any element already present would never be
    // wrapped; a non-empty array is therefore rejected.
    if (!mCoreSubjobs.isEmpty()) {
      throw new IllegalStateException("Internal error: OfflineMapSyncJob constructor expected array of subjobs to be empty");
    }
    // The listener is installed in the constructor, before the job can start, so no added subjob
    // is missed.
    mCoreSubjobs.setElementAddedListener(mCoreSubjobAddedCallbackListener);

    CoreArrayObservable coreArrayObservable = coreOfflineMapSyncJob.getPortalItems();
    if (!coreArrayObservable.isEmpty()) {
      throw new IllegalStateException("Internal error: OfflineMapSyncJob constructor expected array of portal items to be empty");
    }
    // Portal item additions go through the adapter, which calls back into onPortalItemAdded.
    coreArrayObservable.setElementAddedListener(mCorePortalItemAddedCallbackListener);
  }

  // called when a portal item is added; applies this job's request configuration and credential to its portal
  final void onPortalItemAdded(long corePortalItem, CoreElement coreElement) {
      PortalItem portalItem = (PortalItem) ElementConverter.toObject(coreElement);
      synchronized (mPortalItems) {
          mPortalItems.add(portalItem);
      }
      // The request configuration is always applied, but the credential only when one is set, so
      // an existing portal credential is not cleared.
      Portal portal = portalItem.getPortal();
      portal.setRequestConfiguration(mRequestConfiguration);
      if (mCredential != null) {
          portal.setCredential(mCredential);
      }
  }

  public static OfflineMapSyncJob createFromInternal(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {
    return coreOfflineMapSyncJob != null ? new OfflineMapSyncJob(coreOfflineMapSyncJob) : null;
  }

  /**
   * Gets the {@link OfflineMapSyncResult} once the job has completed.
   *
   * @return the result of the completed sync job
   */
  @Override
  public OfflineMapSyncResult getResult() {
    if (mResult == null) {
      // If the job has not finished and the core result is null, this stays null and is fetched
      // again on the next call.
      mResult = OfflineMapSyncResult.createFromInternal(mCoreOfflineMapSyncJob.getResult());
    }
    return mResult;
  }
}
