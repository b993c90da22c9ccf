package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreVectorTileCache;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * A locally stored vector tile cache, opened from a path.
 */
public final class VectorTileCache implements Loadable {

  private final CoreVectorTileCache mCoreVectorTileCache;
  private final LoadableImpl mLoadableImpl;

  private VectorTileSourceInfo mVectorTileSourceInfo;

  /**
   * The null check runs in this static helper because it has to happen before the chained
   * this(...) call can build the core object.
   */
  private static CoreVectorTileCache createCoreVectorTileCache(String path) {
    Preconditions.checkNotNull(path, "path");
    return new CoreVectorTileCache(path);
  }

  /**
   * Creates a VectorTileCache from a local vector tile cache file.
   *
   * @param path the path to the tile cache file
   */
  public VectorTileCache(String path) {
    this(createCoreVectorTileCache(path));
  }

  /**
   * Creates a VectorTileCache from the internal core type.
   *
   * @param coreVectorTileCache the internal VectorTileCache instance
   */
  private VectorTileCache(CoreVectorTileCache coreVectorTileCache) {
    mCoreVectorTileCache = coreVectorTileCache;
    // The loadable helper is bound to this core object, and every Loadable method below delegates
    // to it.
    mLoadableImpl = new LoadableImpl(this, mCoreVectorTileCache, null);
  }

  /**
   * Gets the source information of this VectorTileCache.
   *
   * @return source information of the VectorTileCache
   */
  public VectorTileSourceInfo getSourceInfo() {
    // Cached after the first non-null read; a null result is fetched again on the next call.
    if (mVectorTileSourceInfo == null) {
      mVectorTileSourceInfo = VectorTileSourceInfo.createFromInternal(mCoreVectorTileCache.getSourceInfo());
    }
    return mVectorTileSourceInfo;
  }

  /**
   * Gets the path of this VectorTileCache.
   *
   * @return the path to the location of this VectorTileCache file.
   */
  public String getPath() {
    return mCoreVectorTileCache.getPath();
  }

  /**
   * Gets the thumbnail image.
   *
   * @return image thumbnail, or null if there is none
   */
  public byte[] getThumbnail() {
    byte[] nativeBytes = null;
    CoreImage coreImage = mCoreVectorTileCache.getThumbnail();
    if (coreImage != null) {
      // The bytes are copied before the native image is disposed; that order is required, since
      // disposing first would free the image before it is read.
      nativeBytes = coreImage.getBuffer();
      coreImage.dispose();
    }
    return nativeBytes;
  }

  /**
   * Creates a VectorTileCache from the internal core type, or returns null if it is null.
   */
  public static VectorTileCache createFromInternal(CoreVectorTileCache coreVectorTileCache) {
    if (coreVectorTileCache != null) {
      return new VectorTileCache(coreVectorTileCache);
    }
    return null;
  }

  /**
   * Gets the CoreVectorTileCache object.
   */
  public CoreVectorTileCache getInternal() {
    return mCoreVectorTileCache;
  }

  @Override public LoadStatus getLoadStatus() {
    // Unlike TileCache, the load status comes through the loadable helper.
    return mLoadableImpl.getLoadStatus();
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
}
