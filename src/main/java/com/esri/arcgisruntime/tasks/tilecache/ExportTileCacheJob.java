package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;

/**
 * A job that exports a tile cache.
 */

public final class ExportTileCacheJob extends Job {

    private final CoreExportTileCacheJob mCoreExportTileCacheJob;
    /**
     * Cached after the first non-null read, so the same TileCache instance is returned on every
     * later call.
     */
    private TileCache mResult;

    /**
     * Creates an instance from an internal job.
     */
    public static ExportTileCacheJob createFromInternal(CoreExportTileCacheJob coreInstance) {
        return coreInstance != null ? new ExportTileCacheJob(coreInstance) : null;
    }

    private ExportTileCacheJob(CoreExportTileCacheJob coreInstance) {

        super(coreInstance);

        mCoreExportTileCacheJob = coreInstance;
    }

    /**
     * Gets the result of the job, containing a TileCache
     * describing the new exported tile cache.
     *
     * @return the exported tile cache
     */
    @Override
    public TileCache getResult() {

        // Re-queried on each call until the core job yields a cache, then reused.
        if (mResult == null) {

            mResult = TileCache.createFromInternal(mCoreExportTileCacheJob.getResult());
        }

        return mResult;
    }
}
