// Engine stand-in (not the real native map engine): a map view, created with its size; it keeps
// its map (setting one reports the draw completed, and gives a view without a viewpoint the whole
// extent of the map's spatial reference), its insets (ShadowCoreInsets) and its location display
// (ShadowCoreLocationDisplay), and answers them back.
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

  /** The extent the view shows (ShadowCoreGeoView), as a polygon; 0 without a viewpoint. */
  @Implementation
  protected static long nativeGetVisibleArea(long handle) {
    ShadowCoreViewpoint.Viewpoint shown = Handles.get(ShadowCoreGeoView.nativeGetCurrentViewpoint(handle, 1));
    double[] b = shown == null ? null : shown.target.bounds();
    return b == null ? 0 : Geometries.put(Geometries.lineGeo(Geometries.POLYGON, shown.target.wkid,
        b[0], b[1], b[0], b[3], b[2], b[3], b[2], b[1]));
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
}
