package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.layers.LayerContentImpl;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for sublayers. Contains an operation to create a copy of this sublayer and implements
 * {@link LayerContent} and {@link Loadable} for sublayers.
 */
public abstract class ArcGISSublayer implements RemoteResource, LayerContent, Loadable, PopupSource {

  /**
   * The list is shared with every PendingRequest started by this sublayer.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  private final LoadableImpl mLoadableInner;

  private final LayerContentImpl mLayerContentInner;

  private final SublayerList mSublayers;

  private final CoreArcGISSublayer mCoreArcGISSublayer;

  private ArcGISMapServiceSublayerInfo mArcGISMapServiceSublayerInfo;

  private Renderer mRenderer;

  private PopupDefinition mPopupDefinition;
  
  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  protected ArcGISSublayer(CoreArcGISSublayer coreArcGISSublayer) {
    mCoreArcGISSublayer = coreArcGISSublayer;

    // Each request raised by the core either becomes a PendingRequest or is disposed, so none is
    // left unanswered.
    mLoadableInner = new LoadableImpl(this, mCoreArcGISSublayer, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture<?> future = createRequestFuture(request);
        // A null future means createRequestFuture has already answered the request with an error.
        // Only disposal remains.
        if (future == null) {
          request.dispose();
        } else {
          // The PendingRequest is given the shared list of this sublayer's pending requests.
          PendingRequest pendingRequest = new PendingRequest(request, future, mPendingRequests);
          pendingRequest.start();
        }
      }
    });

    mLayerContentInner = new LayerContentImpl(this, mCoreArcGISSublayer);
    // The child list wraps the core's sublayers and is built once, here.
    mSublayers = new SublayerList(mCoreArcGISSublayer.getSublayers());
  }

  /**
   * Implementations are expected to call copyTo on the new copy so that it gets its own credential
   * and request configuration.
   */
  public abstract ArcGISSublayer copy();

  /**
   * Returns the sublayer id.
   * 
   */
  public long getId() {
    return mCoreArcGISSublayer.getId();
  }

  /**
   * Returns a {@link ListenableList} of the child {@link ArcGISSublayer} objects.
   *
   * @return a list of child {@link ArcGISSublayer} objects
   */
  public ListenableList<ArcGISSublayer> getSublayers() {
    return mSublayers;
  }

  /** Returns the minimum display scale for this sublayer. */
  public double getMinScale() {
    return mCoreArcGISSublayer.getMinScale();
  }

  /** Returns the maximum display scale for this sublayer. */
  public double getMaxScale() {
    return mCoreArcGISSublayer.getMaxScale();
  }

  /**
   * Returns the definition expression for this sublayer.
   * 
   * @return definition expression as String
   */
  public String getDefinitionExpression() {
    return mCoreArcGISSublayer.getDefinitionExpression();
  }

