package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreTileCache;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * A locally stored tile cache, opened from a path.
 */
public final class TileCache implements Loadable {

  private final CoreTileCache mCoreTileCache;
  private final LoadableImpl mLoadableImpl;

  private TileInfo mTileInfo;
  private Envelope mFullExtent;

  /**
   * Creates a TileCache from the internal core type, or returns null if it is null.
   */
  public static TileCache createFromInternal(CoreTileCache coreTileCache) {
    if (coreTileCache != null) {
      return new TileCache(coreTileCache);
    }
    return null;
  }

  private TileCache(CoreTileCache coreTileCache) {
    mCoreTileCache = coreTileCache;
    // The loadable helper is bound to this same core object, so load state and errors come from
    // it.
    mLoadableImpl = new LoadableImpl(this, mCoreTileCache, null);
  }

  /**
   * Creates a TileCache from a local tile cache file.
   *
   * @param path the path to the tile cache file
   */
  public TileCache(String path) {
    // Unlike VectorTileCache, the path is not checked for null here; it goes straight to the core
    // constructor.
    this(new CoreTileCache(path));
  }

  /**
   * Gets the path to the cache as a <code>string</code> type.
   *
   * @return path to the cache
   */
  public String getPath() {
    return mCoreTileCache.getPath();
  }

  /**
   * Gets tile-related information defining the tile grid for the tile cache.
   *
   * @return tile related information defining the tile grid
   */
  public TileInfo getTileInfo() {
    // Cached after the first read; the value returned before loading completes stays cached.
    if (mTileInfo == null) {
      mTileInfo = TileInfo.createFomInternal(mCoreTileCache.getTileInfo());
    }
    return mTileInfo;
  }

  /**
   * Gets the full extent of the tile cache.
   *
   * @return envelope which represents the full extent of the tile cache.
   */
  public Envelope getFullExtent() {
    // Cached after the first read, like the tile info.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreTileCache.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets whether anti-aliasing will be used.
   *
   * @return whether anti-aliasing will be used
   */
  public boolean isAntialiasing() {
    return mCoreTileCache.isAntialiasing();
  }

  /**
   * Gets the thumbnail image.
   *
   * @return array of bytes which contains the thumbnail image, or null if there is none.
   */
  public byte[] getThumbnail() {
    // Stays null when the cache has no thumbnail, which is what the caller receives.
    byte[] nativeBytes = null;
    CoreImage coreImage = mCoreTileCache.getThumbnail();
    if (coreImage != null) {
      // The bytes are read out before the native image is disposed; reversing these two steps
      // would read from a freed image.
      nativeBytes = coreImage.getBuffer();
      coreImage.dispose();
    }
    return nativeBytes;
  }

  // read directly from the core object rather than through the loadable helper
  @Override public LoadStatus getLoadStatus() {
    // The status comes from the core object directly instead of mLoadableImpl, unlike the other
    // Loadable methods here.
    return ValueConverter.toLoadStatus(mCoreTileCache.getLoadStatus());
  }

  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  @Override public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  @Override public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  @Override public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  @Override public void addDoneLoadingListener(Runnable runnable) {
    mLoadableImpl.addDoneLoadingListener(runnable);
  }

  @Override public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableImpl.removeDoneLoadingListener(runnable);
  }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Gets the instance of the core TileCache object.
   */
  public CoreTileCache getInternal() {
    return mCoreTileCache;
  }
}
