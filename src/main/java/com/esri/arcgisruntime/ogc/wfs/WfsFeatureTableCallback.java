/*
 * WrapperCache factory for WfsFeatureTable, used through the shared INSTANCE.
 */
package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;

 class WfsFeatureTableCallback implements WrapperCache.Factory<CoreWFSFeatureTable, WfsFeatureTable> {

  public static final WfsFeatureTableCallback INSTANCE = new WfsFeatureTableCallback();

  public WfsFeatureTableCallback() {
  }

  @Override
  public WfsFeatureTable create(CoreWFSFeatureTable coreWFSFeatureTable) {
    // wrapWithoutCache skips the WRAPPER_CACHE.put that the public constructors perform.
    return WfsFeatureTable.wrapWithoutCache(coreWFSFeatureTable);
  }
}
