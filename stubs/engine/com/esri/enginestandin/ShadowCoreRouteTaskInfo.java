// Engine stand-in (not the real native map engine): a route task's info answers the travel modes
// of its network and the name of the default one.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRouteTaskInfo;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreRouteTaskInfo.class)
public class ShadowCoreRouteTaskInfo {

  static final class Info {
    final List<ShadowCoreTravelMode.Mode> travelModes;

    Info(List<ShadowCoreTravelMode.Mode> travelModes) {
      this.travelModes = travelModes;
    }
  }

  @Implementation
  protected static long nativeGetTravelModes(long handle) {
    return ShadowCoreArray.of(CoreValueType.TRAVELMODE, Handles.<Info>get(handle).travelModes);
  }

  /** The first travel mode is the default. */
  @Implementation
  protected static byte[] nativeGetDefaultTravelModeName(long handle) {
    // The first mode stands in for the network's own configured default.
    return ShadowCoreTravelMode.utf8(Handles.<Info>get(handle).travelModes.get(0).name);
  }
}
