package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Information for a single feature service layer.
 *
 */
public final class FeatureServiceLayerIdInfo extends IdInfo {
  
  /**
   * Wraps a core feature layer id info. A null core gives null instead of a wrapper.
   */
  public static FeatureServiceLayerIdInfo createFromInternal(CoreFeatureServiceLayerIdInfo coreFeatureServiceLayerIdInfo) {
    return (coreFeatureServiceLayerIdInfo != null) ? new FeatureServiceLayerIdInfo(coreFeatureServiceLayerIdInfo) : null;
  }
  
  /**
   * The same core object passed to the IdInfo superclass, kept here under its own type so the
   * feature-specific getters can call it without a cast.
   */
  private final CoreFeatureServiceLayerIdInfo mCoreFeatureServiceLayerIdInfo;

  private FeatureServiceLayerIdInfo(CoreFeatureServiceLayerIdInfo coreFeatureServiceLayerIdInfo) {
    // The superclass is given the same core instance, so the IdInfo getters and this class read
    // one object.
    super(coreFeatureServiceLayerIdInfo);
    mCoreFeatureServiceLayerIdInfo = coreFeatureServiceLayerIdInfo;
  }

  /**
   * Gets the service type - Feature service layer or Table
   * 
   * @return service type
   */
  public ArcGISFeatureLayerInfo.ServiceType getServiceType() {
    // Converted on each call to the feature layer ServiceType, not the sublayer ServiceType.
    return ValueConverter.toFeatureLayerServiceType(mCoreFeatureServiceLayerIdInfo.getServiceType());
  }

  /**
   * Default visibility of the layer loaded from the service
   * 
   * @return default visibility of the layer
   */
  public boolean getDefaultVisibility() {
    return mCoreFeatureServiceLayerIdInfo.isDefaultVisibility();
  }

  /**
   * Gets feature geometry type.
   * 
   * @return geometry type.
   */
  public GeometryType getGeometryType() {
    return ValueConverter.toGeometryType(mCoreFeatureServiceLayerIdInfo.getGeometryType());
  }

  /**
   * Gets the feature service's maximum scale at which the feature layer is visible.
   * 
   * @return Maximum scale factor
   */
  public double getMaxScale() {
    return mCoreFeatureServiceLayerIdInfo.getMaxScale();
  }

  /**
   * Gets the feature service's minimum scale at which the feature layer is visible.
   * 
   * @return Minimum scale factor
   */
  public double getMinScale() {
    return mCoreFeatureServiceLayerIdInfo.getMinScale();
  }
}
