// Engine stand-in (not the real native map engine): a geo view (ShadowCoreMapView creates it) keeps
// its graphics overlays (a vector that keeps what is added), its size and its viewpoint
// (ShadowCoreViewpoint: as set, in its map's spatial reference, else the whole extent of that) and answers
// them back: the current viewpoint as its centre and scale (an extent's scale fits it to the view),
// or as the extent the view shows around that centre. It draws nothing; each draw it is asked for
// is reported completed, on the main thread, to its draw status callback, after each viewpoint set
// is reported to its viewpoint changed callback. A tap identifies the graphics under it
// (ShadowCoreIdentifyResults); an async viewpoint change, and a double tap's zoom, is done at once.
package com.esri.enginestandin;

import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.internal.jni.CoreGeoView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreGeoView.class)
public class ShadowCoreGeoView {

  static class View extends EngineObject {
    final List<Long> graphicsOverlays = new ArrayList<>();
    volatile int width;
    volatile int height;
    volatile float density = 1;
    volatile int wkid;
    volatile ShadowCoreViewpoint.Viewpoint viewpoint;
    volatile Object callbacks;
    volatile Object viewpointCallbacks;

    /** The centre of the viewpoint's target. */
    Geometries.Geo centre() {
      double[] b = viewpoint.target.bounds();
      return Geometries.pointGeo((b[0] + b[2]) / 2, (b[1] + b[3]) / 2, viewpoint.target.wkid);
    }

    /** The viewpoint's scale, or the scale that fits its extent to the view (NaN before the view has a size). */
    double scale() {
      double[] b = viewpoint.target.bounds();
      return !Double.isNaN(viewpoint.scale) ? viewpoint.scale : width == 0 || height == 0 ? Double.NaN
          : Math.max((b[2] - b[0]) / width, (b[3] - b[1]) / height) / unitsPerPixel(1);
    }

    /** Map units per screen pixel at the scale (96 DIPs an inch, 0.0254 m an inch). */
    double unitsPerPixel(double scale) {
      double metresPerUnit = Geometries.sameFamily(viewpoint.target.wkid) == 4326 ? Math.PI * 6378137 / 180 : 1;
      return scale * 0.0254 / (96 * density * metresPerUnit);
    }

    /** Tells the view's core object, on the main thread, that drawing completed (DrawStatus2 COMPLETED). */
    void viewpointChanged() {
      new Handler(Looper.getMainLooper()).post(() -> tell(viewpointCallbacks, "onViewpointChanged", null, null));
      drawCompleted();
    }

    void drawCompleted() {
      new Handler(Looper.getMainLooper()).post(() -> tell(callbacks, "onDrawStatusChanged", int.class, 1));
    }
  }

