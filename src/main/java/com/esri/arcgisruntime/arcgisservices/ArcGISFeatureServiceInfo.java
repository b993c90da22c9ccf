package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Feature Service information, from the root REST endpoint of the
 * remote feature service.
 */
public final class ArcGISFeatureServiceInfo {

  /**
   * The wrapped core object. The fields below are filled lazily on first request and kept for the
   * life of this object; concurrent first calls are not synchronized.
   */
  private final CoreArcGISFeatureServiceInfo mCoreArcGISFeatureServiceInfo;
  private List<IdInfo> mSublayerIdInfos;
  private List<IdInfo> mTableIdInfos;
  private SpatialReference mSpatialReference;
  private Envelope mInitialExtent;
  private Envelope mFullExtent;
  private EditorTrackingInfo mEditorTrackingInfo;
  private ServiceDocumentInfo mServiceDocumentInfo;
  private FeatureServiceCapabilities mFeatureServiceCapabilities;
  private SyncCapabilities mSyncCapabilities;
  private Unit mUnit;

  /**
   * A null core gives a null result. Otherwise a wrapper is built, so the getters never see a null
   * core.
   */
  public static ArcGISFeatureServiceInfo createFromInternal(CoreArcGISFeatureServiceInfo coreArcGISFeatureServiceInfo) {
    return (coreArcGISFeatureServiceInfo != null) ? new ArcGISFeatureServiceInfo(coreArcGISFeatureServiceInfo) : null;
  }

  /**
   * Private, so instances come only from createFromInternal. No values are converted up front.
   */
  private ArcGISFeatureServiceInfo(CoreArcGISFeatureServiceInfo coreArcGISFeatureServiceInfo) {
    mCoreArcGISFeatureServiceInfo = coreArcGISFeatureServiceInfo;
  }

  /**
   * Gets the ids and names of layers found at the root of the feature service.
   * 
   * @return id infos for layers
   */
  public List<IdInfo> getLayerInfos() {
    // Converted once. Later calls return the same list object.
    if (mSublayerIdInfos == null) {
      mSublayerIdInfos = ListConverter.toList(mCoreArcGISFeatureServiceInfo.getLayerInfos());
    }
    return mSublayerIdInfos;
  }

  /**
   * Gets the ids and names of tables found at the root of the feature service.
   *
   * @return id infos for tables
   */
  public List<IdInfo> getTableInfos() {
    // Converted once. Later calls return the same list object.
    if (mTableIdInfos == null) {
      mTableIdInfos = ListConverter.toList(mCoreArcGISFeatureServiceInfo.getTableInfos());
    }
    return mTableIdInfos;
  }

  /**
   * Gets the attribution for data in this service.
   * 
   * @return attribution information
   */
  public String getAttribution() {
    return mCoreArcGISFeatureServiceInfo.getAttribution();
  }

  /**
   * Gets a description for this service.
   *
   * @return the description
   */
  public String getDescription() {
    return mCoreArcGISFeatureServiceInfo.getDescription();
  }

  /**
   * Gets the Service Document information.
   *
   * @return the document info
   */
  public ServiceDocumentInfo getDocumentInfo() {
    // Cached once non-null. A null result is fetched from the core again on each call.
    if (mServiceDocumentInfo == null) {
      mServiceDocumentInfo = ServiceDocumentInfo.createFromInternal(mCoreArcGISFeatureServiceInfo.getDocumentInfo());
    }
    return mServiceDocumentInfo;
  }

  /**
   * Gets information on fields related to editor tracking (if supported).
   *
   * @return the editor tracking info, or null if not supported
   */
  public EditorTrackingInfo getEditorTrackingInfo() {
    // A service without editor tracking returns null. That null is not cached, so the core is
    // asked again each time.
    if (mEditorTrackingInfo == null) {
      mEditorTrackingInfo = EditorTrackingInfo.createFromInternal(mCoreArcGISFeatureServiceInfo.getEditorTrackingInfo());
    }
    return mEditorTrackingInfo;

  }

