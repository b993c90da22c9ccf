package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.layers.LayerContentImpl;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all layer objects that represent a subset of the map content.
 */
public abstract class Layer implements LayerContent, Loadable {

  protected final CoreLayer mCoreLayer;

  protected Item mItem;

  private final LoadableImpl mLoadableInner;
  private final LayerContentImpl mLayerContentInner;

  private Envelope mFullExtent;
  private SpatialReference mSpatialReference;

  protected Layer(CoreLayer layer) {

    mCoreLayer = layer;
    // Each request core raises goes to the subclass; a null future means no asynchronous work, so
    // the request is finished right away, otherwise it is tracked in mPendingRequests until the
    // future completes.
    mLoadableInner = new LoadableImpl(this, mCoreLayer, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture<?> pendingResponse = onRequestRequired(request);

        if (pendingResponse == null) {
          request.dispose();
        } else {
          new PendingRequest(request, pendingResponse, mPendingRequests).start();
        }
      }
    });
    // Created after the loadable, both sharing the same core layer.
    mLayerContentInner = new LayerContentImpl(this, mCoreLayer);

    // Runs the subclass hook when loading ends; the callback is bound here so overrides need no
    // registration of their own.
    mLoadableInner.setDoneLoadingCallback(new Runnable() {
      @Override
      public void run() {
        onDoneLoadingInternal();
      }
    });
  }

  /**
   * Returns the attribution.
   */
  public String getAttribution() {

    return mCoreLayer.getAttribution();
  }

  /**
   * Returns the layer description.
   */
  public String getDescription() {

    return mCoreLayer.getDescription();
  }

  /**
   * Sets the layer description.
   *
   * @param description layer description
   */
  public void setDescription(String description) {

    mCoreLayer.setDescription(description);
  }

  /**
   * Returns the full extent of the layer. This may be null.
   */
  public Envelope getFullExtent() {

    // Cached on first read; a null result from core leaves the field null, so core is asked again
    // next time.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreLayer.getFullExtent());
    }

    return mFullExtent;
  }

  /**
   * Returns the layer identifier.
   */
  public String getId() {

    return mCoreLayer.getId();
  }

  /**
   * Sets the identifier of a Layer.
   */
  public void setId(String id) {

    // Null ids are rejected; other values go to core unchecked.
    Preconditions.checkNotNull(id, "id");
    mCoreLayer.setId(id);
  }

  /**
   * Gets the maximum scale at which the layer is visible.
   */
  public double getMaxScale() {

    return mCoreLayer.getMaxScale();
  }

  /**
   * Sets the maximum scale at which the layer is visible.
   *
   * @param maxScale max scale value
   */
  public void setMaxScale(double maxScale) {

    mCoreLayer.setMaxScale(maxScale);
  }

  /**
   * Gets the minimum scale at which the layer is visible.
   */
  public double getMinScale() {

    return mCoreLayer.getMinScale();
  }

  /**
   * Sets the minimum scale at which the layer is visible.
   *
   * @param minScale min scale value
   */
  public void setMinScale(double minScale) {

    mCoreLayer.setMinScale(minScale);
  }

  /**
   * Gets the display name for the layer.
   */
  @Override
  public String getName() {

    return mLayerContentInner.getName();
  }

  /**
   * Sets the display name for the layer.
   *
   * @param name display name for the Layer
   */
  public void setName(String name) {

    mCoreLayer.setName(name);
  }

  /**
   * The opacity of the layer. Opacity values range between 0 (transparent) and 1 (opaque).
   */
  public float getOpacity() {

    return mCoreLayer.getOpacity();
  }

  /**
   * Sets the layer opacity.
   *
   * @param opacity layer opacity
   */
  public void setOpacity(float opacity) {

    mCoreLayer.setOpacity(opacity);
  }

  /**
   * Returns a reference to the Item from a Portal, if there is one.
   */
  public Item getItem() {

    // A subclass constructor may have set the item already; otherwise it is read from core once
    // and kept.
    if (mItem == null) {
      mItem = ValueConverter.toItem(mCoreLayer.getItem());
    }

    return mItem;
  }

  /**
   * Returns the spatial reference of the Layer.
   */
  public SpatialReference getSpatialReference() {

    // Like the extent, cached once it is non-null and not refreshed from core later.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreLayer.getSpatialReference());
    }

    return mSpatialReference;
  }

  /**
   * Returns a flag indicating whether the Layer is enabled for identify functionality.
   */
  public boolean isIdentifyEnabled() {

    return mCoreLayer.isIdentifyEnabled();
  }

  @Override
  public boolean canChangeVisibility() {

    return mLayerContentInner.canChangeVisibility();
  }

  @Override
  public boolean isVisible() {

    return mLayerContentInner.isVisible();
  }

  @Override
  public void setVisible(boolean visible) {

    mLayerContentInner.setVisible(visible);
  }

  @Override
  public boolean isVisibleAtScale(double scale) {

    return mLayerContentInner.isVisibleAtScale(scale);
  }

  @Override
  public boolean canShowInLegend() {

    return mLayerContentInner.canShowInLegend();
  }

  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {

    mLayerContentInner.setCanShowInLegend(canShowInLegend);
  }

  @Override
  public ListenableList<LayerContent> getSubLayerContents() {

    return mLayerContentInner.getSubLayerContents();
  }

  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {

    return mLayerContentInner.fetchLegendInfosAsync();
  }

  @Override
  public LoadStatus getLoadStatus() {

    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {

    return mLoadableInner.getLoadError();
  }

  @Override
  public void loadAsync() {

    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {

    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {

    mLoadableInner.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {

    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {

    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {

    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {

    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  public CoreLayer getInternal() {

    return mCoreLayer;
  }

  /**
   * Called when core issues a request for this layer; subclasses respond to it here.
   *
   * @param request the request issued for this loadable
   * @return a future for the response, or null if there is none
   */
  protected abstract ListenableFuture<?> onRequestRequired(CoreRequest request);

  /**
   * Called when this layer is done loading. Subclasses may override it to do extra work at that point.
   */
  protected void onDoneLoadingInternal() { }

  /**
   * Requests from core that are still being handled for this layer.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
}
