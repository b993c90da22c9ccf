package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.hydrography.EncCell;
import com.esri.arcgisruntime.hydrography.EncFeature;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * Represents a layer created from an Electronic Navigational Chart cell.
 */
public final class EncLayer extends Layer {

  private final CoreENCLayer mCoreENCLayer;
  private EncCell mEncCell;

  /**
   * Constructs an EncLayer from an EncCell.
   *
   * @param encCell the cell to display. It must be non null.
   */
  public EncLayer(EncCell encCell) {
    this(createCoreFromCell(encCell), true);
    // Setting the cell after construction saves a later core lookup in getCell, and keeps the
    // caller's instance.
    mEncCell = encCell;
  }

  private static CoreENCLayer createCoreFromCell(EncCell encCell) {

    Preconditions.checkNotNull(encCell, "encCell");
    return new CoreENCLayer(encCell.getInternal());
  }

  private EncLayer(CoreENCLayer coreENCLayer, boolean addToCache) {
    super(coreENCLayer);
    mCoreENCLayer = coreENCLayer;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreENCLayer);
    }
  }

  /**
   * Returns the EncCell of this layer.
   */
  public EncCell getCell() {

    // Layers wrapped from an existing core object have no cell yet, so it is fetched from the core
    // layer on first use.
    if (mEncCell == null) {
      mEncCell = EncCell.createFromInternal(mCoreENCLayer.getCell());
    }
    return mEncCell;
  }

  /**
   * Selects a feature in the ENC layer.
   *
   * @param encFeature the feature to select. It must be non null.
   */
  public void selectFeature(EncFeature encFeature) {

    Preconditions.checkNotNull(encFeature, "encFeature");
    mCoreENCLayer.selectFeature(encFeature.getInternal());
  }

  /**
   * Clears the ENC feature selection.
   */
  public void clearSelection() {
    mCoreENCLayer.clearSelection();
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // ENC layers do not handle core requests; any call to this method throws.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns the core object.
   */
  @Override
  public CoreENCLayer getInternal() {
    return mCoreENCLayer;
  }

  /**
   * Wraps a CoreENCLayer that has already been created.
   *
   * @param coreENCLayer the core layer, or null
   * @return the wrapping layer, or null if coreENCLayer is null
   */
  public static EncLayer createFromInternal(CoreENCLayer coreENCLayer) {

    // One wrapper per core layer; the cache builds it with addToCache false, so the factory result
    // is the single instance stored.
    return coreENCLayer != null ? WRAPPER_CACHE.get(coreENCLayer) : null;
  }

  private static final WrapperCache.Factory<CoreENCLayer, EncLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreENCLayer, EncLayer>() {
        @Override
        public EncLayer create(CoreENCLayer coreENCLayer) {
          return new EncLayer(coreENCLayer, false);
        }
      };
  private static final WrapperCache<CoreENCLayer, EncLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
}
