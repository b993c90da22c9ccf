package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGroupLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.util.ListenableList;

/**
 * A group layer gathers together zero or more child layers (including other group layers). Child layers may be
 * added to or removed from the group layer through {@link #getLayers()}.
 */
public final class GroupLayer extends Layer {

  private final CoreGroupLayer mCoreGroupLayer;
  private final ListenableList<Layer> mChildLayers;

  /**
   * Cache-made wrappers skip registration, since the cache stores what create returns.
   */
  private static final WrapperCache.Factory<CoreGroupLayer, GroupLayer>
      WRAPPER_CALLBACK = new WrapperCache.Factory<CoreGroupLayer, GroupLayer>() {
    @Override public GroupLayer create(CoreGroupLayer coreGroupLayer) {
      return new GroupLayer(coreGroupLayer,false);
    }
  };
  private static final WrapperCache<CoreGroupLayer, GroupLayer> WRAPPER_CACHE =
      new WrapperCache<CoreGroupLayer, GroupLayer>(WRAPPER_CALLBACK);

  /**
   * Null handle gives null; otherwise the one wrapper cached for that native group layer.
   */
  public static GroupLayer createFromInternal(CoreGroupLayer coreGroupLayer) {
    return (coreGroupLayer != null ? WRAPPER_CACHE.get(coreGroupLayer) : null);
  }

  /**
   * Creates an empty group layer. Child layers can be added to the group layer using the layers list.
   */
  public GroupLayer() {
    this(new CoreGroupLayer(),true);
  }

  /**
   * Creates an instance of GroupLayer containing the given layers.
   *
   * @param childLayers iterable list of layers to add
   */
  public GroupLayer(Iterable<Layer> childLayers) {
    this(createCoreLayer(childLayers),true);
  }

  private GroupLayer(CoreGroupLayer layer, boolean add) {
    super(layer);
    mCoreGroupLayer = layer;
    // The list writes through to the native child layer vector, so adding or removing here changes
    // the group itself.
    mChildLayers = new ListenableListImpl<Layer>(null, mCoreGroupLayer.getLayers());
    // walks the child layers once
    for (Layer childLayer : mChildLayers) {}

    // Registered only when built through a public constructor.
    if(add) {
          WRAPPER_CACHE.put(this, mCoreGroupLayer);
    }
  }

  private static CoreGroupLayer createCoreLayer(Iterable<Layer> childLayers) {
    // A null iterable is rejected; an empty one gives an empty group.
    Preconditions.checkNotNull(childLayers, "layers");

    CoreVector coreVector = ListConverter.toCoreVector(childLayers, Layer.class);
    return new CoreGroupLayer(coreVector);
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CoreGroupLayer getInternal() {
    return mCoreGroupLayer;
  }

  /**
   * Returns the child layers of this group layer.
   *
   * @return mutable list of child layers
   */
  public ListenableList<Layer> getLayers() {
    return mChildLayers;
  }

  /**
   * Returns whether the child layers are shown in the legend.
   *
   * @return whether the child layers are shown in the legend
   */
  public boolean isShowChildrenInLegend() {
    return mCoreGroupLayer.isShowChildrenInLegend();
  }

  /**
   * Sets whether the child layers are shown in the legend.
   *
   * @param showChildrenInLegend true to show the child layers in the legend
   */
  public void setShowChildrenInLegend(boolean showChildrenInLegend) {
    mCoreGroupLayer.setShowChildrenInLegend(showChildrenInLegend);
  }

  /**
   * Creates a copy of this group layer.
   *
   * @return group layer a copy of this object
   */
  public GroupLayer copy() {
    // The duplicate gets its own wrapper through the cache.
    return createFromInternal((CoreGroupLayer)mCoreGroupLayer.copy());
  }

}
