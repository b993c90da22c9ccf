package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a table of features.
 * <p/>
 * A table is a collection of rows described by fields, which can store information and {@link Geometry geometries}.
 */
public abstract class FeatureTable implements Loadable, PopupSource {

  /**
   * Load state, load errors and listeners are delegated to this helper, which also routes the
   * native table's request callbacks to onRequestRequired.
   */
  private final LoadableImpl mLoadableInner;
  /**
   * Every accessor and edit forwards to this native table; getInternal hands it back unchanged.
   */
  private final CoreFeatureTable mCoreFeatureTable;

  // List of pending requests for a feature table
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  // Storage for getter objects
  private PopupDefinition mPopupDefinition;
  /**
   * Filled on the first call to getSpatialReference and reused afterwards, so a change on the
   * native side after that call is not seen here.
   */
  private SpatialReference mSpatialReference;
  /**
   * Filled on the first call to getFields and the same list instance is returned on every later
   * call.
   */
  private List<Field> mFields;

  protected FeatureTable(CoreFeatureTable coreFeatureTable) {
    mCoreFeatureTable = coreFeatureTable;
    // The listener runs each time the native table needs a request handled, so the subclass's
    // onRequestRequired can be called many times during a load.
    mLoadableInner = new LoadableImpl(this, mCoreFeatureTable, new RequestListener2() {
      @Override public void notify(CoreRequest request) {
        // the subclass handles the request; without a future the request is not pursued
        ListenableFuture<?> result = onRequestRequired(request);
        // A null future means the subclass will not serve the request, so it is cancelled rather
        // than left waiting.
        if (result == null) {
          request.dispose();
        } else {
          // The pending request is tied to the shared mPendingRequests list, so every request in
          // flight for this table goes through the same list.
          PendingRequest pendingRequest = new PendingRequest(request, result, mPendingRequests);
          pendingRequest.start();
        }
      }
    });

  }

