package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * Abstract base class for feature tables of ArcGIS data.
 *
 * @see ServiceFeatureTable
 * @see ArcGISFeature
 * @see FeatureQueryResult
 */
public abstract class ArcGISFeatureTable extends FeatureTable {

  private final CoreArcGISFeatureTable mCoreArcGISFeatureTable;

  // Properties
  private ArcGISFeatureLayerInfo mArcGISFeatureLayerInfo;
  /**
   * These lists and the layer info are filled on first access and never refreshed. Later native
   * changes are not seen through these getters.
   */
  private List<FeatureSubtype> mFeatureSubtypes;
  private List<FeatureTemplate> mFeatureTemplates;
  private List<Field> mEditableAttributeFields;
  private List<FeatureType> mFeatureTypes;

  /**
   * Protected so only subclasses create tables. The same native object also backs FeatureTable.
   */
  protected ArcGISFeatureTable(CoreArcGISFeatureTable coreArcGISFeatureTable) {
    super(coreArcGISFeatureTable);
    mCoreArcGISFeatureTable = coreArcGISFeatureTable;
  }

  /**
   * Returns the wrapped instance of {@link CoreArcGISFeatureTable} for internal
   * use within the API. This method is public so that it can be used outside the
   * package as well.
   *
   * @return the {@link CoreArcGISFeatureTable}
   * @exclude
   */
  @Override
  public CoreArcGISFeatureTable getInternal() {
    return mCoreArcGISFeatureTable;
  }

  /**
   * The layer id that returned this feature table.
   *
   * @return the service layer id
   */
  public long getServiceLayerId() {
    return mCoreArcGISFeatureTable.getServiceLayerId();
  }

  /**
   * A list of the fields which can be edited.
   *
   * @return a list of the editable fields
   */
  public List<Field> getEditableAttributeFields() {
    if (mEditableAttributeFields == null) {
      // Converted once. Every later call returns the same list instance.
      mEditableAttributeFields = ListConverter.toList(mCoreArcGISFeatureTable.getEditableAttributeFields());
    }

    return mEditableAttributeFields;
  }

  /**
   * Gets the layer information for this feature table.
   *
   * @return layer information for this feature table
   */
  public ArcGISFeatureLayerInfo getLayerInfo() {
    if (mArcGISFeatureLayerInfo == null) {
      // The check is on the wrapped value. A null result leaves the field empty, and the next call
      // asks native again.
      mArcGISFeatureLayerInfo = ArcGISFeatureLayerInfo
          .createFromInternal(mCoreArcGISFeatureTable.getLayerInfo());
    }

    return mArcGISFeatureLayerInfo;
  }

  /**
   * Gets the list of feature templates associated with this feature table.
   *
   * @return feature templates
   */
  public List<FeatureTemplate> getFeatureTemplates() {
    if (mFeatureTemplates == null) {
      // Converted on first access and reused afterwards, like the other cached lists.
      mFeatureTemplates = ListConverter.toList(mCoreArcGISFeatureTable.getFeatureTemplates());
    }

    return mFeatureTemplates;
  }

  /**
   * Gets the FeatureType with the given type name.
   *
   * @param typeIdValue the type name, must not be null
   * @return feature type instance of the specified type
   */
  public FeatureType getFeatureType(final String typeIdValue) {
    // Unlike getFeatureTypes, this is not cached. Each call asks the native table and wraps the
    // result.
    Preconditions.checkNotNull(typeIdValue, "typeName");
    return FeatureType.createFromInternal(mCoreArcGISFeatureTable.getFeatureType(typeIdValue));
  }

  /**
   * Gets the FeatureTypes.
   *
   * @return feature types
   */
  public List<FeatureType> getFeatureTypes() {
    if (mFeatureTypes == null) {
      // Converted on first access and reused afterwards.
      mFeatureTypes = ListConverter.toList(mCoreArcGISFeatureTable.getFeatureTypes());
    }

    return mFeatureTypes;
  }

  /**
   * Gets the global ID field name, if any.
   *
   * @return the name of the field which acts as the Global ID.
   */
  public String getGlobalIdField() {
    return mCoreArcGISFeatureTable.getGlobalIdField();
  }

