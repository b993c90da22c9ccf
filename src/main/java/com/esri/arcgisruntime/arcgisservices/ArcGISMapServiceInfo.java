package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Contains detailed information about a ArcGIS map service.
 * </p>
 * 
 */
public final class ArcGISMapServiceInfo implements JsonSerializable {
      
  /**
   * Wraps a core map service info. A null core gives null instead of an empty wrapper, so callers
   * must check the result for null.
   */
  public static ArcGISMapServiceInfo createFromInternal(CoreArcGISMapServiceInfo mapServiceInfo) {
    return mapServiceInfo != null ? new ArcGISMapServiceInfo(mapServiceInfo) : null;
  }
  
  /**
   * Every getter reads from this core object. It is set once in the constructor and never
   * replaced; the fields below only cache converted values.
   */
  private final CoreArcGISMapServiceInfo mCoreMapServiceInfo;
  /**
   * Each cache field stays null until its getter first runs. If the conversion returns null, the
   * field stays null and the conversion runs again on the next call.
   */
  private ServiceTimeInfo mServiceTimeInfo;
  private TileInfo mTileInfo;
  private List<String> mTileServers;
  private List<IdInfo> mTableIdInfos;
  private List<String> mSupportedImageFormats;
  private List<MapServiceLayerIdInfo> mSublayerIdInfos;
  private Envelope mInitialExtent;
  private Envelope mFullExtent;
  private MapServiceCapabilities mMapServiceCapabilities;
  private Unit mUnits;
  private SpatialReference mSpatialReference;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  
  /**
   * Private, so instances come only from createFromInternal or fromJson, and both return null
   * instead of wrapping a null core.
   */
  private ArcGISMapServiceInfo(CoreArcGISMapServiceInfo mapServiceInfo) {
    mCoreMapServiceInfo = mapServiceInfo;
  }
  
