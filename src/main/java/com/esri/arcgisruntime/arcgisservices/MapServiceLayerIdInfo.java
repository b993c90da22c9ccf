package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * getId and getName come from IdInfo, backed by the same core object passed to the superclass.
 */
public final class MapServiceLayerIdInfo extends IdInfo {

  private final CoreMapServiceLayerIdInfo mCoreMapServiceLayerIdInfo;

  public static MapServiceLayerIdInfo createFromInternal(CoreMapServiceLayerIdInfo coreMapServiceLayerIdInfo) {
    return coreMapServiceLayerIdInfo != null ? new MapServiceLayerIdInfo(coreMapServiceLayerIdInfo) : null;
  }

  private MapServiceLayerIdInfo(CoreMapServiceLayerIdInfo coreMapServiceLayerIdInfo) {
    // The superclass keeps this object typed as CoreIdInfo; the field below keeps the subtype for
    // the extra getters.
    super(coreMapServiceLayerIdInfo);
    mCoreMapServiceLayerIdInfo = coreMapServiceLayerIdInfo;
  }

  /**
   * Gets the default visibility of the MapServiceLayerIdInfo
   *
   * @return visibility
   */
  public boolean getDefaultVisibility() {
    return mCoreMapServiceLayerIdInfo.getDefaultVisibility();
  }

  /**
   * Gets the maxScale of the MapServiceLayerIdInfo
   *
   * @return maxScale
   */
  public double getMaxScale() {
    return mCoreMapServiceLayerIdInfo.getMaxScale();
  }

  /**
   * Gets the minScale of the MapServiceLayerIdInfo
   *
   * @return minScale
   */
  public double getMinScale() {
    return mCoreMapServiceLayerIdInfo.getMinScale();
  }

  /**
   * Gets the parent layer id
   *
   * @return id of the parent layer
   */
  public long getParentLayerId() {
    return mCoreMapServiceLayerIdInfo.getParentLayerId();
  }

  /**
   * Gets the ids of the sub layers
   *
   * @return ids of the sub layers
   */
  public List<Long> getSubLayerIds() {
    // Converted on every call and not cached, so each call yields a new list.
    return ListConverter.toList(mCoreMapServiceLayerIdInfo.getSublayers());
  }
}