  /**
   * Gets the full extent of this service.
   * 
   * @return the full extent
   */
  public Envelope getFullExtent() {
    // Cached after the first non-null conversion.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreArcGISFeatureServiceInfo.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets the initial extent of this service.
   *
   * @return the initial extent
   */
  public Envelope getInitialExtent() {
    // Cached after the first non-null conversion. Kept separate from the full extent.
    if (mInitialExtent == null) {
      mInitialExtent = Envelope.createFromInternal(mCoreArcGISFeatureServiceInfo.getInitialExtent());
    }
    return mInitialExtent;
  }

  /**
   * Gets the maximum number of records exported by the server in a single query.
   *
   * @return the maximum number of records per query
   */
  public long getMaxRecordCount() {
    return mCoreArcGISFeatureServiceInfo.getMaxRecordCount();
  }

  /**
   * Gets information on the feature service capabilities.
   *
   * @return information on its capabilities
   */
  public FeatureServiceCapabilities getFeatureServiceCapabilities() {
    // Built once and reused. A null result is re-queried on the next call.
    if (mFeatureServiceCapabilities == null) {
      mFeatureServiceCapabilities = FeatureServiceCapabilities.createFromInternal(mCoreArcGISFeatureServiceInfo.getFeatureServiceCapabilities());
    }
    return mFeatureServiceCapabilities;
  }

  /**
   * Gets a description for this service.
   * 
   * @return description
   */
  public String getServiceDescription() {
    return mCoreArcGISFeatureServiceInfo.getServiceDescription();
  }

  /**
   * Gets the spatial reference of the feature service.
   * 
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    // Cached after the first non-null conversion. Later calls return the same instance.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreArcGISFeatureServiceInfo.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets information on this services synchronization capabilities.
   *
   * @return the sync capabilities, or null if there are none
   */
  public SyncCapabilities getSyncCapabilities() {
    // Null when the service has no sync capabilities. That null is not cached and is fetched again
    // each call.
    if (mSyncCapabilities == null) {
      mSyncCapabilities = SyncCapabilities.createFromInternal(mCoreArcGISFeatureServiceInfo.getSyncCapabilities());
    }
    return mSyncCapabilities;
  }

  /**
   * Gets the Unit for this service.
   *
   * @return the Unit for the service
   */
  public Unit getUnit() {
    // Cached once the conversion yields a unit. A null result is converted again on each call.
    if (mUnit == null) {
      mUnit = ValueConverter.convert(mCoreArcGISFeatureServiceInfo.getUnit());
    }
    return mUnit;
  }

  /**
   * Gets the ArcGIS Server version of the feature service.
   * 
   * @return the ArcGIS Server version
   */
  public String getVersion() {
    return mCoreArcGISFeatureServiceInfo.getVersion();
  }

  /**
   * Gets the default z value for features from this service.
   *
   * @return the default z value for the service
   */
  public double getZDefault() {
    return mCoreArcGISFeatureServiceInfo.getZDefault();
  }

  /**
   * Gets whether a service has enabled default z values for features.
   *
   * @return true if the defaultZ value is enabled
   */
  public boolean isZDefaultsEnabled() {
    return mCoreArcGISFeatureServiceInfo.hasZDefaultsEnabled();
  }

  /**
   * Gets whether modifying the geometry of features is allowed.
   *
   * @return true if geometry updates are allowed
   */
  public boolean isAllowGeometryUpdates() {
    return mCoreArcGISFeatureServiceInfo.isAllowGeometryUpdates();
  }

  /**
   * Gets whether the service has static data.
   *
   * @return true if has static data
   */
  public boolean hasStaticData() {
    return mCoreArcGISFeatureServiceInfo.hasStaticData();
  }

  /**
   * Gets whether data is versioned.
   *
   * @return true if has versioned data
   */
  public boolean hasVersionedData() {
    return mCoreArcGISFeatureServiceInfo.hasVersionedData();
  }

  /**
   * Gets whether Disconnected editing is supported.
   *
   * @return true if disconnected editing is supported
   */
  public boolean isSupportsDisconnectedEditing() {
    return mCoreArcGISFeatureServiceInfo.supportsDisconnectedEditing();
  }

  /**
   * Gets whether sync is enabled for this service.
   *
   * @return true if sync is enabled
   */
  public boolean isSyncEnabled() {
    return mCoreArcGISFeatureServiceInfo.isSyncEnabled();
  }

  /**
   * Gets the feature service url.
   *
   * @return the service url
   */
  public String getUrl() {
    return mCoreArcGISFeatureServiceInfo.getURL();
  }

  /**
   * Gets the internal object.
   */
  public CoreArcGISFeatureServiceInfo getInternal() {
    // Returns the same core instance, not a copy. Values already cached in this wrapper do not
    // follow later changes to it.
    return mCoreArcGISFeatureServiceInfo;
  }
}