  /**
   * Gets the object ID field name.
   *
   * @return a string representing the name of the field which acts as the Object ID.
   */
  public String getObjectIdField() {
    return mCoreArcGISFeatureTable.getObjectIdField();
  }

  /**
   * Gets the type ID field name.
   *
   * @return the name of the field which acts as the Type ID field
   */
  public String getTypeIdField() {
    return mCoreArcGISFeatureTable.getTypeIdField();
  }

  /**
   * Indicates whether features of this table can have attachments.
   *
   * @return true if attachments are supported
   */
  public boolean hasAttachments() {
    return mCoreArcGISFeatureTable.hasAttachments();
  }

  /**
   * Creates a new instance of a feature using template.
   *
   * @param template to use to create feature
   * @return a feature instance
   */
  public ArcGISFeature createFeature(FeatureTemplate template) {
    Preconditions.checkNotNull(template, "template");

    // A null native result becomes a null feature through ArcGISFeature.createFromInternal.
    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable.createFeatureWithTemplate(template.getInternal()));
  }

  /**
   * Creates a new instance of the feature with a specified geometry using the provided template.
   *
   * @param template to use to create feature
   * @param geometry geometry to assign to the new feature
   * @return A feature instance
   */
  public ArcGISFeature createFeature(FeatureTemplate template, Geometry geometry) {
    if (template == null) {
      // The template must be non-null. A null geometry is passed to native as null.
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "template"));
    }

    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable
        .createFeatureWithTemplateAndGeometry(template.getInternal(), geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Creates a new instance of a feature of the specified {@link FeatureType}.
   *
   * @param type the feature type with which to create the feature
   * @return a feature instance
   */
  public ArcGISFeature createFeature(FeatureType type) {
    Preconditions.checkNotNull(type, "type");

    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable.createFeatureWithType(type.getInternal()));
  }

  /**
   * Creates a new instance of a feature of the specified {@link FeatureType} and with the
   * given geometry.
   *
   * @param type the feature type with which to create the feature
   * @param geometry geometry to assign to the new feature
   * @return a feature instance
   */
  public ArcGISFeature createFeature(FeatureType type, Geometry geometry) {
    // The type must be non-null. A null geometry is passed to native as null.
    if (type == null) {
      throw new IllegalArgumentException(String
          .format("Parameter %s must not be null", "type"));
    }

    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable
        .createFeatureWithTypeAndGeometry(type.getInternal(), geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Creates a new instance of a feature of the specified {@link FeatureSubtype}.
   *
   * @param subtype the feature subtype with which to create the feature
   * @return a feature instance
   */
  public ArcGISFeature createFeature(FeatureSubtype subtype) {
    Preconditions.checkNotNull(subtype, "featureSubtype");

    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable.createFeatureWithSubtype(subtype.getInternal()));
  }

  /**
   * Creates a new instance of a feature of the specified {@link FeatureSubtype} and with the
   * given geometry.
   *
   * @param subtype the feature subtype with which to create the feature
   * @param geometry geometry to assign to the new feature
   * @return a feature instance
   */
  public ArcGISFeature createFeature(FeatureSubtype subtype, Geometry geometry) {
    // Only the subtype is required. The geometry may be null.
    Preconditions.checkNotNull(subtype, "featureSubtype");

    return ArcGISFeature
        .createFromInternal(mCoreArcGISFeatureTable.createFeatureWithSubtypeAndGeometry(subtype.getInternal(),
            geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Get all features that were added locally.
   *
   * @return feature query result of added features
   */
  public ListenableFuture<FeatureQueryResult> getAddedFeaturesAsync() {
    // The added, updated and deleted getters each start a new native task per call. Nothing is
    // cached.
    return new TaskFuture<FeatureQueryResult>(mCoreArcGISFeatureTable.getAddedFeatures()) {
      @Override
      protected FeatureQueryResult convert(final CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Get the number of features added locally.
   *
   * @return number of added features
   */
  public ListenableFuture<Long> getAddedFeaturesCountAsync() {
    return new TaskFuture<Long>(mCoreArcGISFeatureTable.getAddedFeaturesCount()) {
      @Override
      protected Long convert(final CoreElement coreElement) {
        // The count comes back as a signed 64-bit value and is boxed to Long.
        return coreElement.getValueAsInt64();
      }
    };
  }

  /**
   * Get all features that were updated locally.
   *
   * @return feature query result of updated features
   */
  public ListenableFuture<FeatureQueryResult> getUpdatedFeaturesAsync() {
    return new TaskFuture<FeatureQueryResult>(mCoreArcGISFeatureTable.getUpdatedFeatures()) {
      @Override
      protected FeatureQueryResult convert(final CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Get the number of features updated locally.
   *
   * @return number of updated features
   */
  public ListenableFuture<Long> getUpdatedFeaturesCountAsync() {
    return new TaskFuture<Long>(mCoreArcGISFeatureTable.getUpdatedFeaturesCount()) {
      @Override
      protected Long convert(final CoreElement coreElement) {
        return coreElement.getValueAsInt64();
      }
    };
  }

  /**
   * Get all features that were deleted locally.
   *
   * @return feature query result of deleted feature
   */
  public ListenableFuture<FeatureQueryResult> getDeletedFeaturesAsync() {
    return new TaskFuture<FeatureQueryResult>(mCoreArcGISFeatureTable.getDeletedFeatures()) {
      @Override
      protected FeatureQueryResult convert(final CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Get the number of features deleted locally.
   *
   * @return number of deleted feature
   */
  public ListenableFuture<Long> getDeletedFeaturesCountAsync() {
    return new TaskFuture<Long>(mCoreArcGISFeatureTable.getDeletedFeaturesCount()) {
      @Override
      protected Long convert(final CoreElement coreElement) {
        return coreElement.getValueAsInt64();
      }
    };
  }

  /**
   * Gets the FeatureTemplate with the given name.
   *
   * @param templateName template name
   * @return a feature template with the given name, from this table (null if not found)
   */
  public FeatureTemplate getFeatureTemplate(String templateName) {
    Preconditions.checkNotNull(templateName, "templateName");

    return FeatureTemplate.createFromInternal(mCoreArcGISFeatureTable.getFeatureTemplate(templateName));
  }

  /** Indicates whether or not to use advanced symbology provided by the service
   * when rendering this feature table.
   *
   * @return true or false
   */
  public boolean isUseAdvancedSymbology() {
    return mCoreArcGISFeatureTable.isUseAdvancedSymbology();
  }

  /**
   * Sets whether or not to use advanced symbology if it is provided by the service.
   *
   * @param isUseAdvancedSymbology true to use advanced symbology, false to not use advanced
   * symbology.
   */
  public void setUseAdvancedSymbology(final boolean isUseAdvancedSymbology) {
    // Nothing is cached on the Java side. The getter reads the native value each time.
    mCoreArcGISFeatureTable.setUseAdvancedSymbology(isUseAdvancedSymbology);
  }

  /**
   * Retrieves the tables related to this table using the provided {@link RelationshipInfo}.
   *
   * @param relationshipInfo information about the relationship used to identify the related table
   * @return a list of ArcGISFeatureTable
   */
  public List<ArcGISFeatureTable> getRelatedTables(RelationshipInfo relationshipInfo) {
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
    // Not cached. A new list is built on each call.
    return ListConverter.toList(mCoreArcGISFeatureTable
        .getRelatedTablesWithRelationshipInfo(relationshipInfo.getInternal()));
  }

  /**
   * Retrieves the tables related to this table.
   *
   * @return a list of ArcGISFeatureTable
   */
  public List<ArcGISFeatureTable> getRelatedTables() {
    return ListConverter.toList(mCoreArcGISFeatureTable.getRelatedTables());
  }

  /**
   * Retrieves features related to the given feature.
   *
   * @param feature the feature
   * @return a future that resolves to the list of related feature query result
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature) {
    Preconditions.checkNotNull(feature, "feature");

    // Each call starts a new native query. The result array becomes a list when the task
    // completes.
    return new TaskFuture<List<RelatedFeatureQueryResult>>(
        mCoreArcGISFeatureTable.queryRelatedFeatures(feature.getInternal())) {
      @Override
      protected List<RelatedFeatureQueryResult> convert(final CoreElement coreElement) {
        return ListConverter.toList(coreElement.getValueAsArray());
      }
    };
  }

  /**
   * Retrieves number of features related to the given feature.
   *
   * @param feature the feature
   * @return a future that resolves to the number of related features
   */
  public ListenableFuture<Long> queryRelatedFeatureCountAsync(ArcGISFeature feature) {
    Preconditions.checkNotNull(feature, "feature");

    return new TaskFuture<Long>(mCoreArcGISFeatureTable.queryRelatedFeatureCount(feature.getInternal())) {
      @Override
      protected Long convert(final CoreElement coreElement) {
        // Read as an unsigned 64-bit value and boxed to Long.
        return coreElement.getValueAsUInt64();
      }
    };
  }

  /**
   * Queries for features related to the given feature using {@link RelatedQueryParameters}.
   *
   * @param feature the feature
   * @param parameters information about the query
   * @return a future that resolves to the list of related feature query result
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature,
      RelatedQueryParameters parameters) {
    Preconditions.checkNotNull(feature, "feature");
    // Both arguments are required. The feature is checked first, so a call with both null reports
    // the feature.
    Preconditions.checkNotNull(parameters, "relatedQueryParameters");

    return new TaskFuture<List<RelatedFeatureQueryResult>>(mCoreArcGISFeatureTable
        .queryRelatedFeaturesWithParameters(feature.getInternal(), parameters.getInternal())) {
      @Override
      protected List<RelatedFeatureQueryResult> convert(final CoreElement coreElement) {
        return ListConverter.toList(coreElement.getValueAsArray());
      }
    };
  }

  /**
   * Queries for the number of features related to the given feature using
   * {@link RelatedQueryParameters}.
   *
   * @param feature the feature
   * @param parameters information about the query
   * @return a future that resolves to the number of related features
   */
  public ListenableFuture<Long> queryRelatedFeatureCountAsync(ArcGISFeature feature,
      RelatedQueryParameters parameters) {
    Preconditions.checkNotNull(feature, "feature");
    Preconditions.checkNotNull(parameters, "relatedQueryParameters");

    return new TaskFuture<Long>(mCoreArcGISFeatureTable
        .queryRelatedFeatureCountWithParameters(feature.getInternal(), parameters.getInternal())) {
      @Override
      protected Long convert(final CoreElement coreElement) {
        return coreElement.getValueAsUInt64();
      }
    };
  }

  /**
   * Gets the list of feature subtypes associated with this feature table.
   *
   * @return feature subtypes
   */
  public List<FeatureSubtype> getFeatureSubtypes() {
    if (mFeatureSubtypes == null) {
      // Converted on first access and reused afterwards.
      mFeatureSubtypes = ListConverter.toList(mCoreArcGISFeatureTable.getFeatureSubtypes());
    }

    return mFeatureSubtypes;
  }

  /**
   * Gets the default subtype code of this feature table.
   *
   * @return the default subtype code
   */
  public Object getDefaultSubtypeCode() {
    // Converted to a Java object on every call. Nothing is cached.
    return ValueConverter.fromCoreValue(mCoreArcGISFeatureTable.getDefaultSubtypeCode());
  }

  /**
   * Gets the subtype field name.
   *
   * @return the name of the field that acts as the subtype field
   */
  public String getSubtypeField() {
    return mCoreArcGISFeatureTable.getSubtypeField();
  }

  /**
   * Validates the relationship constraints of the given feature on this feature table.
   *
   * @param feature the feature
   * @return a future that resolves to the relationship constraint violation of the feature
   */
  public ListenableFuture<RelationshipConstraintViolation> validateRelationshipConstraintsAsync(final ArcGISFeature feature) {
    Preconditions.checkNotNull(feature, "feature");
    // The violation is converted only when the native task completes.
    return new TaskFuture<RelationshipConstraintViolation>(mCoreArcGISFeatureTable.validateRelationshipConstraintsAsync(feature.getInternal())) {
      @Override
      protected RelationshipConstraintViolation convert(final CoreElement element) {
        return ValueConverter.convert(element.getValueAsRelationshipConstraintViolation());
      }
    };
  }
}
