/*
 * Wraps a native generate-geodatabase job as a Job, created only through createFromInternal, and
 * turns the native result into a Geodatabase on first request, then reuses that object.
 */
package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;

/**
 * A job to generate a geodatabase.
 * Retrieve the result after the job completes successfully.
 */
public final class GenerateGeodatabaseJob extends Job {

  /**
   * Returns null for a null native job, so callers must check before use, as GeodatabaseSyncTask
   * does before setting credentials.
   */
  public static GenerateGeodatabaseJob createFromInternal(
      CoreGenerateGeodatabaseJob coreGenerateGeodatabaseJob) {
    return coreGenerateGeodatabaseJob != null
        ? new GenerateGeodatabaseJob(coreGenerateGeodatabaseJob) : null;
  }

  private Geodatabase mGeodatabase;
  private final CoreGenerateGeodatabaseJob mCoreGenerateGeodatabaseJob;

  private GenerateGeodatabaseJob(CoreGenerateGeodatabaseJob coreGenerateGeodatabaseJob) {
    super(coreGenerateGeodatabaseJob);
    mCoreGenerateGeodatabaseJob = coreGenerateGeodatabaseJob;
  }

  /**
   * Retrieves the generated geodatabase.
   *
   * @return the generated geodatabase
   */
  @Override
  public Geodatabase getResult() {
    // Wraps the native result once; later calls return the cached object unless the first wrap
    // gave null.
    if (mGeodatabase == null) {
      mGeodatabase = Geodatabase.createFromInternal(mCoreGenerateGeodatabaseJob.getResult());
    }
    return mGeodatabase;
  }
}
