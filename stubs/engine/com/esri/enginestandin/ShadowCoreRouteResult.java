// Engine stand-in (not the real native map engine): a route result answers its routes (one).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRouteResult;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreRouteResult.class)
public class ShadowCoreRouteResult {

  @Implementation
  protected static long nativeGetRoutes(long handle) {
    return ShadowCoreArray.of(CoreValueType.ROUTE, Handles.<List<?>>get(handle));
  }
}
