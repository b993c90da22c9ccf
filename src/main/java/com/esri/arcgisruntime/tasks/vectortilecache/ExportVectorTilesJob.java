package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;

/**
 * A job used to take a vector tile service and write it to a vector tile package that is stored on disk.
 */
public final class ExportVectorTilesJob extends Job {

  /**
   * The native job this wrapper delegates to; every getter reads through it, so the wrapper holds
   * no state of its own beyond cached wrappers.
   */
  private final CoreExportVectorTilesJob mCoreExportVectorTilesJob;

  private ExportVectorTilesResult result;
  private ExportVectorTilesParameters exportVectorTilesParameters;

  /**
   * Returns null for a null native job, so callers such as the task must tolerate a null job.
   */
  public static ExportVectorTilesJob createFromInternal(CoreExportVectorTilesJob job) {
    return job != null ? new ExportVectorTilesJob(job) : null;
  }

  private ExportVectorTilesJob(CoreExportVectorTilesJob coreExportVectorTilesJob) {
    super(coreExportVectorTilesJob);
    mCoreExportVectorTilesJob = coreExportVectorTilesJob;
  }

  /**
   * Returns the result of the job.
   *
   * @return export vector tiles result
   */
  @Override
  public ExportVectorTilesResult getResult() {
    // The wrapped result is built once and cached; later calls return the same object even if the
    // native result changes afterwards.
    if (result == null) {
      result = ExportVectorTilesResult.createFromInternal(mCoreExportVectorTilesJob.getResult());
    }
    return result;
  }

  /**
   * Returns the path, on the local machine, where the item resource cache will be created.
   *
   * @return path to output item resource cache
   */
  public String getItemResourceCachePath() {
    return mCoreExportVectorTilesJob.getItemResourceCachePath();
  }

  /**
   * Returns the path, on the local machine, where the vector tile cache will be created.
   *
   * @return path to output vector tile package
   */
  public String getVectorTileCachePath() {
    return mCoreExportVectorTilesJob.getVectorTileCachePath();
  }

  /**
   * Returns the ExportVectorTilesParameters object associated with the ExportVectorTilesJob.
   *
   * @return export vector tiles parameters
   */
  public ExportVectorTilesParameters getParameters() {
    // Cached on first call, so repeated calls return the same wrapper around the native
    // parameters.
    if (exportVectorTilesParameters == null) {
      exportVectorTilesParameters =
          ExportVectorTilesParameters.createFromInternal(mCoreExportVectorTilesJob.getParameters());
    }
    return exportVectorTilesParameters;
  }
}
