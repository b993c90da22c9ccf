package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ElementConverter;

import java.util.List;

/**
 * Feature layer metadata.
 */
public final class ArcGISFeatureLayerInfo {

  /**
   * The wrapped core object that every getter reads from. The fields below hold values converted
   * on first request. Concurrent first calls are not synchronized, so they may each build and
   * return their own wrapper.
   */
  private final CoreArcGISFeatureLayerInfo mCoreArcGISFeatureLayerInfo;
  private List<Field> mFields;
  private GeometryType mGeometryType;
  private DrawingInfo mDrawingInfo;
  private Envelope mExtent;
  private OwnershipBasedAccessControlInfo mOwnershipBasedAccessControlInfo;
  private List<RelationshipInfo> mRelationshipInfos;
  private EditFieldsInfo mEditFieldsInfo;
  private LayerTimeInfo mLayerTimeInfo;
  private FeatureServiceCapabilities mFeatureServiceCapabilities;
  private List<FeatureType> mFeatureTypes;
  private List<FeatureTemplate> mFeatureTemplates;
  private List<FeatureSubtype> mFeatureSubtypes;

  /**
   * A null input gives a null result, so the result of a core getter can be passed straight in.
   * This is the only way to build an instance, which means the core reference is never null and
   * the getters do not check it.
   */
  public static ArcGISFeatureLayerInfo createFromInternal(CoreArcGISFeatureLayerInfo coreArcGISFeatureLayerInfo) {
    return (coreArcGISFeatureLayerInfo != null) ? new ArcGISFeatureLayerInfo(coreArcGISFeatureLayerInfo) : null;
  }

  /**
   * Private so that createFromInternal stays the single entry point. Nothing is converted here;
   * each getter converts on demand.
   */
  private ArcGISFeatureLayerInfo(CoreArcGISFeatureLayerInfo coreArcGISFeatureLayerInfo) {
    mCoreArcGISFeatureLayerInfo = coreArcGISFeatureLayerInfo;
  }

  /**
   * Gets the service source type of the service associated with the feature layer.
   *
   * @return the service source type
   */
  public ServiceSourceType getServiceSourceType() {
    // Converted on every call, not cached, unlike getGeometryType.
    return ValueConverter.convert(mCoreArcGISFeatureLayerInfo.getServiceSourceType());
  }

  /**
   * Gets the attribution for data on this layer.
   *
   * @return the attribution information, or null if none
   */
  public String getAttribution() {
    return mCoreArcGISFeatureLayerInfo.getAttribution();
  }

  /**
   * Gets the description of the layer.
   *
   * @return the description of the layer, or null if none
   */
  public String getDescription() {
    return mCoreArcGISFeatureLayerInfo.getDescription();
  }

  /**
   * Gets the name of the field containing a human readable name that can
   * be used to display the features.
   *
   * @return the field name containing a human readable name for the features, or null if none
   */
  public String getDisplayFieldName() {
    return mCoreArcGISFeatureLayerInfo.getDisplayFieldName();
  }

  /**
   * Gets the drawing information for the layer.
   *
   * @return the layer drawing information, or null if none
   */
  public DrawingInfo getDrawingInfo() {
    // Built once and then returned as the same instance. If the core has no drawing info the field
    // stays null, so the core is asked again on every later call.
    if (mDrawingInfo == null) {
      mDrawingInfo = DrawingInfo.createFromInternal(mCoreArcGISFeatureLayerInfo.getDrawingInfo());
    }
    return mDrawingInfo;
  }

  /**
   * Gets the effective maximum scale at which the feature layer will be visible.
   *
   * @return the maximum scale
   */
  public double getEffectiveMaxScale() {
    return mCoreArcGISFeatureLayerInfo.getEffectiveMaxScale();
  }

  /**
   * Gets the effective minimum scale at which the feature layer will be visible.
   *
   * @return the minimum scale
   */
  public double getEffectiveMinScale() {
    return mCoreArcGISFeatureLayerInfo.getEffectiveMinScale();
  }

