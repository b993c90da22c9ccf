package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.mapping.ArcGISMap;

/**
 * A Job that when completed successfully provides an offline map and other resources which will work completely
 * disconnected from the network.
 */
public final class DownloadPreplannedOfflineMapJob extends Job {

  private final CoreDownloadPreplannedOfflineMapJob mCoreDownloadPreplannedOfflineMapJob;
  private final OfflineMapTask mOfflineMapTask;
  private DownloadPreplannedOfflineMapParameters mDownloadPreplannedOfflineMapParameters;
  private ArcGISMap mOnlineMap;
  // mPreplannedMapArea can only be instantiated if the PreplannedMapArea was not passed into the constructor of this
  // object. In that case, PreplannedMapArea.createFromInternal is only called if a client calls getPreplannedMapArea.
  private PreplannedMapArea mPreplannedMapArea;
  private DownloadPreplannedOfflineMapResult mResult;

  /* Creates a new DownloadPreplannedOfflineMapJob
   *
   * @param job the corresponding internal CoreDownloadPreplannedOfflineMapJob
   * @return DownloadPreplannedOfflineMapJob
   */
  public static DownloadPreplannedOfflineMapJob createFromInternal(final CoreDownloadPreplannedOfflineMapJob job) {
    // create new DownloadPreplannedOfflineMapJob with null for Task, params, preplanned map area
    return job != null ? new DownloadPreplannedOfflineMapJob(job, null, null, null) : null;
  }

  /**
   * Creates a new DownloadPreplannedOfflineMapJob with the task and preplanned map area used to create the
   * corresponding internal CoreDownloadPreplannedOfflineMapJob
   *
   * @param task                     the OfflineMapTask that was used to create this job
   * @param preplannedMapArea        the PreplannedMapArea that was used to create this job
   * @param job                     the corresponding internal CoreDownloadPreplannedOfflineMapJob
   * @return DownloadPreplannedOfflineMapJob
   */
  public static DownloadPreplannedOfflineMapJob createFromInternal(final CoreDownloadPreplannedOfflineMapJob job,
      final OfflineMapTask task, final PreplannedMapArea preplannedMapArea) {
    // create new DownloadPreplannedOfflineMapJob with null for params
    return job != null ? new DownloadPreplannedOfflineMapJob(job, task, null, preplannedMapArea) : null;
  }

  /**
   * Creates a new DownloadPreplannedOfflineMapJob using the OfflineMapTask and the
   * DownloadPreplannedOfflineMapParameters used to create the internal CoreDownloadPreplannedOfflineMapJob
   *
   * @param task                               the OfflineMapTask that was used to create this job
   * @param downloadPreplannedMapAreaParameters the DownloadPreplannedOfflineMapParameters that was used to create this job
   * @param job                               the corresponding internal CoreDownloadPreplannedOfflineMapJob
   * @return DownloadPreplannedOfflineMapJob
   */
  public static DownloadPreplannedOfflineMapJob createFromInternal(final CoreDownloadPreplannedOfflineMapJob job,
      final OfflineMapTask task, final DownloadPreplannedOfflineMapParameters downloadPreplannedMapAreaParameters) {

    // Unlike the other factories, this dereferences the parameters to read their area, so a null
    // parameters object with a non-null job throws NullPointerException.
    return job != null ?
        new DownloadPreplannedOfflineMapJob(job, task, downloadPreplannedMapAreaParameters, downloadPreplannedMapAreaParameters.getPreplannedMapArea()) :
        null;
  }

  /**
   * All factories pass a non-null job; any of task, parameters and area may be null and are then
   * rebuilt lazily from the internal job.
   */
  private DownloadPreplannedOfflineMapJob(final CoreDownloadPreplannedOfflineMapJob job, final OfflineMapTask task,
      final DownloadPreplannedOfflineMapParameters parameters, final PreplannedMapArea area) {
    // The base Job wraps the same internal object held in mCoreDownloadPreplannedOfflineMapJob, so
    // both views report on one underlying job.
    super(job);
    mCoreDownloadPreplannedOfflineMapJob = job;
    mDownloadPreplannedOfflineMapParameters = parameters;
    mPreplannedMapArea = area;

    // See what we were given in the constructor, create task if necessary
    if (task == null) {
      // create new OfflineMapTask and initialize its portal item and online map
      mOfflineMapTask = OfflineMapTask.createFromInternal(job.getTask());
      // The results of these two calls are discarded; they run only so the task's portal item and
      // online map wrappers exist once the constructor returns.
      mOfflineMapTask.getPortalItem();
      mOfflineMapTask.getOnlineMap();
    } else {
      // A caller-supplied task is kept as is, so the job reports the same OfflineMapTask instance
      // that created it.
      mOfflineMapTask = task;
    }
  }

  /**
   * Gets the download directory path to which the product of this job is being downloaded.
   *
   * @return download directory path
   */
  public String getDownloadDirectoryPath() {
    return mCoreDownloadPreplannedOfflineMapJob.getDownloadDirectoryPath();
  }

  /**
   * Gets the online map of this job.
   *
   * @return online map
   */
  public ArcGISMap getOnlineMap() {
    // Built once on first call and cached; later calls return the same ArcGISMap even if the
    // internal job's map changes.
    if (mOnlineMap == null) {
      mOnlineMap = ArcGISMap.createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getOnlineMap());
    }
    return mOnlineMap;
  }

  /**
   * Gets the parameters with which this job was created.
   *
   * @return the parameters with which this job was created
   */
  public DownloadPreplannedOfflineMapParameters getParameters() {
    // Null when the job came from a factory that was not given parameters; rebuilt from the
    // internal job and cached on first access.
    if (mDownloadPreplannedOfflineMapParameters == null) {
      // create new DownloadPreplannedOfflineMapParameters from the internal DownloadPreplannedOfflineMapParameters
      mDownloadPreplannedOfflineMapParameters = DownloadPreplannedOfflineMapParameters
          .createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getParameters());
    }
    return mDownloadPreplannedOfflineMapParameters;
  }

  /**
   * Gets the preplanned map area with which this job was created.
   *
   * @return the preplanned map area.
   */
  @Deprecated
  public PreplannedMapArea getPreplannedMapArea() {
    // A null result from the internal job leaves the field null, so each later call asks the
    // internal job again.
    if (mPreplannedMapArea == null) {
      mPreplannedMapArea = PreplannedMapArea
          .createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getPreplannedMapArea());
    }
    return mPreplannedMapArea;
  }

  /**
   * Gets the result of the job.
   *
   * @return result of the job
   */
  @Override
  public DownloadPreplannedOfflineMapResult getResult() {
    // Cached only once non-null; calls made before the internal job has a result return null and
    // retry next time.
    if (mResult == null) {
      // create new DownloadPreplannedOfflineMapResult from internal CoreDownloadPreplannedOfflineMapResult
      mResult = DownloadPreplannedOfflineMapResult
          .createFromInternal(mCoreDownloadPreplannedOfflineMapJob.getResult());
    }
    return mResult;
  }

  /**
   * Returns whether the basemap is excluded from the download.
   *
   * @return true if the basemap is excluded; otherwise false
   */
  @Deprecated
  public boolean isExcludeBasemap() {
    // Read straight from the internal job on every call, with no caching.
    return mCoreDownloadPreplannedOfflineMapJob.getExcludeBasemap();
  }

}
