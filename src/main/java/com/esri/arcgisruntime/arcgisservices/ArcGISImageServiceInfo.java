package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreArcGISImageServiceInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Image service information from the root REST endpoint of a
 * remote ArcGISImageService.
 */
public final class ArcGISImageServiceInfo {

  /**
   * The wrapped core object. The fields below are converted on first request and then reused;
   * concurrent first calls are not synchronized.
   */
  private final CoreArcGISImageServiceInfo mCoreArcGISImageServiceInfo;
  private SpatialReference mSpatialReference;
  private Envelope mFullExtent;
  private List<Field> mFields;
  private List<RenderingRuleInfo> mRenderingRuleInfos;
  private LayerTimeInfo mLayerTimeInfo;

  /**
   * Private, so instances come only from createFromInternal, which never passes null.
   */
  private ArcGISImageServiceInfo(CoreArcGISImageServiceInfo coreArcGISImageServiceInfo) {
    mCoreArcGISImageServiceInfo = coreArcGISImageServiceInfo;
  }

  /**
   * Gets the attribution used for items in this image service.
   * 
   * @return attribution as string
   */
  public String getAttribution() {
    return mCoreArcGISImageServiceInfo.getAttribution();
  }

  /**
   * Gets the version of the service.
   * 
   * @return current version
   */
  public String getCurrentVersion() {
    return mCoreArcGISImageServiceInfo.getCurrentVersion();
  }

  /**
   * Gets the list of {@link Field fields} found in this image service.
   * 
   * @return fields
   */
  public List<Field> getFields() {
    // Converted once. Later calls return the same list object.
    if (mFields == null) {
      mFields = ListConverter.toList(mCoreArcGISImageServiceInfo.getFields());
    }
    return mFields;
  }

  /**
   * Gets the full extent of the image service.
   * 
   * @return the full extent
   */
  public Envelope getFullExtent() {
    // Cached after the first non-null conversion. A null extent is fetched again.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreArcGISImageServiceInfo.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets the maximum scale for this image service.
   * 
   * @return max scale
   */
  public double getMaxScale() {
    return mCoreArcGISImageServiceInfo.getMaxScale();
  }

  /**
   * Gets the minimum scale for this image service.
   * 
   * @return min scale
   */
  public double getMinScale() {
    return mCoreArcGISImageServiceInfo.getMinScale();
  }

  /**
   * Gets the {@link PixelType pixel type} used for images from this image service.
   * 
   * @return pixel type
   */
  public PixelType getPixelType() {
    // Converted on every call, not cached.
    return ValueConverter.convert(mCoreArcGISImageServiceInfo.getPixelType());
  }

  /**
   * Gets the rendering rules available in the image service.
   * 
   * @return list of rendering rule info objects
   */
  public List<RenderingRuleInfo> getRenderingRuleInfos() {
    // Converted once. Later calls return the same list object.
    if (mRenderingRuleInfos == null) {
      mRenderingRuleInfos = ListConverter.toList(mCoreArcGISImageServiceInfo.getRenderingRuleInfos());
    }
    return mRenderingRuleInfos;
  }

  /**
   * Gets the name of the image service.
   * 
   * @return the name
   */
  public String getName() {
    return mCoreArcGISImageServiceInfo.getName();
  }

  /**
   * Gets the spatial reference of this image service.
   * 
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    // Cached once non-null. Later calls return the same instance.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreArcGISImageServiceInfo.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the URL.
   *
   * @return the URL
   */
  public String getUrl() {
    return mCoreArcGISImageServiceInfo.getURL();
  }

  /**
   * Gets the time info of the image service.
   *
   * @return the time info, or null if none
   */
  public LayerTimeInfo getTimeInfo() {
    // Null when the service has no time info. That null is not cached, so each call asks the core
    // again.
    if (mLayerTimeInfo == null) {
      mLayerTimeInfo = LayerTimeInfo.createFromInternal(mCoreArcGISImageServiceInfo.getTimeInfo());
    }
    return mLayerTimeInfo;
  }

  /**
   * A null core gives a null result, so callers may pass a core result straight through.
   */
  public static ArcGISImageServiceInfo createFromInternal(CoreArcGISImageServiceInfo coreArcgisImageServiceInfo) {
    return (coreArcgisImageServiceInfo != null) ? new ArcGISImageServiceInfo(coreArcgisImageServiceInfo) : null;
  }

  /**
   * Gets the internal object.
   */
  public CoreArcGISImageServiceInfo getInternal() {
    // Returns the same core instance this wrapper reads from, not a copy.
    return mCoreArcGISImageServiceInfo;
  }
}
