// Engine stand-in (not the real native map engine): a viewpoint keeps its target geometry (a centre
// point, or an extent), its scale (NaN for an extent) and its rotation, and answers them back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreViewpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreViewpoint.class)
public class ShadowCoreViewpoint {

  static final class Viewpoint {
    final Geometries.Geo target;
    final double scale;
    final double rotation;

    Viewpoint(Geometries.Geo target, double scale, double rotation) {
      this.target = target;
      this.scale = scale;
      this.rotation = rotation;
    }
  }

  @Implementation
  protected static long nativeCreateWithCenterPointScale(long point, double scale) {
    return Handles.put(new Viewpoint(Geometries.get(point), scale, 0));
  }

  @Implementation
  protected static long nativeCreateWithCenterPointScaleRotation(long point, double scale, double rotation) {
    return Handles.put(new Viewpoint(Geometries.get(point), scale, rotation));
  }

  @Implementation
  protected static long nativeCreateWithLatLongScale(double latitude, double longitude, double scale) {
    return Handles.put(new Viewpoint(Geometries.pointGeo(longitude, latitude, 4326), scale, 0));
  }

  @Implementation
  protected static long nativeCreateWithExtent(long extent) {
    return Handles.put(new Viewpoint(Geometries.get(extent), Double.NaN, 0));
  }

  @Implementation
  protected static long nativeCreateWithExtentRotation(long extent, double rotation) {
    return Handles.put(new Viewpoint(Geometries.get(extent), Double.NaN, rotation));
  }

  /** CENTERANDSCALE (0) for a point, BOUNDINGGEOMETRY (1) for another geometry (CoreViewpointType). */
  @Implementation
  protected static int nativeGetObjectType(long handle) {
    Geometries.Geo target = Handles.<Viewpoint>get(handle).target;
    return target != null && target.type == Geometries.POINT ? 0 : 1;
  }

  @Implementation
  protected static long nativeGetTargetGeometry(long handle) {
    return Geometries.put(Handles.<Viewpoint>get(handle).target);
  }

  @Implementation
  protected static double nativeGetTargetScale(long handle) {
    return Handles.<Viewpoint>get(handle).scale;
  }

  @Implementation
  protected static double nativeGetRotation(long handle) {
    return Handles.<Viewpoint>get(handle).rotation;
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
