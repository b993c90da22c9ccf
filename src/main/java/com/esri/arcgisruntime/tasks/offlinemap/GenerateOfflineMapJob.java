package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.ArrayList;

/**
 * A {@link Job} to generate an offline map. Once the job completes successfully, a {@link GenerateOfflineMapResult}
 * which contains the offline map and other resources is created.
 */
public final class GenerateOfflineMapJob extends Job {
  // The internal CoreGenerateOfflineMapJob that was used to create this job
  private final CoreGenerateOfflineMapJob mCoreGenerateOfflineMapJob;

  // The OfflineMapTask that was used to create this job
  private final OfflineMapTask mOfflineMapTask;

  // The GenerateOfflineMapParameters that was used to create this job
  private GenerateOfflineMapParameters mGenerateOfflineMapParameters;

  // The GenerateOfflineMapParameterOverrides that was used to create this job
  private GenerateOfflineMapParameterOverrides mParameterOverrides;
  /**
   * Kept as a field so the added-element listener stays tied to this wrapper for the job's
   * lifetime.
   */
  private final CoreArrayObservable mCoreSubjobs;
  // Subjobs are added only from the listener on mCoreSubjobs; access is synchronized.
  private final ArrayList<Job> mSubjobs = new ArrayList<>();
  private ArcGISMap mOnlineMap;
  private GenerateOfflineMapResult mResult;

  /**
   * Private and only called from createFromInternal() to create a new GenerateOfflineMapJob using the OfflineMapTask
   * and params if they have been passed in
   *
   * @param job    the corresponding internal CoreGenerateOfflineMapJob
   * @param task   the OfflineMapTask that was used to create this job
   * @param params the GenerateOfflineMapParameters that was used to create this job
   */
  private GenerateOfflineMapJob(CoreGenerateOfflineMapJob job, OfflineMapTask task,
      GenerateOfflineMapParameters params, GenerateOfflineMapParameterOverrides parameterOverrides) {
    // The base Job wraps the same internal object held in mCoreGenerateOfflineMapJob.
    super(job);
    mCoreGenerateOfflineMapJob = job;
    mGenerateOfflineMapParameters = params;
    mParameterOverrides = parameterOverrides;
    // See what we were given in the constructor, create task if necessary
    if (task == null) {
      // create new offline map task and initialize its portal item and online map
      mOfflineMapTask = OfflineMapTask.createFromInternal(job.getTask());
      // The results of these two calls are discarded; they run only so the task's portal item and
      // online map wrappers exist once the constructor returns.
      mOfflineMapTask.getPortalItem();
      mOfflineMapTask.getOnlineMap();
    } else {
      mOfflineMapTask = task;
    }
    // Listen for subjobs added to the internal job; the collection must start out empty
    mCoreSubjobs = job.getJobs();
    // Subjobs are captured only through the add listener, so any already present would never be
    // wrapped; construction fails instead.
    if (!mCoreSubjobs.isEmpty()) {
      throw new IllegalStateException(
          "Internal error: GenerateOfflineMapJob constructor expected array of subjobs to be empty");
    }
    // Attached last, after the emptiness check, so a failed check never registers a listener.
    mCoreSubjobs.setElementAddedListener(mCoreSubjobAddedCallbackListener);
  }

  /**
   * Creates a new GenerateOfflineMapJob based on the internal CoreGenerateOfflineMapJob object
   *
   * @param job the corresponding internal CoreGenerateOfflineMapJob
   * @return the new GenerateOfflineMapJob
   */
  public static GenerateOfflineMapJob createFromInternal(CoreGenerateOfflineMapJob job) {
    // create new GenerateOfflineMapJob with null for OfflineMapTask, parameters
    return job != null ? new GenerateOfflineMapJob(job, null, null, null) : null;
  }

  /**
   * Creates a new GenerateOfflineMapJob based on the internal CoreGenerateOfflineMapJob object plus the
   * OfflineMapTask that was used to create this class and GenerateOfflineMapParameters.
   *
   * @param job the corresponding internal CoreGenerateOfflineMapJob
   * @param task the OfflineMapTask that was used to create this job
   * @param params the GenerateOfflineMapParameters that was used to create this job
   * @param parameterOverrides the GenerateOfflineMapParameterOverrides that was used to create this job
   * @return the new GenerateOfflineMapJob
   */
  public static GenerateOfflineMapJob createFromInternal(CoreGenerateOfflineMapJob job, OfflineMapTask task,
      GenerateOfflineMapParameters params, GenerateOfflineMapParameterOverrides parameterOverrides) {
    return job != null ? new GenerateOfflineMapJob(job, task, params, parameterOverrides) : null;
  }

  /**
   * Read straight from the internal job each time, with no caching.
   */
  public String getDownloadDirectoryPath() {
    return mCoreGenerateOfflineMapJob.getDownloadDirectoryPath();
  }

  public ArcGISMap getOnlineMap() {
    // Built on first call and cached; a null internal map leaves the field null so it is retried.
    if (mOnlineMap == null) {
      mOnlineMap = ArcGISMap.createFromInternal(mCoreGenerateOfflineMapJob.getOnlineMap());
    }
    return mOnlineMap;
  }

  public GenerateOfflineMapParameters getParameters() {
    // Null when the job was made by the single-argument factory; rebuilt from the internal job and
    // cached.
    if (mGenerateOfflineMapParameters == null) {
      mGenerateOfflineMapParameters = GenerateOfflineMapParameters
          .createFromInternal(mCoreGenerateOfflineMapJob.getParameters());
    }
    return mGenerateOfflineMapParameters;
  }

  public GenerateOfflineMapParameterOverrides getParameterOverrides() {
    // Rebuilt and cached the same way as the parameters when no overrides were given.
    if (mParameterOverrides == null) {
      mParameterOverrides = GenerateOfflineMapParameterOverrides
          .createFromInternal(mCoreGenerateOfflineMapJob.getParameterOverrides());
    }
    return mParameterOverrides;
  }

  @Override
  public GenerateOfflineMapResult getResult() {
    // Cached only once non-null; calls made before the result exists return null and retry next
    // time.
    if (mResult == null) {
      // create new GenerateOfflineMapResult from internal CoreGenerateOfflineMapResult
      mResult = GenerateOfflineMapResult.createFromInternal(mCoreGenerateOfflineMapJob.getResult());
    }
    return mResult;
  }

  /**
   * Called whenever a subjob is added to the internal SubJobs array (CoreArrayObservable). Wraps the subjob and
   * keeps it in mSubjobs.
   */
  private final ElementUpdateListener mCoreSubjobAddedCallbackListener = new ElementUpdateListener() {
    @Override
    public void onElementUpdated(long index, CoreElement element) {
      // Assumes every element added to the subjob array converts to a Job; anything else throws
      // ClassCastException.
      Job subjob = (Job) ElementConverter.toObject(element);

      // Make the subjob use this job's request configuration and credential
      subjob.setRequestConfiguration(mRequestConfiguration);
      // The subjob takes the configuration and credential current when it is added, not later
      // changes to this job.
      subjob.setCredential(mCredential);

      // The add can come from a thread other than the caller's, so every access to mSubjobs locks
      // on the list.
      synchronized (mSubjobs) {
        mSubjobs.add(subjob);
      }
    }
  };
}
