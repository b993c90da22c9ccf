// Engine stand-in (not the real native map engine): the screen <-> map mapping of a geo view and
// what a tap identifies. A screen point (in pixels) maps linearly to the map around the view's
// viewpoint: its centre at the view's middle, map units per pixel from its scale (rotation 0), y
// growing downwards. Identify takes the visible graphics of the view's visible overlays whose
// geometry lies within the tolerance (in DIPs) of the tap, the topmost overlay first, at most
// maxResults each; a layer identifies no elements (the stand-in reads no layer content). The
// results answer their overlay or layer, their graphics or elements, no pop-ups and no error.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreIdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.internal.jni.CoreIdentifyLayerResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class ShadowCoreIdentifyResults {

  static final class Result {
    final Object owner;
    final List<Object> elements;

    Result(Object owner, List<Object> elements) {
      this.owner = owner;
      this.elements = elements;
    }
  }

  /** The map point at the screen point, in the view's spatial reference; null without a viewpoint. */
  static Geometries.Geo toMap(ShadowCoreGeoView.View view, double[] screen) {
    if (view.viewpoint == null || screen == null) {
      return null;
    }
    Geometries.Geo centre = view.centre();
    double perPixel = view.unitsPerPixel(view.scale());
    return Geometries.pointGeo(centre.x() + (screen[0] - view.width / 2.0) * perPixel,
        centre.y() - (screen[1] - view.height / 2.0) * perPixel, centre.wkid);
  }

  /** The screen point (pixels) of the map point; null without a viewpoint. */
  static double[] toScreen(ShadowCoreGeoView.View view, Geometries.Geo point) {
    if (view.viewpoint == null || point == null || point.isEmpty()) {
      return null;
    }
    Geometries.Geo centre = view.centre();
    Geometries.Geo p = Geometries.project(point, centre.wkid);
    double perPixel = view.unitsPerPixel(view.scale());
    return new double[] {view.width / 2.0 + (p.x() - centre.x()) / perPixel,
        view.height / 2.0 - (p.y() - centre.y()) / perPixel};
  }

  /** The overlays' graphics within the tolerance (DIPs) of the screen point. */
  static List<Result> identify(ShadowCoreGeoView.View view, List<Long> overlays, double[] screen, double tolerance,
      int maxResults) {
    List<Result> results = new ArrayList<>();
    Geometries.Geo tap = toMap(view, screen);
    if (tap == null) {
      return results;
    }
    double reach = tolerance * view.density * view.unitsPerPixel(view.scale());
    for (int i = overlays.size() - 1; i >= 0; i--) {
      ShadowCoreGraphicsOverlay.GraphicsOverlay overlay = Handles.get(overlays.get(i));
      List<Object> hits = new ArrayList<>();
      for (Long handle : overlay.visible ? overlay.graphics : Collections.<Long>emptyList()) {
        ShadowCoreGraphic.Graphic graphic = Handles.get(handle);
        // Hits are tested against the geometry alone, unlike the engine, which tests the drawn
        // symbol, so a wide marker is hit only within the tolerance of its point.
        if (graphic.visible && graphic.geometry != null && !graphic.geometry.isEmpty() && hits.size() < maxResults
            && Geometries.distanceTo(Geometries.project(graphic.geometry, tap.wkid), new double[] {tap.x(), tap.y()}) <= reach) {
          hits.add(graphic);
        }
      }
      if (!hits.isEmpty()) {
        results.add(new Result(overlay, hits));
      }
    }
    return results;
  }

  @Implements(CoreIdentifyGraphicsOverlayResult.class)
  public static class GraphicsOverlayResult {

    @Implementation
    protected static long nativeGetGraphicsOverlay(long handle) {
      return ((EngineObject) Handles.<Result>get(handle).owner).handle;
    }

    @Implementation
    protected static long nativeGetGraphics(long handle) {
      return Handles.put(Handles.<Result>get(handle).elements);
    }

    @Implementation
    protected static long nativeGetPopups(long handle) {
      return Handles.put(Collections.emptyList());
    }
  }

  @Implements(CoreIdentifyLayerResult.class)
  public static class LayerResult {

    @Implementation
    protected static long nativeGetLayerContent(long handle) {
      return Handles.put(Handles.<Result>get(handle).owner);
    }

    @Implementation
    protected static long nativeGetGeoElements(long handle) {
      return Handles.put(Handles.<Result>get(handle).elements);
    }

    @Implementation
    protected static long nativeGetPopups(long handle) {
      return Handles.put(Collections.emptyList());
    }

    @Implementation
    protected static long nativeGetSublayerResults(long handle) {
      return Handles.put(Collections.emptyList());
    }
  }
}
