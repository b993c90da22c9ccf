// Engine stand-in (not the real native map engine): a map view, created with its size; it keeps
// its map (setting one reports the draw completed, and gives a view without a viewpoint the whole
// extent of the map's spatial reference), its insets (ShadowCoreInsets) and its location display
// (ShadowCoreLocationDisplay), and answers them back. Screen points map linearly to map points
// (ShadowCoreIdentifyResults), which gives its visible area; centring on a point (keeping or
// setting the scale), fitting a geometry's extent, scaling and rotating are done at once.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreMapView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreMapView.class)
public class ShadowCoreMapView extends ShadowCoreGeoView {

  static final class MapView extends View {
    final ShadowCoreLocationDisplay.LocationDisplay locationDisplay = new ShadowCoreLocationDisplay.LocationDisplay();
    volatile long map;
    volatile double[] insets = new double[4];

    {
      locationDisplay.view = this;
    }
  }

  @Implementation
  protected static long nativeCreate(int width, int height, float unitsPerDip, int usage) {
    MapView view = new MapView();
    view.width = width;
    view.height = height;
    view.density = unitsPerDip;
    return view.handle;
  }

  @Implementation
  protected static void nativeSetMap(long handle, long map) {
    MapView view = Handles.get(handle);
    view.map = map;
    if (map != 0) {
      view.wkid = Handles.<ShadowCoreMap.Map>get(map).wkid;
      if (view.viewpoint == null) {
        view.viewpoint = new ShadowCoreViewpoint.Viewpoint(Geometries.worldExtent(view.wkid), Double.NaN, 0);
      }
      view.viewpointChanged();
    }
  }

  /** The current viewpoint's scale (NaN before it is known) and rotation. */
  @Implementation
  protected static double nativeGetScale(long handle) {
    MapView view = Handles.get(handle);
    return view.viewpoint == null ? Double.NaN : view.scale();
  }

  @Implementation
  protected static double nativeGetRotation(long handle) {
    MapView view = Handles.get(handle);
    return view.viewpoint == null ? 0 : view.viewpoint.rotation;
  }

  @Implementation
  protected static long nativeGetLocationDisplay(long handle) {
    return Handles.<MapView>get(handle).locationDisplay.handle;
  }

  @Implementation
  protected static void nativeSetViewInsets(long handle, long insets) {
    Handles.<MapView>get(handle).insets = Handles.get(insets);
  }

  @Implementation
  protected static long nativeGetViewInsets(long handle) {
    return Handles.put(Handles.<MapView>get(handle).insets);
  }

  @Implementation
  protected static boolean nativeAreInsetsValidAfterResize(long handle) {
    return true;
  }
  // the screen <-> map mapping (ShadowCoreIdentifyResults) and viewpoint changes, done at once
  @Implementation
  protected static long nativeScreenToLocation(long handle, double[] screen) {
    Geometries.Geo point = ShadowCoreIdentifyResults.toMap(view(handle), screen);
    return point == null ? 0 : Geometries.put(point);
  }

  @Implementation
  protected static double[] nativeLocationToScreen(long handle, long point) {
    return ShadowCoreIdentifyResults.toScreen(view(handle), Geometries.get(point));
  }

  /** Centres the view on the point, at the scale (NaN: the current one). */
  private static long centre(long handle, Geometries.Geo centre, double scale) {
    View view = view(handle);
    if (view.viewpoint != null && centre != null && !centre.isEmpty()) {
      view.viewpoint = new ShadowCoreViewpoint.Viewpoint(Geometries.project(centre, view.viewpoint.target.wkid),
          Double.isNaN(scale) ? view.scale() : scale, view.viewpoint.rotation);
    }
    return ShadowCoreTask.Task.done(true, null);
  }

  @Implementation
  protected static long nativeSetViewpointCenterAsync(long handle, long point) {
    return centre(handle, Geometries.get(point), Double.NaN);
  }

  @Implementation
  protected static long nativeSetViewpointCenterWithScaleAsync(long handle, long point, double scale) {
    return centre(handle, Geometries.get(point), scale);
  }

  /** A point is centred at the current scale; another geometry's extent fills the view. */
  @Implementation
  protected static long nativeSetViewpointGeometryAsync(long handle, long geometry) {
    Geometries.Geo geo = Geometries.get(geometry);
    if (geo == null || geo.type == Geometries.POINT || view(handle).viewpoint == null) {
      return centre(handle, geo, Double.NaN);
    }
    view(handle).viewpoint = new ShadowCoreViewpoint.Viewpoint(
        Geometries.project(Geometries.extent(geo), view(handle).viewpoint.target.wkid), Double.NaN, 0);
    return ShadowCoreTask.Task.done(true, null);
  }

  @Implementation
  protected static long nativeSetViewpointGeometryWithPaddingAsync(long handle, long geometry, double padding) {
    // The padding is ignored in this stub, unlike ArcGIS Runtime, which leaves that margin around
    // the geometry.
    return nativeSetViewpointGeometryAsync(handle, geometry);
  }

  @Implementation
  protected static long nativeSetViewpointScaleAsync(long handle, double scale) {
    return view(handle).viewpoint == null ? ShadowCoreTask.Task.done(true, null)
        : centre(handle, view(handle).centre(), scale);
  }

  @Implementation
  protected static long nativeSetViewpointRotationAsync(long handle, double rotation) {
    View view = view(handle);
    if (view.viewpoint != null) {
      view.viewpoint = new ShadowCoreViewpoint.Viewpoint(view.viewpoint.target, view.viewpoint.scale, rotation);
    }
    return ShadowCoreTask.Task.done(true, null);
  }

  @Implementation
  protected static long nativeSetViewpointWithDurationAndCurveAsync(long handle, long viewpoint, float seconds,
      int curve) {
    // Duration and curve are ignored, so the view jumps at once, unlike ArcGIS Runtime, which
    // animates over the given seconds.
    return nativeSetViewpointAsync(handle, viewpoint);
  }

  /** The area shown: the polygon through the map points of the view's corners. */
  @Implementation
  protected static long nativeGetVisibleArea(long handle) {
    View view = view(handle);
    Geometries.Geo a = ShadowCoreIdentifyResults.toMap(view, new double[] {0, 0});
    Geometries.Geo b = ShadowCoreIdentifyResults.toMap(view, new double[] {view.width, view.height});
    return a == null ? 0 : Geometries.put(Geometries.lineGeo(Geometries.POLYGON, a.wkid,
        a.x(), a.y(), b.x(), a.y(), b.x(), b.y(), a.x(), b.y()));
  }
}
