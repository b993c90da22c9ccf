package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesResult;
import com.esri.arcgisruntime.mapping.ItemResourceCache;

/**
 * Represents the result of export vector tile cache.
 */
public final class ExportVectorTilesResult {

  /**
   * Native result that supplies both caches; each is wrapped lazily on first request.
   */
  private final CoreExportVectorTilesResult mCoreExportVectorTilesResult;

  private ItemResourceCache mItemResourceCache;
  private VectorTileCache mVectorTileCache;

  public static ExportVectorTilesResult createFromInternal(
      CoreExportVectorTilesResult coreExportVectorTilesResult) {
    // Null native result maps to null, so a job with no result yet returns null from getResult.
    return coreExportVectorTilesResult != null ? new ExportVectorTilesResult(coreExportVectorTilesResult) : null;
  }

  private ExportVectorTilesResult(
      CoreExportVectorTilesResult coreExportVectorTilesResult) {
    mCoreExportVectorTilesResult = coreExportVectorTilesResult;
  }

  /**
   * Returns the vector tile cache for the exported vector tiles.
   *
   * @return vector tile cache
   */
  public VectorTileCache getVectorTileCache() {
    // Wrapped once and cached, so callers share a single VectorTileCache instance.
    if (mVectorTileCache == null) {
      mVectorTileCache = VectorTileCache.createFromInternal(mCoreExportVectorTilesResult.getVectorTileCache());
    }
    return mVectorTileCache;
  }

  /**
   * Gets a reference to the item resource cache for the vector tile cache resources.
   *
   * @return item resource cache
   */
  public ItemResourceCache getItemResourceCache() {
    // Wrapped once and cached like the vector tile cache.
    if (mItemResourceCache == null) {
      mItemResourceCache =
          ItemResourceCache.createFromInternal(mCoreExportVectorTilesResult.getItemResourceCache());
    }
    return mItemResourceCache;
  }
}