  /**
   * Returns the sublayer information from {@link ArcGISMapServiceSublayerInfo}.
   *
   * @return the {@link ArcGISMapServiceSublayerInfo}
   */
  public ArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
    // Converted on first call and cached. A null result is converted again on the next call.
    if (mArcGISMapServiceSublayerInfo == null) {
      mArcGISMapServiceSublayerInfo = ArcGISMapServiceSublayerInfo
          .createFromInternal(mCoreArcGISSublayer.getMapServiceSublayerInfo());
    }
    return mArcGISMapServiceSublayerInfo;
  }

  /**
   * Returns the opacity for this sublayer.
   *
   * @return the opacity as a float
   */
  public float getOpacity() {
    return mCoreArcGISSublayer.getOpacity();
  }

  /**
   * Returns the renderer for this sublayer.
   * 
   * @return an instance of a renderer or null
   */
  public Renderer getRenderer() {
    // The renderer is converted from the core on first call, unless setRenderer has already stored
    // one.
    if (mRenderer == null) {
      mRenderer = ValueConverter.toRenderer(mCoreArcGISSublayer.getRenderer());
    }

    return mRenderer;
  }

  /**
   * Only replaces the cached wrapper and never touches the core. Subclasses that override this
   * must pass the renderer to the core themselves.
   */
  protected void setRenderer(Renderer renderer) {
    mRenderer = renderer;
  }

  /** Returns whether symbols may be scaled or not. */
  public boolean canScaleSymbols() {
    return mCoreArcGISSublayer.isScaleSymbols();
  }


  /**
   * Returns true if labeling is enabled for this sublayer.
   *
   * @return true if labels are enabled for this sublayer
   */
  public boolean isLabelsEnabled() {
    return mCoreArcGISSublayer.isLabelsEnabled();
  }

  /**
   * Returns the name of the sublayer.
   *
   * @return the name of the sublayer
   */
  @Override
  public String getName() {
    return mCoreArcGISSublayer.getName();
  }

  /**
   * Returns the definition of the Popup for this sublayer.
   *
   * @return the PopupDefinition for the Popup of this sublayer.
   */
  @Override
  public PopupDefinition getPopupDefinition() {
    // Converted on first call and cached while non-null. setPopupDefinition replaces the cache.
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCoreArcGISSublayer.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  /**
   * Sets the PopupDefinition for this sublayer.
   *
   * @param popupDefinition The popup definition of this sublayer, or null.
   */
  @Override
  public void setPopupDefinition(PopupDefinition popupDefinition) {
    // The core is updated before the cache. A null definition is passed to the core as null and
    // clears the cached wrapper.
    mCoreArcGISSublayer.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
    mPopupDefinition = popupDefinition;
  }

  /**
   * Indicates whether the popup is enabled for this sublayer.
   *
   * @return true if the popup is enabled for this sublayer.
   */
  @Override
  public boolean isPopupEnabled() {
    return mCoreArcGISSublayer.isPopupEnabled();
  }

  /**
   * Specifies whether the popup is enabled for this sublayer.
   *
   * @param isEnabled If set to true, the popup is enabled for this sublayer.
   */
  @Override
  public void setPopupEnabled(boolean isEnabled) {
    mCoreArcGISSublayer.setPopupEnabled(isEnabled);
  }

  /**
   * Indicates whether this sublayer is visible.
   *
   * @return true if this sublayer is visible.
   */
  @Override
  public boolean isVisible() {
    return mLayerContentInner.isVisible();
  }

  /**
   * Sets whether this sublayer is visible.
   *
   * @param visible If set to true, this sublayer is visible.
   */
  @Override
  public void setVisible(boolean visible) {
    mLayerContentInner.setVisible(visible);
  }

  /**
   * Fetches asynchronously the {@link LegendInfo}s of this sublayer.
   *
   * @return a future of a {@link List} of {@link LegendInfo}s
   */
  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return mLayerContentInner.fetchLegendInfosAsync();
  }

  /**
   * Returns whether or not this sublayer can appear in the legend.
   *
   * @return true if the layer can appear in the legend
   */
  @Override
  public boolean canShowInLegend() {
    return mLayerContentInner.canShowInLegend();
  }

  /**
   * Sets whether or not this sublayer can appear in the legend.
   *
   * @param canShowInLegend true if the layer can appear in the legend
   */
  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {
    mLayerContentInner.setCanShowInLegend(canShowInLegend);
  }

  /**
   * Returns a list of {@link LayerContent} items of this sublayer.
   *
   * @return a list of {@link LayerContent} items
   */
  @Override
  public ListenableList<LayerContent> getSubLayerContents() {
    return mLayerContentInner.getSubLayerContents();
  }

  /**
   * Checks if this sublayer can be shown at the given scale.
   *
   * @param scale the scale to check
   *
   * @return true if the Layer is visible at the scale given
   */
  @Override
  public boolean isVisibleAtScale(double scale) {
    return mLayerContentInner.isVisibleAtScale(scale);
  }

  /**
   * Checks whether the visibility of the {@link ArcGISSublayer} can be changed.
   *
   * @return true if the visibility of the layer can be changed
   */
  @Override
  public boolean canChangeVisibility() {
    return mLayerContentInner.canChangeVisibility();
  }

  /**
   * Represents the current status of the Loadable object.
   *
   * @return the current status of the Loadable object.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Contains an error if the loading fails.
   *
   * @return the error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Asynchronously loads the sublayer.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries loading the sublayer.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels loading the sublayer.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a doneLoading callback.
   * 
   * @param runWhenLoaded callback run when loading completes
   */
  @Override
  public void addDoneLoadingListener(Runnable runWhenLoaded) {
    mLoadableInner.addDoneLoadingListener(runWhenLoaded);
  }

  /**
   * Removes a doneLoading callback.
   *
   * @param runWhenLoaded callback to run when loading completes
   * @return whether or not the callback was removed
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runWhenLoaded) {
    return mLoadableInner.removeDoneLoadingListener(runWhenLoaded);
  }

  /**
   * Subscribes to notification of the LoadStatus changes.
   *
   * @param loadStatusChangedListener the listener to be called when the load status changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes the subscription to notification of the LoadStatus changes.
   *
   * @param loadStatusChangedListener the listener to be called when the load status changes
   * @return whether or not the listener was removed
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Sets the {@link Credential} on this sublayer.
   * 
   * @param credential to set
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Returns the {@link Credential} associated with this sublayer.
   * 
   * @return associated credentials
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }
  
  /**
   * Sets the {@link RequestConfiguration} associated with this sublayer.
   * 
   * @param requestConfiguration to associate
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the {@link RequestConfiguration} associated with this object.
   * 
   * @return associated request configuration or null
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the URL from the map service sublayer information, or null if there is none.
   * @return the data source URI
   */
  @Override
  public String getUri() {
    // The getter call fills mArcGISMapServiceSublayerInfo. The else branch relies on that when it
    // reads the field directly.
    if (getMapServiceSublayerInfo() == null) {
      return null;
    } else {
      return mArcGISMapServiceSublayerInfo.getUrl();
    }
  }

  public CoreArcGISSublayer getInternal() {
    return mCoreArcGISSublayer;
  }

  /*
   * Subclass copy methods call this with the newly-created copy to copy the credential and request configuration.
   */
  protected void copyTo(ArcGISSublayer other) {
    Credential credential = mCredential;
    other.mCredential = credential == null ? null : credential.copy();

    RequestConfiguration configuration = mRequestConfiguration;
    other.mRequestConfiguration = configuration == null ? null : configuration.copy();
  }

  /*
   * Handles requests raised by the core sublayer; only load requests are supported.
   */
  private ListenableFuture<?> createRequestFuture(CoreRequest request) {
    // Only load requests are served. Any other type throws inside the try. That exception, and any
    // thrown by RequestHandler, is passed to the core request through handleResponse, and null is
    // returned so the listener disposes the request.
    ListenableFuture<?> future = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
          future = RequestHandler.handleRequest(request, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return future;
  }
}
