package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.raster.GeoPackageRaster;

import java.util.List;

/**
 * A GeoPackage, giving access to its feature tables and rasters.
 */
public final class GeoPackage implements Loadable {

  /**
   * Wrappers made through the cache are created with cacheObject false, so the cache itself adds
   * them and the constructor does not add them a second time.
   */
  private static final WrapperCache.Factory<CoreGeoPackage, GeoPackage> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreGeoPackage, GeoPackage>() {

    @Override
    public GeoPackage create(CoreGeoPackage coreObject) {
      return new GeoPackage(coreObject, false);
    }
  };

  // Lookup table mapping CoreObjects to Objects
  private final static WrapperCache<CoreGeoPackage, GeoPackage> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  // Storage for getter objects
  private List<GeoPackageFeatureTable> mFeatureTables;
  private List<GeoPackageRaster> mRasters;

  private final LoadableImpl mLoadableInner;
  private final CoreGeoPackage mCoreGeoPackage;

  public static GeoPackage createFromInternal(CoreGeoPackage coreObject) {
    if (coreObject != null) {
      // The cache hands back the existing wrapper for a native object when there is one, so
      // Java-side caches and listeners stay with a single instance.
      return WRAPPER_CACHE.get(coreObject);
    }
    return null;
  }

  /**
   * Constructs a GeoPackage from a path.
   *
   * @param path the path of the GeoPackage
   */
  public GeoPackage(String path) {
    // A wrapper built from a path registers itself in the cache so later lookups of the same
    // native object return this instance.
    this(createCoreGeoPackage(path), true);
  }

  /**
   * Returns the path of the GeoPackage.
   *
   * @return the path
   */
  public String getPath() {
    return mCoreGeoPackage.getPath();
  }

  /**
   * Closes the GeoPackage.
   */
  public void close() {
    mCoreGeoPackage.close();
  }

  /**
   * Returns the feature tables defined in a GeoPackage file.
   *
   * @return list of feature tables of this GeoPackage
   */
  public List<GeoPackageFeatureTable> getGeoPackageFeatureTables() {
    // Built once; the list stays as first read, even after close.
    if (mFeatureTables == null) {
      mFeatureTables = ListConverter.toList(mCoreGeoPackage.getGeoPackageFeatureTables());
    }
    return mFeatureTables;
  }

  /**
   * Returns the rasters defined in a GeoPackage file.
   *
   * @return list of rasters of this GeoPackage
   */
  public List<GeoPackageRaster> getGeoPackageRasters() {
    if (mRasters == null) {
      mRasters = ListConverter.toList(mCoreGeoPackage.getGeoPackageRasters());
    }
    return mRasters;
  }

  // Private constructor setting immutable fields
  private GeoPackage(CoreGeoPackage coreGeoPackage, boolean cacheObject) {
    mCoreGeoPackage = coreGeoPackage;
    mLoadableInner = new LoadableImpl(this, mCoreGeoPackage, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        // This GeoPackage does not handle native request callbacks; any such request throws on the
        // notifying thread.
        throw new UnsupportedOperationException("Not implemented");
      }
    });
    // Only wrappers made from a path register here; wrappers made by the cache callback are added
    // by the cache.
    if (cacheObject) {
      WRAPPER_CACHE.put(this, coreGeoPackage);
    }
  }

  private static CoreGeoPackage createCoreGeoPackage(String path) {
    // The path is checked before the native object is created, so a null path fails with no native
    // object made.
    Preconditions.checkNotNull(path, "path");
    return new CoreGeoPackage(path);
  }

  public CoreGeoPackage getInternal() {
    return mCoreGeoPackage;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }
}