  static View view(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeGetGraphicsOverlays(long handle) {
    return Handles.put(view(handle).graphicsOverlays);
  }

  @Implementation
  protected static long nativeSetDrawStatusChangedCallback(long handle, Object core) {
    view(handle).callbacks = core;
    return Handles.put(core);
  }

  @Implementation
  protected static long nativeSetViewpointChangedCallback(long handle, Object core) {
    view(handle).viewpointCallbacks = core;
    return Handles.put(core);
  }

  @Implementation
  protected static void nativeResize(long handle, int width, int height) {
    view(handle).width = width;
    view(handle).height = height;
  }

  /** Keeps the viewpoint, its target carried into the spatial reference of the view's map. */
  @Implementation
  protected static void nativeSetViewpoint(long handle, long viewpoint) {
    View view = view(handle);
    ShadowCoreViewpoint.Viewpoint set = Handles.get(viewpoint);
    Geometries.Geo target = view.wkid == 0 ? null : Geometries.project(set.target, view.wkid);
    view.viewpoint = target == null ? set : new ShadowCoreViewpoint.Viewpoint(target, set.scale, set.rotation);
    view.viewpointChanged();
  }

  /** Centre and scale (CoreViewpointType CENTERANDSCALE, 0) or the extent shown; 0 without a viewpoint. */
  @Implementation
  protected static long nativeGetCurrentViewpoint(long handle, int viewpointType) {
    View view = view(handle);
    if (view.viewpoint == null) {
      return 0;
    }
    Geometries.Geo centre = view.centre();
    double scale = view.scale();
    if (viewpointType == 0) {
      return Handles.put(new ShadowCoreViewpoint.Viewpoint(centre, scale, view.viewpoint.rotation));
    }
    double dx = view.width * view.unitsPerPixel(scale) / 2;
    double dy = view.height * view.unitsPerPixel(scale) / 2;
    return Handles.put(new ShadowCoreViewpoint.Viewpoint(Double.isNaN(view.viewpoint.scale) ? view.viewpoint.target
        : Geometries.envelopeGeo(centre.x() - dx, centre.y() - dy, centre.x() + dx, centre.y() + dy, centre.wkid),
        Double.NaN, view.viewpoint.rotation));
  }
  // identify (ShadowCoreIdentifyResults) and async viewpoint changes, done at once (ShadowCoreTask)
  @Implementation
  protected static long nativeIdentifyGraphicsOverlaysWithMaxResults(long handle, double[] screen, double tolerance,
      boolean popupsOnly, int maxResults) {
    // popupsOnly is ignored: graphics are always returned and pop-ups never are, unlike the
    // engine, where true returns pop-ups only.
    View view = view(handle);
    return ShadowCoreTask.Task.done(new ArrayList<Object>(
        ShadowCoreIdentifyResults.identify(view, view.graphicsOverlays, screen, tolerance, maxResults)), null);
  }

  @Implementation
  protected static long nativeIdentifyGraphicsOverlayWithMaxResults(long handle, long overlay, double[] screen,
      double tolerance, boolean popupsOnly, int maxResults) {
    // popupsOnly is ignored here too, as in the identify over all overlays.
    List<ShadowCoreIdentifyResults.Result> results = ShadowCoreIdentifyResults.identify(view(handle),
        java.util.Collections.singletonList(overlay), screen, tolerance, maxResults);
    return ShadowCoreTask.Task.done(results.isEmpty()
        ? new ShadowCoreIdentifyResults.Result(Handles.get(overlay), new ArrayList<>()) : results.get(0), null);
  }

  @Implementation
  protected static long nativeIdentifyLayerWithMaxResults(long handle, long layer, double[] screen, double tolerance,
      boolean popupsOnly, int maxResults) {
    return ShadowCoreTask.Task.done(new ShadowCoreIdentifyResults.Result(Handles.get(layer), new ArrayList<>()), null);
  }

  @Implementation
  protected static long nativeIdentifyLayersWithMaxResults(long handle, double[] screen, double tolerance,
      boolean popupsOnly, int maxResults) {
    return ShadowCoreTask.Task.done(new ArrayList<>(), null);
  }

  @Implementation
  protected static long nativeSetViewpointAsync(long handle, long viewpoint) {
    nativeSetViewpoint(handle, viewpoint);
    return ShadowCoreTask.Task.done(true, null);
  }

  /** A double tap's zoom, done at once: the scale divided by the factor, the map point under the tap kept there. */
  @Implementation
  protected static void nativeInteractionZoomInAnimated(long handle, double[] screen, double factor) {
    View view = view(handle);
    Geometries.Geo at = ShadowCoreIdentifyResults.toMap(view, screen);
    if (at != null) {
      Geometries.Geo c = view.centre();
      view.viewpoint = new ShadowCoreViewpoint.Viewpoint(Geometries.pointGeo(at.x() + (c.x() - at.x()) / factor,
          at.y() + (c.y() - at.y()) / factor, c.wkid), view.scale() / factor, view.viewpoint.rotation);
      view.viewpointChanged();
    }
  }

  @Implementation
  protected static long nativeSetViewpointWithDurationAsync(long handle, long viewpoint, float seconds) {
    return nativeSetViewpointAsync(handle, viewpoint);
  }
}