  /**
   * Reads ArcGIS service info from the given ArcGIS map service json.
   * 
   * @param json valid information about ArcGIS map service infos in the form of json string.
   * @return ArcGISMapServiceInfo from json.
   */
  public static ArcGISMapServiceInfo fromJson(String json) {
    // Rejects null before it reaches the native parser. If parsing yields no core object,
    // createFromInternal returns null, so this method can return null.
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreArcGISMapServiceInfo.fromJSON(json));
  }

  /**
   * Converts this ArcGIS map service info to json string.
   * 
   * @return map service info in json string.
   */
  @Override
  public String toJson() {
    // Serializes from the core object, not from the cached wrapper fields.
    return mCoreMapServiceInfo.toJSON();
  }
  
  @Override
  public Map<String, Object> getUnknownJson() {
    // Wrapped once and kept. The unmodifiable view stops callers from writing into the map through
    // this getter.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreMapServiceInfo.getUnknownJSON()));
    }
    return mUnknownJson;
  }
  
  @Override
  public Map<String, Object> getUnsupportedJson() {
    // Same one-time wrapping and read-only view as getUnknownJson, applied to the unsupported
    // JSON.
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreMapServiceInfo.getUnsupportedJSON()));
    }
    return mUnsupportedJson;
  }
  /**
   * Gets the service URL.
   *
   * @return the url of this ArcGIS service info wraps.
   */
  public String getUrl() {
    return mCoreMapServiceInfo.getURL();
  }

  /**
   * Gets the attribution text of the map service.
   * 
   * @return attribution text of the map service.
   */
  public String getAttribution() {
    return mCoreMapServiceInfo.getAttribution();
  }

  /**
   * Gets the capabilities of the map service.
   * 
   * @return capabilities of the map service
   */
  public MapServiceCapabilities getCapabilities() {
    // Converted on the first call; later calls return the same capabilities instance.
    if (mMapServiceCapabilities == null) {
      mMapServiceCapabilities = MapServiceCapabilities.createFromInternal(mCoreMapServiceInfo.getCapabilities());
    }
    return mMapServiceCapabilities;

  }

  /**
   * Gets current version of the service.
   * 
   * @return the current version of the service.
   */
  public String getCurrentVersion() {
    return mCoreMapServiceInfo.getCurrentVersion();
  }

  /**
   * Gets detailed text description of the map service.
   * 
   * @return detailed description of the map service.
   */
  public String getDescription() {
    return mCoreMapServiceInfo.getDescription();
  }

  /**
   * Gets document information for the map service.
   * 
   * @return document information for the map service
   */
  public ServiceDocumentInfo getDocumentInfo() {
    // Not cached, unlike most getters here. Every call builds a new ServiceDocumentInfo wrapper,
    // so two calls do not return the same instance.
    return ServiceDocumentInfo.createFromInternal(mCoreMapServiceInfo.getDocumentInfo());
  }

  /**
   * Gets whether a map service allows tiles being exported.
   * 
   * @return true if the map service allows tiles being exported.
   */
  public boolean canExportTiles() {
    return mCoreMapServiceInfo.isExportTilesAllowed();
  }

  /**
   * Gets a full extent of the map service.
   * 
   * @return full extent of this service.
   */
  public Envelope getFullExtent() {
    // Cached after the first call, so every caller gets the same Envelope instance.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreMapServiceInfo.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets a initial extent of the map service.
   * 
   * @return initial extent of this service.
   */
  public Envelope getInitialExtent() {
    if (mInitialExtent == null) {
      mInitialExtent = Envelope.createFromInternal(mCoreMapServiceInfo.getInitialExtent());
    }
    return mInitialExtent;
  }

  /**
   * Gets list of map service layer id info.
   * 
   * @return the map service layer id info.
   */
  public List<MapServiceLayerIdInfo> getLayerInfos() {
    if (mSublayerIdInfos == null) {
      // The converted list is cached, and the same list object is handed to every later caller.
      mSublayerIdInfos = ListConverter.toList(mCoreMapServiceInfo.getLayerInfos());
    }
    return mSublayerIdInfos;
  }

  /**
   * Gets the map service name.
   * 
   * @return the map service name.
   */
  public String getMapName() {
    return mCoreMapServiceInfo.getMapName();
  }

  /**
   * Gets maximum number of tiles that can be exported at one time.
   * 
   * @return maximum number of tiles that can be exported.
   */
  public int getMaxExportTilesCount() {
    return mCoreMapServiceInfo.getMaxExportTilesCount();
  }

  /**
   * Gets maximum pixel height of exported map image.
   * 
   * @return Maximum pixel height of exported map image
   */
  public int getMaxImageHeight() {
    return mCoreMapServiceInfo.getMaxImageHeight();
  }

  /**
   * Gets maximum pixel width of exported map image.
   * 
   * @return maximum pixel width of exported map image.
   */
  public int getMaxImageWidth() {
    return mCoreMapServiceInfo.getMaxImageWidth();
  }

  /**
   * Gets maximum number of records the service will return in a query
   * 
   * @return the maximum number of records.
   */
  public int getMaxRecordCount() {
    return mCoreMapServiceInfo.getMaxRecordCount();
  }

  /**
   * Gets maximum scale of the map service.
   * 
   * @return maximum scale of the map service
   */
  public double getMaxScale() {
    return mCoreMapServiceInfo.getMaxScale();
  }

  /**
   * Gets minimum scale of the map service.
   * 
   * @return minimum scale of the map service
   */
  public double getMinScale() {
    return mCoreMapServiceInfo.getMinScale();
  }

  /**
   * Gets the service description.
   * 
   * @return service description.
   */
  public String getServiceDescription() {
    return mCoreMapServiceInfo.getServiceDescription();
  }

  /**
   * @return the map service source type
   */
  public ServiceSourceType getServiceSourceType() {
    // Converted on every call; nothing is cached for the source type.
    return ValueConverter.toServiceSourceType(mCoreMapServiceInfo.getServiceSourceType());
  }
  
  /**
   * Gets if map service has a single fused map cache.
   * 
   * @return true if map service has a single fused map cache.
   */
  public boolean hasSingleFusedMapCache() {
    return mCoreMapServiceInfo.isSingleFusedMapCache();
  }

  /**
   * Gets the map service spatial reference.
   * 
   * @return map service spatial reference.
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMapServiceInfo.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the image format types supported by the service.
   * 
   * @return supported image format types.
   */
  public List<String> getSupportedImageFormatTypes() {
    if (mSupportedImageFormats == null) {
      mSupportedImageFormats = ListConverter.toList(mCoreMapServiceInfo.getSupportedImageFormatTypes());
    }
    return mSupportedImageFormats;
  }

  /**
   * Gets if the service supports dynamic layers.
   * 
   * @return true if the service supports dynamic layers.
   */
  public boolean isSupportsDynamicLayers() {
    return mCoreMapServiceInfo.isSupportsDynamicLayers();
  }

  /**
   * Gets list of map service table id info.
   * 
   * @return list of map service table id info.
   */
  public List<IdInfo> getTableInfos() {
    if (mTableIdInfos == null) {
      mTableIdInfos = ListConverter.toList(mCoreMapServiceInfo.getTableInfos());
    }
    return mTableIdInfos;
  }

  /**
   * Gets collection of tile servers (URLs).
   * 
   * @return tile servers/URL.
   */
  public List<String> getTileServers() {
    if (mTileServers == null) {
      mTileServers = ListConverter.toList(mCoreMapServiceInfo.getTileServers());
    }
    return mTileServers;
  }

  /**
   * Gets tile shape information.
   * 
   * @return tile shape information.
   */
  public TileInfo getTileInfo() {
    if (mTileInfo == null) {
      // Built through TileInfo.createFomInternal, spelled as in TileInfo.
      mTileInfo = TileInfo.createFomInternal(mCoreMapServiceInfo.getTileInfo());
    }
    return mTileInfo;
  }

  /**
   * Gets time info from the map service.
   * 
   * @return time info from the map service.
   */
  public ServiceTimeInfo getTimeInfo() {
    if (mServiceTimeInfo == null) {
      mServiceTimeInfo = ServiceTimeInfo.createFromInternal(mCoreMapServiceInfo.getTimeInfo());
    }
    return mServiceTimeInfo;
  }

  /**
   * Gets units of the services.
   * 
   * @return units of the services.
   */
  public Unit getUnit() {
    if (mUnits == null) {
      // The core unit value is converted once and kept for later calls.
      mUnits = ValueConverter.toUnit(mCoreMapServiceInfo.getUnit());
    }
    return mUnits;
  }
  
  /**
   * Gets the corresponding CoreArcGISMapServiceInfo instance which contains the internal implementation details
   * of this class.
   *
   * @return CoreArcGISMapServiceInfo the internal instance
   */
  public CoreArcGISMapServiceInfo getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreMapServiceInfo;
  }
}
