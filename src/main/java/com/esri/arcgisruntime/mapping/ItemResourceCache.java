package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreItemResourceCache;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * Manages the caching of already loaded resources for an Item.
 */
public final class ItemResourceCache implements Loadable {

  private final CoreItemResourceCache mCoreItemResourceCache;
  private final LoadableImpl mLoadableImpl;
  private LocalItem mItem;

  /**
   * Constructs an Item Resource Cache at the given path.
   *
   * @param path the path to the ItemResourceCache
   */
  public ItemResourceCache(final String path) {
    this(createCoreResourceCache(path));
  }

  private ItemResourceCache(final CoreItemResourceCache coreItemResourceCache) {
    mCoreItemResourceCache = coreItemResourceCache;
    // A null request listener: this loadable raises no requests to serve.
    mLoadableImpl = new LoadableImpl(this, mCoreItemResourceCache, null);
  }

  private static CoreItemResourceCache createCoreResourceCache(final String path) {
    // Checked before the core object is built, so a null path fails here with the name of the
    // parameter.
    Preconditions.checkNotNull((Object) path, "path");

    return new CoreItemResourceCache(path);
  }

  /**
   * Gets the path to the ItemResourceCache.
   *
   * @return the path to the ItemResourceCache.
   */
  public String getPath() {
    return mCoreItemResourceCache.getPath();
  }

  /**
   * Gets the Item for the ItemResourceCache.
   *
   * @return the Item for the ItemResourceCache.
   */
  public LocalItem getItem() {
    // Converted once and cached; if the core returns no item, it is fetched again on each call.
    if (mItem == null) {
      mItem = LocalItem.createFromInternal(mCoreItemResourceCache.getItem());
    }
    return mItem;
  }

  /**
   * Creates an instance of ItemResourceCache from the core ItemResourceCache object.
   * This is for internal use only.
   *
   * @param coreItemResourceCache the object from the API core
   * @return the ItemResourceCache, or null if coreItemResourceCache is null
   */
  public static ItemResourceCache createFromInternal(CoreItemResourceCache coreItemResourceCache) {
    // Returns null for a null core object, matching the other wrappers.
    return coreItemResourceCache != null ? new ItemResourceCache(coreItemResourceCache) : null;
  }

  /**
   * Gets a CoreItemResourceCache from the ItemResourceCache.
   *
   * @return CoreItemResourceCache
   */
  public CoreItemResourceCache getInternal() {
    return mCoreItemResourceCache;
  }

  /**
   * The Loadable methods below all delegate to the shared loadable helper wrapping the core cache.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
  }
}
