package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.io.RequestParameters;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * A layer that draws the features of a {@link FeatureTable} as a map or scene layer, symbolizing them with a
 * renderer.
 * <p>
 * The feature layer manages the selection and visibility of its features. Use the select methods to select features
 * and the {@link #clearSelection()} method to clear the selection.
 *
 * @see com.esri.arcgisruntime.data.FeatureTable
 */
public final class FeatureLayer extends Layer implements TimeAware, PopupSource {

  private final CoreFeatureLayer mCoreFeatureLayer;
  private FeatureTable mFeatureTable;
  private Renderer mRenderer;
  private VectorListAdapter<LabelDefinition> mLabelDefinitions;
  private final TimeAwareImpl mTimeAwareImpl;
  private PopupDefinition mPopupDefinition;
  private LayerSceneProperties mLayerSceneProperties;

  /**
   * Builds the wrapper for a native layer met without one, taking the table and portal item from
   * the native layer and skipping registration.
   */
  private static final WrapperCache.Factory<CoreFeatureLayer, FeatureLayer>
      WRAPPER_CALLBACK = new WrapperCache.Factory<CoreFeatureLayer, FeatureLayer>() {
    @Override
    public FeatureLayer create(CoreFeatureLayer coreFeatureLayer) {
      return new FeatureLayer(coreFeatureLayer,
          ValueConverter.toFeatureTable(coreFeatureLayer.getFeatureTable()),
          null,
          false);
    }
  };

  private static final WrapperCache<CoreFeatureLayer, FeatureLayer> WRAPPER_CACHE = new WrapperCache<CoreFeatureLayer,
      FeatureLayer>(WRAPPER_CALLBACK);

  /**
   * Returns null for a null handle; otherwise the single cached wrapper for that native layer.
   */
  public static FeatureLayer createFromInternal(CoreFeatureLayer coreFeatureLayer) {
    return coreFeatureLayer != null ? WRAPPER_CACHE.get(coreFeatureLayer) : null;
  }

  /**
   * Creates an instance of FeatureLayer based on the FeatureTable passed.
   *
   * @param featureTable a feature table the layer will draw
   * @throws IllegalArgumentException if featureTable is null
   * @see com.esri.arcgisruntime.data.FeatureTable
   * @see com.esri.arcgisruntime.data.Feature
   */
  public FeatureLayer(FeatureTable featureTable) {
    // The null check runs in createCoreLayer, before any native layer is made; the given table is
    // kept so no second wrapper is built for it.
    this(createCoreLayer(featureTable), featureTable, null, true);
  }

  private FeatureLayer(CoreFeatureLayer coreFeatureLayer,
      PortalItem portalItem,
      boolean add) {
    // Passes the table wrapped from the native layer for the portal-item path.
    this(coreFeatureLayer, ValueConverter.toFeatureTable(coreFeatureLayer.getFeatureTable()), portalItem, add);
  }

  private FeatureLayer(CoreFeatureLayer coreFeatureLayer,
      FeatureTable featureTable,
      PortalItem portalItem,
      boolean add) {
    super(coreFeatureLayer);
    mCoreFeatureLayer = coreFeatureLayer;
    mFeatureTable = featureTable;
    // A portal item given by the caller is used as is; otherwise it is read from the native layer
    // and may be null.
    if (portalItem == null) {
      mItem = ValueConverter.toPortalItem(mCoreFeatureLayer.getItem());
    } else {
      mItem = portalItem;
    }
    // Only wrappers built through public constructors register here; cache-made ones come back
    // with add false.
    if (add) {
      WRAPPER_CACHE.put(this, mCoreFeatureLayer);
    }
    // Created last, after the native layer and cache entry are in place.
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreFeatureLayer);
  }

  private static CoreFeatureLayer createCoreLayer(FeatureTable featureTable) {
    if (featureTable == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "featureTable"));
    }

    return new CoreFeatureLayer(featureTable.getInternal());
  }

  /**
   * Creates a feature layer based on {@code portalItem} and {@code layerId}.
   *
   * @param portalItem the portal item that can return a feature layer at {@code layerId}
   * @param layerId ID of the feature layer in the portal item.
   */
  public FeatureLayer(PortalItem portalItem, long layerId) {
    // validate rejects a null portal item before the native layer is made.
    this(createCoreLayer(portalItem, layerId), portalItem, true);
  }

  private static CoreFeatureLayer createCoreLayer(PortalItem portalItem, long layerId) {
    Preconditions.checkNotNull(portalItem, "portalItem");

    return new CoreFeatureLayer(portalItem.getInternal(), layerId);
  }

  /**
   * Creates a copy of this feature layer.
   *
   * @return FeatureLayer, a copy of this object
   */
  public FeatureLayer copy() {
    // The duplicate native layer gets a fresh wrapper through the cache, not this object.
    return createFromInternal((CoreFeatureLayer) mCoreFeatureLayer.copy());
  }

  /**
   * Gets the refresh rate interval, in milliseconds, for this layer.
   *
   * @return the refresh rate interval in milliseconds
   */
  public long getRefreshInterval() {
    return mCoreFeatureLayer.getRefreshInterval();
  }

  /**
   * Sets the rate at which to refresh a layer in milliseconds.
   *
   * @param refreshIntervalMilliseconds the refresh rate interval in milliseconds
   */
  public void setRefreshInterval(long refreshIntervalMilliseconds) {
    // Checks only the argument passed; no range check on the interval happens here.
    Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");

    mCoreFeatureLayer.setRefreshInterval(refreshIntervalMilliseconds);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CoreFeatureLayer getInternal() {
    return mCoreFeatureLayer;
  }

  /**
   * Returns the definition expression for the subset of features to display in the FeatureLayer.
   *
   * @return definition expression
   */
  public String getDefinitionExpression() {
    return mCoreFeatureLayer.getDefinitionExpression();
  }

  /**
   * Sets the definition expression of the FeatureLayer, used to filter the features it displays.
   *
   * @param definitionExpression expression to filter FeatureLayer
   */
  public void setDefinitionExpression(String definitionExpression) {
    mCoreFeatureLayer.setDefinitionExpression(definitionExpression);
  }

  /**
   * Get the {@link PopupDefinition popup definition} used by the popup to display content for this layer. If the
   * layer has a feature table, the table's popup definition is returned.
   *
   * @return popup definition
   */
  @Override
  public PopupDefinition getPopupDefinition() {
    // When a table exists the table's definition wins and the layer's own copy is dropped, so the
    // two cannot disagree.
    FeatureTable featureTable = getFeatureTable();
    if (featureTable != null) {
      mPopupDefinition = null;
      return featureTable.getPopupDefinition();
    }

    return mPopupDefinition;
  }

  /**
   * Set the popup definition for this layer. If the layer has a feature table, the popup definition is set on the
   * feature table and the layer's own popup definition is cleared.
   *
   * @param popupDefinition the popup definition to set to be the one used by the popup
   */
  @Override
  public void setPopupDefinition(PopupDefinition popupDefinition) {
    // Mirrors getPopupDefinition: with a table the definition goes to the table; otherwise it is
    // held here and pushed to the native layer, where null clears it.
    FeatureTable featureTable = getFeatureTable();
    if (featureTable != null) {
      mPopupDefinition = null;
      featureTable.setPopupDefinition(popupDefinition);
    } else {
      mPopupDefinition = popupDefinition;
      mCoreFeatureLayer.setPopupDefinition(popupDefinition != null ? popupDefinition.getInternal() : null);
    }
  }

  /**
   * Returns if the popup is allowed to be displayed on this layer.
   *
   * @return popupAllowed
   */
  @Override
  public boolean isPopupEnabled() {
    return mCoreFeatureLayer.isPopupEnabled();
  }

  /**
   * Sets whether or not the popup should be allowed to be displayed on this layer.
   *
   * @param popupEnabled true to allow popups on this layer
   */
  @Override
  public void setPopupEnabled(boolean popupEnabled) {
    mCoreFeatureLayer.setPopupEnabled(popupEnabled);
  }

  /**
   * Returns true if this layer's symbols scale.
   *
   * @return isScaleSymbols
   */
  public boolean isScaleSymbols() {
    return mCoreFeatureLayer.isScaleSymbols();
  }

  /**
   * Sets whether this layer's symbols scale.
   *
   * @param shouldScaleSymbols scale symbols when true, otherwise does not
   */
  public void setScaleSymbols(boolean shouldScaleSymbols) {
    mCoreFeatureLayer.setScaleSymbols(shouldScaleSymbols);
  }

  /**
   * Determine whether the labels appear for this Feature Layer or not.
   *
   * @param labelsEnabled new value
   * @see #isLabelsEnabled()
   */
  public void setLabelsEnabled(boolean labelsEnabled) {
    mCoreFeatureLayer.setLabelsEnabled(labelsEnabled);

  }

  /**
   * Determine whether the labels appear for this Feature Layer or not.
   *
   * @return isLabelsEnabled
   * @see #setLabelsEnabled(boolean)
   */
  public boolean isLabelsEnabled() {
    return mCoreFeatureLayer.isLabelsEnabled();
  }

  /**
   * Returns a mutable list-like object view of the label definitions in the feature layer.
   *
   * @return labelDefinitions
   */
  public List<LabelDefinition> getLabelDefinitions() {
    if (mLabelDefinitions == null) {
      // The list is a live view; every change writes the whole vector back to the native layer so
      // the native side sees edits made through the list.
      mLabelDefinitions = new VectorListAdapter<LabelDefinition>(mCoreFeatureLayer.getLabelDefinitions()) {
        @Override
        public void onListChanged() {
          mCoreFeatureLayer.setLabelDefinitions(mLabelDefinitions.getCoreVector());
        }
      };
    }
    return mLabelDefinitions;
  }

  /**
   * Returns the feature table the FeatureLayer is drawing.
   *
   * @return featureTable
   */
  public FeatureTable getFeatureTable() {
    // A null table is looked up again on each call until one exists.
    if (mFeatureTable == null) {
      mFeatureTable = ValueConverter.toFeatureTable(mCoreFeatureLayer.getFeatureTable());
    }
    return mFeatureTable;
  }

  /**
   * Returns the renderer used to draw the features in this layer.
   *
   * @return renderer
   */
  public Renderer getRenderer() {
    // Cached after first read; resetRenderer sets it back to null so the next read picks up the
    // native renderer.
    if (mRenderer == null) {
      mRenderer = ValueConverter.toRenderer(mCoreFeatureLayer.getRenderer());
    }
    return mRenderer;
  }

  /**
   * Sets the renderer used to draw the features in this layer.
   *
   * @param renderer the renderer to use
   * @throws IllegalArgumentException if renderer is null
   */
  public void setRenderer(Renderer renderer) {
    // Native layer is set first; the cached wrapper only changes if that call returns.
    if (renderer != null) {
      mCoreFeatureLayer.setRenderer(renderer.getInternal());
      mRenderer = renderer;
    } else {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "renderer"));
    }
  }

  /**
   * Sets the colour used to display selected features.
   *
   * @param selectionColor The ARGB integer representation of the colour used for
   * selecting Features in the feature layer
   * @see #selectFeature(Feature)
   * @see #clearSelection()
   */
  @Deprecated
  public void setSelectionColor(int selectionColor) {
    mCoreFeatureLayer.setSelectionColor(ValueConverter.toCoreColor(selectionColor));
  }

  /**
   * Returns the colour used to display selected features.
   *
   * @return selection colour as an ARGB integer
   */
  @Deprecated
  public int getSelectionColor() {
    return ValueConverter.toColor(mCoreFeatureLayer.getSelectionColor());
  }

  /**
   * Returns the width used to display selected features.
   *
   * @return selectionWidth
   */
  @Deprecated
  public double getSelectionWidth() {
    return mCoreFeatureLayer.getSelectionWidth();
  }

  /**
   * Sets the width used to display selected features.
   *
   * @param width the selection width; must not be negative
   * @throws IllegalArgumentException if width is negative
   * @see #selectFeature(Feature)
   * @see #getSelectedFeaturesAsync()
   * @see #clearSelection()
   */
  @Deprecated
  public void setSelectionWidth(double width) {

    // Zero is allowed; only negative widths are rejected.
    if (width < 0) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "width"));
    }
    mCoreFeatureLayer.setSelectionWidth(width);
  }

  /**
   * Returns all of the currently selected Features as a {@link FeatureQueryResult}.
   *
   * @return future with callbacks where FeatureQueryResult is the results of a Query operation
   */
  public ListenableFuture<FeatureQueryResult> getSelectedFeaturesAsync() {
    // The native result is turned into a FeatureQueryResult when the future completes.
    return new TaskFuture<FeatureQueryResult>(mCoreFeatureLayer.getSelectedFeatures()) {
      @Override
      public FeatureQueryResult convert(CoreElement coreElement) {
        return this.toFeatureQueryResult(coreElement);
      }

      protected FeatureQueryResult toFeatureQueryResult(CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Clears the selected Features on the Layer.
   */
  public void clearSelection() {
    mCoreFeatureLayer.clearSelection();
  }

  /**
   * Resets the visibility of the {@link Feature features} in this layer.
   */
  public void resetFeaturesVisible() {
    mCoreFeatureLayer.resetFeaturesVisible();
  }

  /**
   * Resets the renderer for the FeatureLayer.
   */
  public void resetRenderer() {
    mCoreFeatureLayer.resetRenderer();
    // Drops the cached wrapper so getRenderer reads the reset renderer from the native layer.
    mRenderer = null;
  }

  /**
   * Adds a Feature to the current set of selected Features.
   *
   * @param feature to be selected
   * @throws IllegalArgumentException if argument is null
   * @see #clearSelection()
   */
  public void selectFeature(Feature feature) {
    if (feature != null) {
      mCoreFeatureLayer.selectFeature(feature.getInternal());
    } else {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
  }

  /**
   * Adds an iterable set of Features to the current set of selected Features.
   *
   * @param features features to be selected
   * @throws IllegalArgumentException if argument is null
   * @see #clearSelection()
   */
  public void selectFeatures(Iterable<Feature> features) {
    if (features != null) {
      mCoreFeatureLayer.selectFeatures(ListConverter.toCoreVector(features, Feature.class));
    } else {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
  }

  /**
   * Selects {@link Feature} objects based on a {@link QueryParameters} object and a {@link SelectionMode}
   * enumeration value, which indicates whether the queried features are added to, subtracted from, or become the
   * set of currently selected features.
   *
   * @param queryParameters a QueryParameters object defining the query
   * @param selectionMode an enumeration value indicating add/subtract from the current selection,
   * or to create a new selection.
   * @return future with callbacks where FeatureQueryResult is the results of the query
   * @throws IllegalArgumentException if either argument is null
   * @see #clearSelection()
   * @see SelectionMode
   */
  public ListenableFuture<FeatureQueryResult> selectFeaturesAsync(QueryParameters queryParameters,
      SelectionMode selectionMode) {

    // The message names the parameter "query", not queryParameters.
    if (queryParameters == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "query"));
    }
    if (selectionMode == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "selectionMode"));
    }

    // The queried features are added to, removed from or replace the selection as selectionMode
    // says; the result arrives through the future.
    return new TaskFuture<FeatureQueryResult>(mCoreFeatureLayer.selectFeaturesWithQuery(queryParameters.getInternal(),
        ValueConverter.toCoreSelectionMode(selectionMode))) {
      @Override
      public FeatureQueryResult convert(CoreElement coreElement) {
        return this.toFeatureQueryResult(coreElement);
      }

      protected FeatureQueryResult toFeatureQueryResult(CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Sets the {@link Feature} visible or not visible.
   *
   * @param feature of FeatureLayer
   * @param visible determines whether the feature in the layer is visible or not
   * @throws IllegalArgumentException if feature is null
   */
  public void setFeatureVisible(Feature feature, boolean visible) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }

    mCoreFeatureLayer.setFeatureVisible(feature.getInternal(), visible);
  }

  /**
   * Sets the {@link Feature features} in an iterable set visible or not visible.
   *
   * @param features to set in or out of visibility
   * @param visible determines whether features in the layer are visible or not
   * @throws IllegalArgumentException if features argument is null
   */
  public void setFeaturesVisible(Iterable<Feature> features, boolean visible) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }

    mCoreFeatureLayer.setFeaturesVisible(ListConverter.toCoreVector(features, Feature.class), visible);
  }

  /**
   * Removes a {@link Feature} from the current set of selected Features.
   *
   * @param feature an individually selected feature
   * @throws IllegalArgumentException if feature argument is null
   * @see #clearSelection()
   */
  public void unselectFeature(Feature feature) {
    if (feature != null) {
      mCoreFeatureLayer.unselectFeature(feature.getInternal());
    } else {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
  }

  /**
   * Removes an iterable set of Features from the current set of selected Features.
   *
   * @param features features to be unselected
   * @throws IllegalArgumentException if features argument is null
   * @see #selectFeature(Feature)
   */
  public void unselectFeatures(Iterable<Feature> features) {
    if (features != null) {
      mCoreFeatureLayer.unselectFeatures(ListConverter.toCoreVector(features, Feature.class));
    } else {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
  }

  /**
   * Gets the rendering mode for this feature layer.
   *
   * @return the rendering mode
   */
  public RenderingMode getRenderingMode() {
    return ValueConverter.toRenderingMode(mCoreFeatureLayer.getRenderingMode());
  }

  /**
   * Sets the rendering mode for this feature layer.
   *
   * @param renderingMode the rendering mode to use
   */
  public void setRenderingMode(RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");

    mCoreFeatureLayer.setRenderingMode(ValueConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Returns the scene properties of a FeatureLayer for display in a SceneView.
   *
   * @return The scene properties of the layer.
   */
  public LayerSceneProperties getSceneProperties() {
    if (mLayerSceneProperties == null) {
      mLayerSceneProperties = LayerSceneProperties.createFromInternal(mCoreFeatureLayer.getSceneProperties());
    }
    return mLayerSceneProperties;
  }

  /**
   * Returns the full time extent for this layer.
   *
   * @return Full time extent for this layer
   * @see TimeAware
   */
  @Override
  public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  /**
   * Returns this layer's time interval.
   *
   * @return time interval of layer
   * @see TimeAware
   */
  @Override
  public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  /**
   * Returns this layer's time offset.
   *
   * @return time offset of layer
   * @see TimeAware
   */
  @Override
  public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  /**
   * Returns whether or not time filtering is enabled.
   *
   * @return isTimeFilteringEnabled
   * @see TimeAware
   */
  @Override
  public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  /**
   * Enables or disables time filtering for this layer.
   *
   * @param isTimeFilteringEnabled time filtering is enabled when true, else time filtering is not enabled
   * @see TimeAware
   */
  @Override
  public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(isTimeFilteringEnabled);
  }

  /**
   * Returns true if the data source for the time aware layer supports time filtering.
   *
   * @return isTimeFilteringSupported
   * @see TimeAware
   */
  @Override
  public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  /**
   * Sets the duration by which this time-aware layer's time window is offset.
   *
   * @param value time value to set
   * @see TimeAware
   */
  @Override
  public void setTimeOffset(TimeValue value) {
    mTimeAwareImpl.setTimeOffset(value);
  }

  /**
   * Adds a listener to be notified when the time-enabled layer's full time extent changes.
   *
   * @param listener listener to add
   */
  @Override
  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
  }

  /**
   * Removes a listener that was previously added by
   * {@link #addFullTimeExtentChangedListener(FullTimeExtentChangedListener)}.
   *
   * @param listener listener to remove
   * @return true if listener is removed
   */
  @Override
  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
  }

  /**
   * Notification that the layer is done loading.
   */
  @Override
  protected void onDoneLoadingInternal() {
    // Base handling runs first, then the table is fetched so it is cached once loading has
    // finished.
    super.onDoneLoadingInternal();

    // Load the feature table now that the layer is loaded.
    getFeatureTable();
  }

  /**
   * Only RequestHandle and NativeRequest are run; any other request type throws, and that error is
   * passed to coreRequest.fail.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> operationFuture = null;
    try {
      if (coreRequest instanceof RequestHandle || coreRequest instanceof NativeRequest) {

        RequestParameters requestParameters = new RequestParameters(coreRequest.getUri(), null, null);

        operationFuture = RequestHandler.handleRequest(coreRequest, requestParameters);

      } else {
        throw new UnsupportedOperationException("Not implemented");
      }

    } catch (Exception error) {
      // Any failure, including the unsupported type, is reported to the native request and null is
      // returned instead of throwing.
      coreRequest.handleResponse(null, error);
    }
    return operationFuture;
  }

  /**
   * Defines the rendering modes available for feature layers.
   */
  public enum RenderingMode {

    /**
     * Automatic rendering mode.
     */
    AUTOMATIC,

    /**
     * Static rendering mode.
     */
    STATIC,

    /**
     * Dynamic rendering mode.
     */
    DYNAMIC;
  }

  /**
   * Selection Modes for {@link #selectFeaturesAsync(QueryParameters, SelectionMode)}. Selected features can be
   * added to, subtracted from, or become the set of currently selected features.
   */
  public enum SelectionMode {

    /**
     * Adds the queried features (using {@link QueryParameters}) to the current selection.
     */
    ADD,

    /**
     * Creates a new selection containing the queried features.
     */
    NEW,

    /**
     * Subtracts query results from the current selection.
     */
    SUBTRACT
  }
}
