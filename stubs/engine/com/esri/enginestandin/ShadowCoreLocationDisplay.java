// Engine stand-in (not the real native map engine): a map view's location display keeps its
// auto-pan mode, wander extent factor, initial zoom scale and whether it is started, answers them
// back and tells its callbacks when the auto-pan mode or the started status changes. It keeps the
// last fix of its location data source (ShadowCoreLocationDataSource), and its position in the
// view's spatial reference as its map location. Started, it starts that source, tells its location
// callback of each fix, and while auto-pan is on it centres its view (ShadowCoreGeoView) on the map
// location. A source set on a started display is started, and the one it replaces stopped.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLocationDisplay.class)
public class ShadowCoreLocationDisplay {

  static final class LocationDisplay extends EngineObject {
    volatile int autoPanMode;
    volatile float wanderExtentFactor = 0.5f;
    volatile double initialZoomScale;
    volatile boolean started;
    volatile Object callbacks;
    volatile ShadowCoreGeoView.View view;
    volatile ShadowCoreLocationDataSource.Source source;
    volatile ShadowCoreLocation.Location location;
    volatile Geometries.Geo mapLocation;

    void update(ShadowCoreLocation.Location fix) {
      if (fix.position == null) {
        return;
      }
      ShadowCoreViewpoint.Viewpoint viewpoint = view == null ? null : view.viewpoint;
      location = fix;
      mapLocation = viewpoint == null ? fix.position : Geometries.project(fix.position, viewpoint.target.wkid);
      if (started) {
        tell(callbacks, "onLocationChanged", long.class, Handles.put(fix));
        follow();
      }
    }

    /** With auto-pan on, centres the view on the map location, at its scale. */
    void follow() {
      ShadowCoreViewpoint.Viewpoint viewpoint = view == null ? null : view.viewpoint;
      if (autoPanMode != 0 && mapLocation != null && viewpoint != null) {
        view.viewpoint = new ShadowCoreViewpoint.Viewpoint(mapLocation, view.scale(), viewpoint.rotation);
      }
    }
  }

  private static LocationDisplay display(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static int nativeGetAutoPanMode(long handle) {
    return display(handle).autoPanMode;
  }

  @Implementation
  protected static void nativeSetAutoPanMode(long handle, int autoPanMode) {
    LocationDisplay display = display(handle);
    if (display.autoPanMode != autoPanMode) {
      display.autoPanMode = autoPanMode;
      EngineObject.tell(display.callbacks, "onAutoPanModeChanged", int.class, autoPanMode);
      display.follow();
    }
  }

  @Implementation
  protected static float nativeGetWanderExtentFactor(long handle) {
    return display(handle).wanderExtentFactor;
  }

  @Implementation
  protected static void nativeSetWanderExtentFactor(long handle, float wanderExtentFactor) {
    display(handle).wanderExtentFactor = wanderExtentFactor;
  }

  @Implementation
  protected static double nativeGetInitialZoomScale(long handle) {
    return display(handle).initialZoomScale;
  }

  @Implementation
  protected static void nativeSetInitialZoomScale(long handle, double initialZoomScale) {
    display(handle).initialZoomScale = initialZoomScale;
  }

  @Implementation
  protected static boolean nativeGetIsStarted(long handle) {
    return display(handle).started;
  }

  @Implementation
  protected static void nativeStart(long handle) {
    started(display(handle), true);
    if (display(handle).source != null) {
      display(handle).source.start();
    }
  }

  @Implementation
  protected static void nativeStop(long handle) {
    // Only the started status changes here and the data source keeps running, unlike ArcGIS
    // Runtime, where stopping the location display also stops its data source.
    started(display(handle), false);
  }

  private static void started(LocationDisplay display, boolean started) {
    if (display.started != started) {
      display.started = started;
      EngineObject.tell(display.callbacks, "onStatusChanged", boolean.class, started);
    }
  }

  @Implementation
  protected static long nativeSetAutoPanModeChangedCallback(long handle, Object core) {
    display(handle).callbacks = core;
    return Handles.put(core);
  }

  @Implementation
  protected static long nativeSetStatusChangedCallback(long handle, Object core) {
    display(handle).callbacks = core;
    return Handles.put(core);
  }

  @Implementation
  protected static void nativeSetLocationDataSource(long handle, long source) {
    LocationDisplay display = display(handle);
    ShadowCoreLocationDataSource.Source old = display.source;
    if (old != null) {
      old.displays.remove(display);
    }
    display.source = source == 0 ? null : Handles.get(source);
    if (display.source != null) {
      display.source.displays.add(display);
    }
    if (display.started && old != display.source) { // a started display stops the old source, starts the new
      if (old != null) {
        ShadowCoreLocationDataSource.call(old.stopCallback, "onLocationDataSourceStop");
      }
      if (display.source != null) {
        display.source.start();
      }
    }
  }

  @Implementation
  protected static long nativeSetLocationChangedCallback(long handle, Object core) {
    display(handle).callbacks = core;
    return Handles.put(core);
  }

  @Implementation
  protected static long nativeGetLocation(long handle) {
    return display(handle).location == null ? 0 : Handles.put(display(handle).location);
  }

  @Implementation
  protected static long nativeGetMapLocation(long handle) {
    return display(handle).mapLocation == null ? 0 : Geometries.put(display(handle).mapLocation);
  }
}