  /**
   * Returns the extent of the dataset.
   *
   * @return the extent
   */
  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreFeatureTable.getExtent());
  }

  /**
   * Returns the FeatureLayer associated with the feature table.
   *
   * @return a FeatureLayer
   */
  public FeatureLayer getFeatureLayer() {
    return FeatureLayer.createFromInternal(mCoreFeatureTable.getFeatureLayer());
  }

  /**
   * Gets the field with the specified field name.
   *
   * @param fieldName name of the field
   * @return the field if exists, null otherwise
   */
  public Field getField(String fieldName) {
    Preconditions.checkNotNull(fieldName, "fieldName");
    // Field.createFromInternal returns null for a null native field, which is how a missing name
    // yields null.
    return Field.createFromInternal(mCoreFeatureTable.getField(fieldName));
  }

  /**
   * Gets a list of {@link Field fields} of this table.
   *
   * @return the {@link Field fields} of this table
   */
  public List<Field> getFields() {
    // Lazy cache with no locking; two threads racing here may each build a list, and either result
    // may end up stored.
    if (mFields == null) {
      mFields = ListConverter.toList(mCoreFeatureTable.getFields());
    }
    return mFields;
  }

  /**
   * Gets the {@link GeometryType} of this table.
   *
   * @return the {@link GeometryType} of this table
   */
  public GeometryType getGeometryType() {
    return ValueConverter.toGeometryType(mCoreFeatureTable.getGeometryType());
  }

  /**
   * Returns the spatial reference of the dataset.
   *
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreFeatureTable.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the name of the table.
   *
   * @return the table name
   */
  public String getTableName() {
    return mCoreFeatureTable.getTableName();
  }

  /**
   * Indicates whether this table has geometry.
   *
   * @return {@code true} if the table has geometry, {@code false} otherwise
   */
  public boolean hasGeometry() {
    return mCoreFeatureTable.hasGeometry();
  }

  /**
   * Indicates whether this table is editable.
   *
   * @return {@code true} if the table is editable and {@code false} otherwise
   */
  public boolean isEditable() {
    return mCoreFeatureTable.isEditable();
  }

  /**
   * Gets the total number of features in this table.
   *
   * @return the total number of features
   */
  public long getTotalFeatureCount() {
    return mCoreFeatureTable.getNumberOfFeatures();
  }

  /**
   * {@inheritDoc}
   */
  @Override public PopupDefinition getPopupDefinition() {
    // A cached definition, or one set through setPopupDefinition, is returned without asking the
    // native table again.
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCoreFeatureTable.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  /**
   * {@inheritDoc}
   */
  @Override public boolean isPopupEnabled() {
    return mCoreFeatureTable.isPopupEnabled();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setPopupDefinition(PopupDefinition popupDefinition) {
    // The Java cache and the native table are updated together so the getter and the native side
    // stay in step; null clears both.
    mPopupDefinition = popupDefinition;
    mCoreFeatureTable.setPopupDefinition((popupDefinition == null) ? null : popupDefinition.getInternal());
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setPopupEnabled(boolean enabled) {
    mCoreFeatureTable.setPopupEnabled(enabled);
  }

  /**
   * Asynchronously queries the dataset for features.
   *
   * @param queryParameters to filter out features for the query
   * @return a listenable future containing results of the query
   */
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    // The native future is adapted so that its CoreElement result is unwrapped into a
    // FeatureQueryResult on completion.
    return new TaskFuture(mCoreFeatureTable.queryFeatures(queryParameters.getInternal())) {

      @Override protected FeatureQueryResult convert(CoreElement result) {
        return FeatureQueryResult.createFromInternal(result.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Indicates if this table allows adding features.
   *
   * @return {@code true} if the table allows features to be added, {@code false} otherwise
   * @see FeatureTable#canEditGeometry()
   * @see FeatureTable#getGeometryType()
   */
  public boolean canAdd() {
    return mCoreFeatureTable.canAdd();
  }

  /**
   * Indicates if this table allows editing of a feature's geometry.
   *
   * @return {@code true} if the table allows for editing of the features geometry, {@code false} otherwise.
   * @see FeatureTable#canAdd()
   * @see FeatureTable#getGeometryType()
   */
  public boolean canEditGeometry() {
    return mCoreFeatureTable.canEditGeometry();
  }

  /**
   * Indicates whether the given feature can be deleted.
   *
   * @param feature to check if it can be deleted
   * @return {@code true} if the feature can be deleted, {@code false} otherwise
   */
  public boolean canDelete(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return mCoreFeatureTable.canDelete(feature.getInternal());
  }

  /**
   * Indicates whether the given feature can be updated.
   *
   * @param feature to check if it can be updated
   * @return {@code true} if the feature can be updated, {@code false} otherwise
   */
  public boolean canUpdate(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return mCoreFeatureTable.canUpdate(feature.getInternal());
  }

  /**
   * Asynchronously adds a feature to the feature table.
   *
   * @param feature to be added to the feature table
   * @return a listenable future
   * @throws IllegalArgumentException if feature is null
   * @see FeatureTable#canEditGeometry()
   * @see FeatureTable#canAdd()
   */
  public ListenableFuture<Void> addFeatureAsync(Feature feature) {
    // Null is rejected with IllegalArgumentException here, unlike the Preconditions checks used by
    // the query methods.
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
    return new TaskFuture(mCoreFeatureTable.addFeature(feature.getInternal())) {

      // The edit reports only success or failure, so the completed value is always null.
      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
  }

  /**
   * Asynchronously adds multiple features to the feature table.
   *
   * @param features to be added to the feature table
   * @return a listenable future
   * @throws IllegalArgumentException if features is null
   * @see FeatureTable#canEditGeometry()
   * @see FeatureTable#canAdd()
   */
  public ListenableFuture<Void> addFeaturesAsync(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    // The features are copied into a native vector for the single batch call; an empty iterable
    // yields an empty vector.
    CoreVector coreFeatures = ValueConverter.toCoreVector(features, Feature.class);
    TaskFuture coreFuture = new TaskFuture(mCoreFeatureTable.addFeatures(coreFeatures)) {

      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
    // The vector is disposed right after the call that receives it, so the native call must not
    // need it after returning; the future does not depend on it.
    coreFeatures.dispose();
    return coreFuture;
  }

  /**
   * Asynchronously updates a feature in the feature table.
   *
   * @param feature the feature to be updated
   * @return a listenable future
   * @throws IllegalArgumentException if feature is null
   * @see FeatureTable#canEditGeometry()
   */
  public ListenableFuture<Void> updateFeatureAsync(Feature feature) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
    return new TaskFuture(mCoreFeatureTable.updateFeature(feature.getInternal())) {

      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
  }

  /**
   * Asynchronously updates a list of features in the feature table.
   *
   * @param features the features to be updated
   * @return a listenable future
   * @throws IllegalArgumentException if features is null
   * @see FeatureTable#canEditGeometry()
   */
  public ListenableFuture<Void> updateFeaturesAsync(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    // Same batch pattern as addFeaturesAsync: convert, call, then dispose the temporary vector.
    CoreVector coreFeatures = ValueConverter.toCoreVector(features, Feature.class);
    TaskFuture coreFuture = new TaskFuture(mCoreFeatureTable.updateFeatures(coreFeatures)) {

      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
    coreFeatures.dispose();
    return coreFuture;
  }

  /**
   * Asynchronously deletes a feature in the feature table.
   *
   * @param feature to be deleted
   * @return a listenable future
   * @throws IllegalArgumentException if feature is null
   */
  public ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
    return new TaskFuture(mCoreFeatureTable.deleteFeature(feature.getInternal())) {

      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
  }

  /**
   * Asynchronously deletes a list of features in the table.
   *
   * @param features to be deleted
   * @return a listenable future
   * @throws IllegalArgumentException if features is null
   */
  public ListenableFuture<Void> deleteFeaturesAsync(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    // Same batch pattern as addFeaturesAsync: convert, call, then dispose the temporary vector.
    CoreVector coreFeatures = ValueConverter.toCoreVector(features, Feature.class);
    TaskFuture coreFuture = new TaskFuture(mCoreFeatureTable.deleteFeatures(coreFeatures)) {

      @Override protected Void convert(CoreElement result) {
        return null;
      }
    };
    coreFeatures.dispose();
    return coreFuture;
  }

  /**
   * Creates new {@link Feature} with no attributes and no geometry.
   *
   * @return the {@link Feature feature} created
   * @see FeatureTable#createFeature(Map, Geometry)
   */
  public Feature createFeature() {
    return ValueConverter.toFeature(mCoreFeatureTable.createFeature());
  }

  /**
   * Creates new {@link Feature} using the {@link Map} of {@link String field name}, {@link Object field values} and
   * {@link Geometry Geometry}.
   *
   * @param attributes to all fields
   * @param geometry to the feature, can be null
   * @return the {@link Feature feature} created
   * @see FeatureTable#createFeature()
   */
  public Feature createFeature(Map<String, Object> attributes, Geometry geometry) {
    // The attribute map is converted to a native dictionary; a null geometry is passed through as
    // null, giving a feature without geometry.
    CoreDictionary attributesMap = ValueConverter.toCoreDictionary(attributes, String.class, Object.class);
    return ValueConverter
        .toFeature(mCoreFeatureTable.createFeatureWithAttributes(attributesMap, geometry == null ? null :
            geometry.getInternal()));
  }

  /**
   * Asynchronously queries to calculate statistics over a field or a group of fields in the underlying dataset.
   *
   * @param statisticsQueryParameters which specify which statistic is to be calculated over given fields
   * @return Listenable future that will contains the result of the query
   */
  public ListenableFuture<StatisticsQueryResult> queryStatisticsAsync(StatisticsQueryParameters
      statisticsQueryParameters) {
    Preconditions.checkNotNull(statisticsQueryParameters, "statisticsQueryParameters");
    return new TaskFuture(
        mCoreFeatureTable.queryStatistics(statisticsQueryParameters.getInternal())) {

      @Override protected StatisticsQueryResult convert(CoreElement result) {
        return StatisticsQueryResult.createFromInternal(result.getValueAsStatisticsQueryResult());
      }
    };
  }

  /**
   * Asynchronously queries the dataset for the number of features that match the specified query.
   *
   * @param queryParameters are used to query the features
   * @return Listenable future containing the feature count that matched the query parameters
   */
  public ListenableFuture<Long> queryFeatureCountAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    return new TaskFuture(
        mCoreFeatureTable.queryFeatureCount(queryParameters.getInternal())) {

      @Override protected Long convert(CoreElement result) {
        // The native count is unsigned 64-bit and is returned as a Java Long.
        return result.getValueAsUInt64();
      }
    };
  }

  /**
   * Asynchronously queries the extent for the {@link FeatureTable} defined by {@link QueryParameters}.
   *
   * @param queryParameters used to query the features
   * @return Listenable future containing an envelope if the query was successful
   */
  public ListenableFuture<Envelope> queryExtentAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    return new TaskFuture(mCoreFeatureTable.queryExtent(queryParameters.getInternal())) {

      @Override protected Envelope convert(CoreElement result) {
        // The result element carries a geometry, and only its extent is returned as an Envelope.
        return Envelope.createFromInternal(result.getValueAsGeometry().getExtent());
      }
    };
  }

  /**
   * Called when this table requires a request to be handled.
   *
   * @param coreRequest the request to handle
   * @return a listenable future
   */
  protected abstract ListenableFuture<?> onRequestRequired(CoreRequest coreRequest);

  /**
   * Indicates whether the dataset has a z-coordinate.
   *
   * @return true if the dataset has a z-coordinate
   */
  public boolean hasZ() {
    return mCoreFeatureTable.hasZ();
  }

  /**
   * Indicates whether the dataset has a m-coordinate.
   *
   * @return true if the dataset has a m-coordinate
   */
  public boolean hasM() {
    return mCoreFeatureTable.hasM();
  }

  /**
   * Sets an alias name for this feature table.
   *
   * @param displayName the alias name for the display name of this dataset
   */
  public void setDisplayName(String displayName) {
    mCoreFeatureTable.setDisplayName(displayName);
  }

  /**
   * Returns the dataset's display name.
   *
   * @return the display name of this dataset
   */
  public String getDisplayName() {
    return mCoreFeatureTable.getDisplayName();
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
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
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
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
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
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Returns the object wrapped by this proxy when passing it back to native methods.
   *
   * @return the object to pass to native methods
   */
  public CoreFeatureTable getInternal() {
    return mCoreFeatureTable;
  }
}
