package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 
 * Contains attributes and metadata info for Sublayers of a ArcGISMapServiceSublayerInfo.
 * 
 */
public final class ArcGISMapServiceSublayerInfo implements JsonSerializable {
    
  /**
   * Values returned by getServiceType. UNKNOWN covers any server type that matches none of the
   * other constants.
   */
  public enum ServiceType {
       /**
       * <p>
       * ArcGIS Feature Layer - representing layer of feature data.
       * </p>
       * 
       */
      FEATURE_LAYER,

      /**
       * <p>
       * ArcGIS Table - representing a "flat table" with no associated spatial geometry.
       * </p>
       * 
       */
      TABLE,

      /**
       * <p>
       * ArcGIS Group Layer - representing a map layer without content.
       * </p>
       * 
       */
      GROUP_LAYER,

      /**
       * <p>
       * ArcGIS Raster Layer - Representing a raster map layer.
       * </p>
       * 
       */
      RASTER_LAYER,

      /**
       * <p>
       * ArcGIS Network Analysis Layer.
       * </p>
       * 
       */
      NETWORK_ANALYSIS_LAYER,

      /**
       * <p>
       * The type returned by the server is anything other than one of the types specified above.
       * </p>
       * 
       */
      UNKNOWN
  }
  
  /**
   * Wraps a core sublayer info. A null core gives null, so callers must check the result for null.
   */
  public static ArcGISMapServiceSublayerInfo createFromInternal(CoreArcGISMapServiceSublayerInfo mapServiceSublayerInfo) {
    return (mapServiceSublayerInfo != null) ? new ArcGISMapServiceSublayerInfo(mapServiceSublayerInfo) : null;
  }
  
  /**
   * Backing core object for every getter, set once in the constructor. The fields below are lazy
   * caches that stay null until their getter first runs. A conversion that returns null leaves its
   * cache null, and the conversion runs again on the next call.
   */
  private final CoreArcGISMapServiceSublayerInfo mCoreArcGISMapServiceSublayerInfo;
  private MapServiceCapabilities mMapServiceCapabilities;
  private Envelope mExtent;
  private OwnershipBasedAccessControlInfo mOwnershipBasedAccessControlInfo;
  private List<Field> mFields;
  private List<FeatureType> mFeatureTypes;
  private List<FeatureSubtype> mFeatureSubtypes;
  private IdInfo mParentLayerInfo;
  private List<IdInfo> mSublayerInfos;
  private List<RelationshipInfo> mRelationshipInfos;
  private LayerTimeInfo mLayerTimeInfo;
  private DrawingInfo mDrawingInfo;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Private, so instances come only from createFromInternal or fromJson, which never wrap a null
   * core.
   */
  private ArcGISMapServiceSublayerInfo(CoreArcGISMapServiceSublayerInfo mapServiceSublayerInfo) {
    mCoreArcGISMapServiceSublayerInfo = mapServiceSublayerInfo;
  }

  /**
   * Reads ArcGIS map service sublayer info from the given ArcGIS map service sublayer json.
   * 
   * @param json valid information about ArcGIS map service sublayer infos in the form of json string
   * @return ArcGISMapServiceSublayerInfo from Json
   */
  public static ArcGISMapServiceSublayerInfo fromJson(String json) {
    // Null is rejected here, before the native parser sees it. An unparsable string can still lead
    // to a null result through createFromInternal.
    Preconditions.checkNotNull(json, "json");

    return createFromInternal(CoreArcGISMapServiceSublayerInfo.fromJSON(json));
  }

