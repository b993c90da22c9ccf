package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.jni.CoreWFSServiceInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Metadata for a WFS.
 *
 * @see WfsService
 */
public final class WfsServiceInfo {

  /**
   * Native info that backs the title and description. These are read on every call.
   */
  private final CoreWFSServiceInfo mCoreWfsServiceInfo;
  private List<String> mKeywords;
  private List<WfsLayerInfo> mWfsLayerInfos;

  /**
   * Maps a null handle to null. A non-null handle gets a new wrapper whose lists are cached
   * separately.
   */
  public static WfsServiceInfo createFromInternal(CoreWFSServiceInfo wfsServiceInfo){
    return wfsServiceInfo != null ? new WfsServiceInfo(wfsServiceInfo) : null;
  }

  private WfsServiceInfo(CoreWFSServiceInfo wfsServiceInfo) {
    mCoreWfsServiceInfo = wfsServiceInfo;
  }

  /**
   * Gets the description of the WFS service provided by the server.
   *
   * @return the description of the WFS service provided by the server
   */
  public String getDescription() {
    return mCoreWfsServiceInfo.getDescription();
  }

  /**
   * Gets the keywords that describe the WFS service.
   *
   * @return the keywords that describe the WFS service
   */
  public List<String> getKeywords() {
    if (mKeywords == null) {
      mKeywords = ListConverter.toList(mCoreWfsServiceInfo.getKeywords());
    }
    return mKeywords;
  }

  /**
   * Gets the information for the WFS layers.
   *
   * @return the information for the WFS layers
   */
  public List<WfsLayerInfo> getLayerInfos() {
    if (mWfsLayerInfos == null) {
      // Each layer info is converted once. The list is then reused, so the same WfsLayerInfo
      // instances come back each time.
      mWfsLayerInfos = ListConverter.toList(mCoreWfsServiceInfo.getLayerInfos());
    }
    return mWfsLayerInfos;
  }

  /**
   * Gets the title of the WFS service as labeled by the server.
   *
   * @return the title of the WFS service as labeled by the server
   */
  public String getTitle() {
    return mCoreWfsServiceInfo.getTitle();
  }
}
