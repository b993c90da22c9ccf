package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * A feature table stored in a {@link GeoPackage}.
 */
public final class GeoPackageFeatureTable extends FeatureTable {


  /**
   * Cache-created wrappers pass false so they are not registered a second time in the constructor.
   */
  private final static WrapperCache.Factory<CoreGeoPackageFeatureTable, GeoPackageFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreGeoPackageFeatureTable, GeoPackageFeatureTable>() {

    @Override public GeoPackageFeatureTable create(CoreGeoPackageFeatureTable coreObject) {
      return new GeoPackageFeatureTable(coreObject, false);
    }
  };

  // Lookup table mapping CoreObjects to Objects
  private final static WrapperCache<CoreGeoPackageFeatureTable, GeoPackageFeatureTable> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreGeoPackageFeatureTable mCoreGeoPackageFeatureTable;

  /**
   * Returns the single cached wrapper for a native table, so FeatureTable's lazy caches are shared
   * by all callers.
   */
  public static GeoPackageFeatureTable createFromInternal(CoreGeoPackageFeatureTable coreObject) {
    if (coreObject != null) {
      return WRAPPER_CACHE.get(coreObject);
    }
    return null;
  }

  /**
   * Private constructor setting immutable fields
   */
  private GeoPackageFeatureTable(CoreGeoPackageFeatureTable coreGeoPackageFeatureTable, boolean cacheObject) {
    // The superclass is given the same native table, stored here under its narrower type for the
    // GeoPackage-specific accessors.
    super(coreGeoPackageFeatureTable);
    mCoreGeoPackageFeatureTable = coreGeoPackageFeatureTable;
    // Every wrapper is made through the cache with false, so this branch does not run from the
    // code shown.
    if (cacheObject) {
      WRAPPER_CACHE.put(this, coreGeoPackageFeatureTable);
    }
  }

  /**
   * Returns the description of the feature table.
   *
   * @return the description of the geo-package feature table
   */
  public String getDescription() {
    return mCoreGeoPackageFeatureTable.getDescription();
  }

  /**
   * Gets the parent geo-package.
   *
   * @return the parent geo-package
   */
  public GeoPackage getGeoPackage() {
    return GeoPackage.createFromInternal(mCoreGeoPackageFeatureTable.getGeoPackage());
  }

  /**
   * Narrows the return type of FeatureTable.getInternal to the GeoPackage table type; the object
   * is the same one the superclass holds.
   */
  @Override
  public CoreGeoPackageFeatureTable getInternal() {
    return mCoreGeoPackageFeatureTable;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Throws instead of returning null, so a request from the native table is not cancelled; the
    // exception reaches the notifying code.
    throw new UnsupportedOperationException("Not implemented");
  }
}