  /**
   * Converts this ArcGIS map service sublayer info to json string.
   * 
   * @return map service sublayer info in json string
   */
  @Override
  public String toJson() {
    // Serializes the core object; the cached wrapper fields play no part.
    return mCoreArcGISMapServiceSublayerInfo.toJSON();
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // Wrapped once and kept. The unmodifiable view blocks writes through this getter.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreArcGISMapServiceSublayerInfo.getUnknownJSON()));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    // Same one-time wrapping and read-only view as getUnknownJson.
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreArcGISMapServiceSublayerInfo.getUnsupportedJSON()));
    }
    return mUnsupportedJson;
  }

  /**
   * Gets the human readable attribution for the layer.
   * 
   * @return the human readable attribution for the layer.
   */
  public String getAttribution() {
    return mCoreArcGISMapServiceSublayerInfo.getAttribution();
  }

  /**
   * Gets a list of capabilities supported by the layer.
   * 
   * @return supported capabilities for the layer.
   */
  public MapServiceCapabilities getCapabilities() {
    // Converted on the first call; later calls return the same capabilities instance.
    if (mMapServiceCapabilities == null) {
      mMapServiceCapabilities = MapServiceCapabilities.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getCapabilities());
    }
    return mMapServiceCapabilities;
  }

  /**
   * Gets the definition expression associated with the layer.
   * 
   * @return definition Expression.
   */
  public String getDefinitionExpression() {
    return mCoreArcGISMapServiceSublayerInfo.getDefinitionExpression();
  }

  /**
   * Gets the description associated with the layer.
   * 
   * @return the description associated with the layer.
   */
  public String getDescription() {
    return mCoreArcGISMapServiceSublayerInfo.getDescription();
  }

  /**
   * Gets the name of the display field associated with layer.
   * 
   * @return the name of the display field associated with layer.
   */
  public String getDisplayFieldName() {
    return mCoreArcGISMapServiceSublayerInfo.getDisplayFieldName();
  }

  /**
   * Gets the drawing information associated with the layer.
   * 
   * @return the drawing information associated with the layer.
   */
  public DrawingInfo getDrawingInfo() {
    // Cached, so repeated calls share one DrawingInfo, and that DrawingInfo's own renderer and
    // labeling caches.
    if (mDrawingInfo == null) {
      mDrawingInfo = DrawingInfo.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getDrawingInfo());
    }

    return mDrawingInfo;
  }

  /**
   * Gets the effectiveMaxScale of the service.
   * 
   * @return the effectiveMaxScale of the service.
   */
  public double getEffectiveMaxScale() {
    // Read from the core on each call. These effective scales are separate values from getMaxScale
    // and getMinScale.
    return mCoreArcGISMapServiceSublayerInfo.getEffectiveMaxScale();
  }

  /**
   * Gets the effectiveMinScale of the service.
   * 
   * @return the effectiveMinScale of the service.
   */
  public double getEffectiveMinScale() {
    return mCoreArcGISMapServiceSublayerInfo.getEffectiveMinScale();
  }

  /**
   * Gets the extent associated with the layer.
   * 
   * @return the extent associated with the layer
   */
  public Envelope getExtent() {
    // Cached after the first call; every caller gets the same Envelope.
    if (mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getExtent());
    }
    return mExtent;
  }

  /**
   * Gets the feature types associated with a layer/table.
   * 
   * @return feature types associated with a layer/table.
   */
  public List<FeatureType> getFeatureTypes() {
    if (mFeatureTypes == null) {
      mFeatureTypes = ListConverter.toList(mCoreArcGISMapServiceSublayerInfo.getFeatureTypes());
    }
    return mFeatureTypes;
  }

  /**
   * Gets a field of the layer
   * 
   * @param fieldNameOrAlias the field name or field alias
   * @return the field of the layer
   */
  public Field getField(String fieldNameOrAlias) {
    // Null is rejected before the core lookup. The result is not cached: each call builds a new
    // Field wrapper, and a lookup that finds no core field gives whatever Field.createFromInternal
    // returns for null.
    Preconditions.checkNotNull(fieldNameOrAlias, "fieldNameOrAlias");
    
    return Field.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getField(fieldNameOrAlias));
  }

  /**
   * Gets the fields of the layer.
   * 
   * @return the fields of the layer.
   */
  public List<Field> getFields() {
    if (mFields == null) {
      // The converted list is cached, and the same list object is returned to every caller.
      mFields = ListConverter.toList(mCoreArcGISMapServiceSublayerInfo.getFields());
    }
    return mFields;
  }

  /**
   * Gets feature geometry type.
   * 
   * @return geometry type
   */
  public GeometryType getGeometryType() {
    // Converted on every call; not cached.
    return ValueConverter.toGeometryType(mCoreArcGISMapServiceSublayerInfo.getGeometryType());
  }

  /**
   * The maximum number of records supported by the sublayer/table.
   * 
   * @return the maximum number of records supported
   */
  public long getMaxRecordCount() {
    // Returned as a long, while ArcGISMapServiceInfo.getMaxRecordCount returns an int.
    return mCoreArcGISMapServiceSublayerInfo.getMaxRecordCount();
  }

  /**
   * Gets the maximum scale associated with the layer.
   * 
   * @return Scale factor
   */
  public double getMaxScale() {
    return mCoreArcGISMapServiceSublayerInfo.getMaxScale();
  }

  /**
   * Gets the minimum scale associated with the layer.
   * 
   * @return Scale factor
   */
  public double getMinScale() {
    return mCoreArcGISMapServiceSublayerInfo.getMinScale();
  }

  /**
   * Returns the ownership based access control information associated with a layer/table.
   *
   * @return ownershipBasedAccessControlInfo the ownershipBasedAccessControlInfo associated with a layer/table
   */
  public OwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
    if (mOwnershipBasedAccessControlInfo == null) {
      // Converted once and cached. A null result is not remembered, so it is requested again on
      // the next call.
      mOwnershipBasedAccessControlInfo = OwnershipBasedAccessControlInfo.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getOwnershipBasedAccessControl());
    }
    
    return mOwnershipBasedAccessControlInfo;
  }

  /**
   * Gets the id info of the parent layer
   * 
   * @return id info of the parent layer
   */
  public IdInfo getParentLayerInfo() {
    if (mParentLayerInfo == null) {
      // Converted through ValueConverter.toIdInfo, not a createFromInternal factory, and cached
      // after the first call.
      mParentLayerInfo = ValueConverter.toIdInfo(mCoreArcGISMapServiceSublayerInfo.getParentLayerInfo());
    }
    return mParentLayerInfo;
  }
  
  /**
   * Indicates the ID number of the feature service layer associated with the sublayer service.
   * 
   * @return sublayer service id of sublayer
   */
  public long getServiceLayerId() {
    return mCoreArcGISMapServiceSublayerInfo.getServiceLayerId();
  }
  
  /**
   * Gets MapService Sublayer name defined in the service.
   * 
   * @return the map service Sublayer name
   */
  public String getServiceLayerName() {
    return mCoreArcGISMapServiceSublayerInfo.getServiceLayerName();
  }

  /**
   * Gets the service type - Feature Layer / Table / Group Layer / Raster Layer / Network Analysis Layer / Unknown.
   * 
   * @return the service type
   */
  public ServiceType getServiceType() {
    // Mapped from the core sublayer type on every call. The result is one of the ServiceType
    // constants, UNKNOWN included.
    return ValueConverter.toSublayerServiceType(mCoreArcGISMapServiceSublayerInfo.getSublayerType());
  }

  /**
   * Gets the list of sublayer ids.
   * 
   * @return the list of sublayer ids.
   */
  public List<IdInfo> getSublayerInfos() {
    if (mSublayerInfos == null) {
      // Cached list of child id infos; the same list object is returned on later calls.
      mSublayerInfos = ListConverter.toList(mCoreArcGISMapServiceSublayerInfo.getSublayerInfos());
    }
    return mSublayerInfos;
  }

  /**
   * Gets the list of relationshipInfos information.
   *
   * @return the list of relationshipInfos.
   */
  public List<RelationshipInfo> getRelationshipInfos() {
    if (mRelationshipInfos == null) {
      mRelationshipInfos = ListConverter.toList(mCoreArcGISMapServiceSublayerInfo.getRelationshipInfos());
    }
    return mRelationshipInfos;
  }

  /**
   * Gets the time info associated with the layer.
   * 
   * @return time info associated with the layer
   */
  public LayerTimeInfo getTimeInfo() {
    if (mLayerTimeInfo == null) {
      mLayerTimeInfo = LayerTimeInfo.createFromInternal(mCoreArcGISMapServiceSublayerInfo.getTimeInfo());
    }
    return mLayerTimeInfo;
  }

  /**
   * Returns the field name in the attribute table containing the key name of the feature types.
   * 
   * @return the field name in the attribute table containing the key name of the feature types
   */
  public String getTypeIdFieldName() {
    return mCoreArcGISMapServiceSublayerInfo.getTypeIdFieldName();
  }

  /**
   * Gets Url of the sublayer defined in the service.
   * 
   * @return the service sublayer Url.
   */
  public String getUrl() {
    return mCoreArcGISMapServiceSublayerInfo.getURL();
  }

  /**
   * Gets version of ArcGIS that the map service sublayer is using
   * 
   * @return the version of ArcGIS that the map service sublayer is using
   */
  public String getVersion() {
    return mCoreArcGISMapServiceSublayerInfo.getVersion();
  }

  /**
   * Returns whether the layer can modify layer.
   *
   * @return true if the user can modify layer, false otherwise
   */
  public boolean canModifyLayer() {
    return mCoreArcGISMapServiceSublayerInfo.canModifyLayer();
  }

  /**
   * Returns whether symbols are automatically adjusted based on the map scale.
   * 
   * @return true if symbols are scaled according to map scale; otherwise, false if all symbols display consistent
   *          sizing.
   */
  public boolean canScaleSymbols() {
    return mCoreArcGISMapServiceSublayerInfo.canScaleSymbols();
  }

  /**
   * Gets attachment support for this service layer.
   * 
   * @return whether attachments are allowed or not.
   */
  public boolean hasAttachments() {
    return mCoreArcGISMapServiceSublayerInfo.hasAttachments();
  }

  /**
   * Gets default visibility of the layer.
   * 
   * @return default visibility is true or false
   */
  public boolean hasDefaultVisibility() {
    return mCoreArcGISMapServiceSublayerInfo.isDefaultVisible();
  }

  /**
   * Gets if there are layers in the service are labeled
   * 
   * @return if the layers in the service are labeled
   */
  public boolean hasLabels() {
    return mCoreArcGISMapServiceSublayerInfo.hasLabels();
  }

  /**
   * Gets if the geometries in the service have M values
   * 
   * @return if the geometries in the service have M value
   */
  public boolean hasM() {
    return mCoreArcGISMapServiceSublayerInfo.hasM();
  }

  /**
   * Gets if the geometries in the service have z values
   * 
   * @return if the geometries in the service have z value
   */
  public boolean hasZ() {
    return mCoreArcGISMapServiceSublayerInfo.hasZ();
  }
  
  /**
   * Gets whether the layer is data versioned.
   * 
   * @return true if the layer is data versioned, false otherwise.
   */
  public boolean isDataVersioned() {
    return mCoreArcGISMapServiceSublayerInfo.isDataVersioned();
  }
  
  /**
   * Gets whether the layer can perform advanced queries
   * 
   * @return true if the layer can perform advanced queries, false otherwise.
   */
  public boolean isSupportsAdvancedQueries() {
    return mCoreArcGISMapServiceSublayerInfo.supportsAdvancedQueries();
  }
  
  /**
   * Gets whether the layer can perform statistics queries.
   * 
   * @return true if the layer can perform statistics queries, false otherwise.
   */
  public boolean isSupportsStatistics() {
    return mCoreArcGISMapServiceSublayerInfo.supportsStatistics();
  }
  
  /**
   * Gets whether the layer uses standardized queries.
   * 
   * @return true if the layer uses standardized queries, false otherwise.
   */
  public boolean isUseStandardizedQueries() {
    return mCoreArcGISMapServiceSublayerInfo.useStandardizedQueries();
  }
  
   /**
   * Gets the name of the subtype field defined in the map service.
   * 
   * @return the name of the subtype field
   */
  public String getSubtypeField() {
    return mCoreArcGISMapServiceSublayerInfo.getSubtypeField();
  }
  
   /** 
   * Gets the default subtype code.
   * 
   * @return the default subtype code
   */
  public Object getDefaultSubtypeCode() {
    // Not cached. The element is converted to a plain Object on every call, so its runtime type
    // depends on the stored value.
    return ElementConverter.toObject(mCoreArcGISMapServiceSublayerInfo.getDefaultSubtype()); 
  }
  
  /**
   * Gets the information about the features subtypes in this service.
   * 
   * @return list of FeatureSubtype
   */
  public List<FeatureSubtype> getFeatureSubtypes() {
    if (mFeatureSubtypes == null) 
    { 
      // Cached like the other list getters; the same list object is returned to every later
      // caller.
      mFeatureSubtypes = ListConverter.toList(mCoreArcGISMapServiceSublayerInfo.getFeatureSubtypes());
    } 
    return mFeatureSubtypes; 
  }
  
  /**
   * Gets the corresponding CoreArcGISMapServiceSublayerInfo instance which contains the internal implementation
   * details of this class.
   *
   * @return CoreArcGISMapServiceSublayerInfo the internal instance
   */
  public CoreArcGISMapServiceSublayerInfo getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreArcGISMapServiceSublayerInfo;
  }
}