  /**
   * Gets the full extent of this layer.
   *
   * @return the full extent, or null if none
   */
  public Envelope getExtent() {
    // Same lazy pattern. A null extent is not remembered and is fetched again on each call.
    if (mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreArcGISFeatureLayerInfo.getExtent());
    }
    return mExtent;
  }

  /**
   * Gets the list of {@link FeatureTemplate} objects.
   *
   * @return the list of feature templates
   */
  public List<FeatureTemplate> getFeatureTemplates() {
    // Converted once. Later calls return the same list object rather than a fresh conversion, so
    // the list reflects the core as it was on the first call.
    if (mFeatureTemplates == null) {
      mFeatureTemplates = ListConverter.toList(mCoreArcGISFeatureLayerInfo.getFeatureTemplates());
    }
    return mFeatureTemplates;
  }

  /**
   * Returns the {@link FeatureType feature type} with the given name.
   * If there is no {@link FeatureType} with the name, null is returned.
   *
   * @param featureTypeName the feature type name
   * @return the feature type with the given name, or null if none
   */
  public FeatureType getFeatureType(String featureTypeName) {
    // Rejects null before it reaches the core. The exception message names the argument "name",
    // not the parameter name.
    Preconditions.checkNotNull(featureTypeName, "name");
    // Looked up and wrapped anew on every call. Nothing is cached, unlike the full list from
    // getFeatureTypes.
    return FeatureType.createFromInternal(mCoreArcGISFeatureLayerInfo.getFeatureType(featureTypeName));
  }

  /**
   * Gets the list of the {@link FeatureType feature types}.
   *
   * @return the list of feature types
   */
  public List<FeatureType> getFeatureTypes() {
    // Cached on first call. Later calls return the same list object.
    if (mFeatureTypes == null) {
      mFeatureTypes = ListConverter.toList(mCoreArcGISFeatureLayerInfo.getFeatureTypes());
    }
    return mFeatureTypes;
  }

  /**
   * Gets the geometry type of this layer.
   * The geometry type will be one of {@link GeometryType}, for example, GeometryType.POINT.
   *
   * @return the geometry type, or null if none
   */
  public GeometryType getGeometryType() {
    // Cached only after a non-null conversion. A null result is converted again on every call.
    if (mGeometryType == null) {
      mGeometryType = ValueConverter.convert(mCoreArcGISFeatureLayerInfo.getGeometryType());
    }
    return mGeometryType;
  }

  /**
   * Gets the {@link ServiceType} of this layer.
   *
   * @return the service type
   */
  public ServiceType getServiceType() {
    return ValueConverter.convert(mCoreArcGISFeatureLayerInfo.getServiceType());
  }

  /**
   * Gets the maximum number of records exported by the layer in a single query.
   *
   * @return the maximum number of records per query
   */
  public long getMaxRecordCount() {
    return mCoreArcGISFeatureLayerInfo.getMaxRecordCount();
  }

  /**
   * Gets the maximum scale at which this layer is visible.
   *
   * @return the maximum scale
   */
  public double getMaxScale() {
    return mCoreArcGISFeatureLayerInfo.getMaxScale();
  }

  /**
   * Gets the minimum scale at which this layer is visible.
   *
   * @return the minimum scale
   */
  public double getMinScale() {
    return mCoreArcGISFeatureLayerInfo.getMinScale();
  }

  /**
   * Gets the {@link OwnershipBasedAccessControlInfo} for this layer.
   *
   * @return the ownership based access control info, or null if none
   */
  public OwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
    // Built once when the core returns a value. A null result stays uncached and is fetched again
    // next time.
    if (mOwnershipBasedAccessControlInfo == null) {
      mOwnershipBasedAccessControlInfo = OwnershipBasedAccessControlInfo.createFromInternal(mCoreArcGISFeatureLayerInfo.getOwnershipBasedAccessControl());
    }
    return mOwnershipBasedAccessControlInfo;
  }

  /**
   * Gets the related relationships for this layer.
   *
   * @return the list of relationship information
   */
  public List<RelationshipInfo> getRelationshipInfos() {
    // Cached on first call. Later calls return the same list object.
    if (mRelationshipInfos == null) {
      mRelationshipInfos = ListConverter.toList(mCoreArcGISFeatureLayerInfo.getRelationshipInfos());
    }
    return mRelationshipInfos;
  }

  /**
   * Gets the id of this service layer.
   *
   * @return the layer id
   */
  public long getServiceLayerId() {
    return mCoreArcGISFeatureLayerInfo.getServiceLayerId();
  }

  /**
   * Gets the name of this service layer.
   *
   * @return the layer name
   */
  public String getServiceLayerName() {
    return mCoreArcGISFeatureLayerInfo.getServiceLayerName();
  }

  /**
   * Gets the {@link LayerTimeInfo}.
   *
   * @return the time info, or null if none
   */
  public LayerTimeInfo getTimeInfo() {
    // Lazy and cached. Null time info is fetched again on each call.
    if (mLayerTimeInfo == null) {
      mLayerTimeInfo = LayerTimeInfo.createFromInternal(mCoreArcGISFeatureLayerInfo.getTimeInfo());
    }
    return mLayerTimeInfo;
  }

  /**
   * Gets the name of the field used for feature typing, if it exists.
   *
   * @return the feature type field name
   */
  public String getTypeIdFieldName() {
    return mCoreArcGISFeatureLayerInfo.getTypeIdFieldName();
  }

  /**
   * Gets the ArcGIS server version associated with this layer.
   *
   * @return the ArcGIS server version
   */
  public String getVersion() {
    return mCoreArcGISFeatureLayerInfo.getVersion();
  }

  /**
   * Gets whether this layer provides m values for geometries.
   *
   * @return true if M values are provided for geometries
   */
  public boolean hasM() {
    return mCoreArcGISFeatureLayerInfo.hasM();
  }

  /**
   * Gets whether this layer provides z values for geometries.
   *
   * @return true if Z values are provided for geometries
   */
  public boolean hasZ() {
    return mCoreArcGISFeatureLayerInfo.hasZ();
  }

  /**
   * Gets whether the data of this layer is versioned.
   *
   * @return true if the data is versioned
   */
  public boolean isDataVersioned() {
    return mCoreArcGISFeatureLayerInfo.isDataVersioned();
  }

  /**
   * Gets the default visibility for this layer.
   *
   * @return the default visibility of the layer
   */
  public boolean hasDefaultVisibility() {
    // Reads the core's isDefaultVisible flag. True means the layer is visible by default.
    return mCoreArcGISFeatureLayerInfo.isDefaultVisible();
  }

  /**
   * Gets whether attachments are supported for this layer.
   *
   * @return true if attachments are supported
   */
  public boolean hasAttachments() {
    return mCoreArcGISFeatureLayerInfo.hasAttachments();
  }

  /**
   * Gets whether a feature layer supports advanced queries.
   *
   * @return true if advanced queries supported
   */
  public boolean isSupportsAdvancedQueries() {
    return mCoreArcGISFeatureLayerInfo.supportsAdvancedQueries();
  }

  /**
   * Gets whether the rollback on failure parameter is supported for this layer.
   *
   * @return true if the rollback on failure parameter is supported
   */
  public boolean isSupportsRollbackOnFailureParameter() {
    return mCoreArcGISFeatureLayerInfo.supportsRollbackOnFailureParameter();
  }

  /**
   * Gets whether Feature Layer supports calculating statistics.
   *
   * @return true if feature layer supports statistics
   */
  public boolean isSupportsStatistics() {
    return mCoreArcGISFeatureLayerInfo.supportsStatistics();
  }

  /**
   * Gets the {@link FeatureServiceCapabilities} for this layer.
   *
   * @return the feature service capabilities
   */
  public FeatureServiceCapabilities getCapabilities() {
    // Cached after the first non-null result. A null result is fetched again.
    if (mFeatureServiceCapabilities == null) {
      mFeatureServiceCapabilities = FeatureServiceCapabilities.createFromInternal(mCoreArcGISFeatureLayerInfo.getCapabilities());
    }
    return mFeatureServiceCapabilities;
  }

  /**
   * Gets the edit fields information of this layer.
   *
   * @return Edit fields information, or null if none
   */
  public EditFieldsInfo getEditFieldsInfo() {
    // Cached once non-null. A layer without edit fields info re-queries the core on every call.
    if (mEditFieldsInfo == null) {
      mEditFieldsInfo = EditFieldsInfo.createFromInternal(mCoreArcGISFeatureLayerInfo.getEditFieldsInfo());
    }
    return mEditFieldsInfo;
  }

  /**
   * Gets the default z value for features from this layer.
   *
   * @return the default z value
   */
  public double getZDefault() {
    return mCoreArcGISFeatureLayerInfo.getZDefault();
  }

  /**
   * Gets whether a defaultZ value is enabled.
   *
   * @return true if the defaultZ value is enabled
   */
  public boolean isZDefaultsEnabled() {
    return mCoreArcGISFeatureLayerInfo.isZDefaultsEnabled();
  }

  /**
   * Gets the default global id field name.
   *
   * @return the global id field name, or null if none
   */
  public String getGlobalIdFieldName() {
    return mCoreArcGISFeatureLayerInfo.getGlobalIdFieldName();
  }

  /**
   * Gets the default Object id field name for this layer.
   *
   * @return the object id field name, or null if none
   */
  public String getObjectIdFieldName() {
    return mCoreArcGISFeatureLayerInfo.getObjectIdFieldName();
  }

  /**
   * Gets whether updating geometry is allowed for this layer.
   *
   * @return true if geometry updates are allowed
   */
  public boolean isAllowGeometryUpdates() {
    return mCoreArcGISFeatureLayerInfo.getAllowGeometryUpdates();
  }

  /**
   * Gets the field with the given name or alias.
   *
   * @param fieldNameOrAlias the field name or alias
   * @return the field, or null if none
   */
  public Field getField(String fieldNameOrAlias) {
    // Null is rejected here. The core matches the argument against both field names and aliases.
    // Each call builds a new Field wrapper and stores nothing.
    Preconditions.checkNotNull(fieldNameOrAlias, "fieldNameOrAlias");
    return Field.createFromInternal(mCoreArcGISFeatureLayerInfo.getField(fieldNameOrAlias));
  }

  /**
   * Gets the fields of this layer.
   *
   * @return the list of fields
   */
  public List<Field> getFields() {
    // Cached on first call. Later calls return the same list object.
    if (mFields == null) {
      mFields = ListConverter.toList(mCoreArcGISFeatureLayerInfo.getFields());
    }
    return mFields;
  }

  /**
   * Gets the URL for this layer.
   *
   * @return the URL
   */
  public String getUrl() {
    return mCoreArcGISFeatureLayerInfo.getURL();
  }

  /**
   * Gets whether this layer supports queries for features in the layer extent.
   *
   * @return true if supports query extent
   */
  public boolean isSupportsQueryExtent() {
    return mCoreArcGISFeatureLayerInfo.supportsQueryExtent();
  }

  /**
   * Gets whether this layer supports offsets when returning collections of features.
   *
   * @return true if supports pagination
   */
  public boolean isSupportsPagination() {
    return mCoreArcGISFeatureLayerInfo.supportsPagination();
  }

  /**
   * Gets whether service supports OBAC for anonymous users.
   *
   * @return true if OBAC is supported for anonymous users
   */
  public boolean isSupportsObacForAnonymousUsers() {
    return mCoreArcGISFeatureLayerInfo.supportsOBACForAnonymousUsers();
  }

  /**
   * Gets the {@link FeatureSubtype} objects for this feature layer, if feature subtypes are defined.
   *
   * @return list of feature subtypes
   */
  public List<FeatureSubtype> getFeatureSubtypes() {
    if (mFeatureSubtypes == null) {
      // Cached on first call. Later calls return the same list object.
      mFeatureSubtypes = ListConverter.toList(mCoreArcGISFeatureLayerInfo.getFeatureSubtypes());
    }
    return mFeatureSubtypes;
  }

  /**
   * Gets the subtype field name.
   *
   * @return subtype field name, or null if no field has subtypes associated
   */
  public String getSubtypeField() {
    return mCoreArcGISFeatureLayerInfo.getSubtypeField();
  }

  /**
   * Gets the default subtype field code.
   *
   * @return subtype field code object, or null if no default was set
   */
  public Object getDefaultSubtypeCode() {
    // Converted on every call, not cached. The runtime type of the returned Object depends on the
    // element conversion.
    return ElementConverter.toObject(mCoreArcGISFeatureLayerInfo.getDefaultSubtypeCode());
  }

  /**
   * The possible types of service a feature layer can be based on.
   */
  public enum ServiceType {
    /**
     * Layer type.
     */
    LAYER,
    /**
     * Annotation layer type.
     */
    ANNOTATION_LAYER,
    /**
     * Table type.
     */
    TABLE,
    /**
     * Group layer type.
     */
    GROUP_LAYER,
    /**
     * Unknown type.
     */
    UNKNOWN
  }

  /**
   * Gets the internal object.
   */
  public CoreArcGISFeatureLayerInfo getInternal() {
    // Returns the same core instance this wrapper reads from, not a copy. Uncached getters reflect
    // any later change to it, but cached fields keep the values first read.
    return mCoreArcGISFeatureLayerInfo;
  }
}
