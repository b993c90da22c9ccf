package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeResult;

/**
 * Result of a EstimateTileCacheSizeJob.
 */

public final class EstimateTileCacheSizeResult {

    /**
     * All values are read live from this core object; nothing is cached.
     */
    private final CoreEstimateTileCacheSizeResult mCoreEstimateTileCacheSizeResult;

    /**
     * Creates an instance from an internal result.
     */
    public static EstimateTileCacheSizeResult createFromInternal(CoreEstimateTileCacheSizeResult coreInstance) {

        // A null core result maps to null so jobs without a result report none.
        return coreInstance != null ? new EstimateTileCacheSizeResult(coreInstance) : null;
    }

    private EstimateTileCacheSizeResult(CoreEstimateTileCacheSizeResult coreInstance) {

        mCoreEstimateTileCacheSizeResult = coreInstance;
    }

    /**
     * Gets the estimate size of the exported cache file.
     */
    public long getFileSize() {

        return mCoreEstimateTileCacheSizeResult.getFileSize();
    }

    /**
     * Gets the number of tiles in the specified area.
     */
    public long getTileCount() {

        return mCoreEstimateTileCacheSizeResult.getTileCount();
    }
}
