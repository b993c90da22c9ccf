package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;

/**
 * A job that estimates the size of a tile cache export.
 */

public final class EstimateTileCacheSizeJob extends Job {

    private final CoreEstimateTileCacheSizeJob mCoreEstimateTileCacheSizeJob;
    /**
     * Filled lazily by getResult and then kept, so a result read before the job finishes may stay
     * null only until a later call finds one.
     */
    private EstimateTileCacheSizeResult mResult;

    /**
     * Creates an instance from an internal job.
     */
    public static EstimateTileCacheSizeJob createFromInternal(CoreEstimateTileCacheSizeJob coreInstance) {
        return coreInstance != null ? new EstimateTileCacheSizeJob(coreInstance) : null;
    }

    private EstimateTileCacheSizeJob(CoreEstimateTileCacheSizeJob coreInstance) {

        super(coreInstance);

        mCoreEstimateTileCacheSizeJob = coreInstance;
    }

    /**
     * Gets the result of the job, containing the following:
     * - fileSize [long] - estimate size of the exported cache file.
     * - tileCount [long] - number of tiles in the specified area.
     *
     * @return the result of the calculation
     */
    @Override
    public EstimateTileCacheSizeResult getResult() {

        // While the core still returns null, nothing is cached and each call asks again; once a
        // result exists it is reused.
        if (mResult == null) {

            mResult = EstimateTileCacheSizeResult.createFromInternal(mCoreEstimateTileCacheSizeJob.getResult());
        }

        return mResult;
    }
}
