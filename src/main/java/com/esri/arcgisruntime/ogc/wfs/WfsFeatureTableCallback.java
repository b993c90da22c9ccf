package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;
import com.esri.arcgisruntime.internal.jni.HasInstanceId;

 /**
  * Factory the wrapper cache calls when no WfsFeatureTable exists yet for a native table.
  */
 class WfsFeatureTableCallback implements WrapperCache.Factory<HasInstanceId, Object> {

  public static final WfsFeatureTableCallback INSTANCE = new WfsFeatureTableCallback();

  public WfsFeatureTableCallback() {
  }

  @Override
  public Object create(HasInstanceId hasInstanceId) {
    // Uses the non-caching constructor because the cache itself stores the returned wrapper. Going
    // through the caching path would put it in twice.
    return WfsFeatureTable.wrapWithoutCache((CoreWFSFeatureTable) hasInstanceId);
  }
}
