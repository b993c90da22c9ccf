/*
 * Wraps a native feature collection layer as a public layer object. Wrappers come from a shared
 * cache keyed by the native layer, so one native layer maps to one wrapper. The feature collection
 * is fetched when the layer is built and then kept; the list of feature layers is converted on
 * first request and then kept.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.Item;

import java.util.List;

/**
 * Represents a layer based on a {@link FeatureCollection}.
 */
public final class FeatureCollectionLayer extends Layer {

  private final CoreFeatureCollectionLayer mCoreFeatureCollectionLayer;
  private List<FeatureLayer> mLayers;
  private FeatureCollection mFeatureCollection;

  /**
   * Factory-built wrappers pass false, so the constructor does not put them into the cache itself.
   */
  private static final WrapperCache.Factory<CoreFeatureCollectionLayer, FeatureCollectionLayer>
      WRAPPER_CALLBACK = new WrapperCache.Factory<CoreFeatureCollectionLayer, FeatureCollectionLayer>() {
    @Override
    public FeatureCollectionLayer create(CoreFeatureCollectionLayer coreFeatureCollectionLayer) {
      return new FeatureCollectionLayer(coreFeatureCollectionLayer, false);
    }
  };

  private static final WrapperCache<CoreFeatureCollectionLayer, FeatureCollectionLayer> WRAPPER_CACHE =
      new WrapperCache<CoreFeatureCollectionLayer, FeatureCollectionLayer>(WRAPPER_CALLBACK);

  public static FeatureCollectionLayer createFromInternal(CoreFeatureCollectionLayer coreFeatureCollectionLayer) {
    return (coreFeatureCollectionLayer != null ? WRAPPER_CACHE.get(coreFeatureCollectionLayer) : null);
  }

  /**
   * Creates an instance of FeatureCollectionLayer based on the FeatureCollection passed.
   *
   * @param featureCollection the feature collection the layer is based on
   */
  public FeatureCollectionLayer(FeatureCollection featureCollection) {
    // The null check sits in the static helper because this() must come first; a null collection
    // fails before any native layer is made.
    this(createCoreLayer(featureCollection), true);

    // The private constructor has already fetched a collection from the native layer. This line
    // replaces it with the caller's own instance.
    mFeatureCollection = featureCollection;
  }

  private FeatureCollectionLayer(CoreFeatureCollectionLayer coreFeatureCollectionLayer, boolean add) {
    super(coreFeatureCollectionLayer);
    mCoreFeatureCollectionLayer = coreFeatureCollectionLayer;
    if (add) {
      WRAPPER_CACHE.put(this, mCoreFeatureCollectionLayer);
    }

    // Fetches and keeps the feature collection while the wrapper is being built.
    getFeatureCollection();
  }

  private static CoreFeatureCollectionLayer createCoreLayer(FeatureCollection featureCollection) {
    Preconditions.checkNotNull(featureCollection, "featureCollection");
    return new CoreFeatureCollectionLayer(featureCollection.getInternal());
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // This layer serves no requests itself, so every call throws.
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public CoreFeatureCollectionLayer getInternal() {
    return mCoreFeatureCollectionLayer;
  }

  @Override
  public Item getItem() {
    // Returns the collection's item, or null when the layer has no collection.
    FeatureCollection featureCollection = getFeatureCollection();
    if (featureCollection != null) {
      return featureCollection.getItem();
    }

    return null;
  }

  /**
   * Returns the featureCollection set or loaded in the layer.
   *
   * @return featureCollection
   */
  public FeatureCollection getFeatureCollection() {
    // Only a null field triggers a native fetch. If the native side yields null, the next call
    // tries again.
    if (mFeatureCollection == null) {
      mFeatureCollection = FeatureCollection
          .createFromInternal(mCoreFeatureCollectionLayer.getFeatureCollection());
    }

    return mFeatureCollection;
  }

  /**
   * Returns the list of {@link FeatureLayer feature layers} contained in this feature collection layer.
   *
   * @return list of feature layers
   */
  public List<FeatureLayer> getLayers() {
    // The list is converted once, and the same list is returned on every later call.
    if (mLayers == null) {
      mLayers = ListConverter.toList(mCoreFeatureCollectionLayer.getLayers());
    }

    return mLayers;
  }

  /**
   * Creates a copy of this FeatureCollectionLayer.
   *
   * @return FeatureCollectionLayer, a copy of this object
   */
  public FeatureCollectionLayer copy() {
    // Wraps the native copy through the cache, so the copy gets its own wrapper and its collection
    // is fetched at construction.
    return createFromInternal((CoreFeatureCollectionLayer) mCoreFeatureCollectionLayer.copy());
  }

}
