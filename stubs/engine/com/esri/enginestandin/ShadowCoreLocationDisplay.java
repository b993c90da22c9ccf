// Engine stand-in (not the real native map engine): a map view's location display keeps its
// auto-pan mode, wander extent factor, initial zoom scale and whether it is started, answers them
// back and tells its callbacks when the auto-pan mode or the started status changes.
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
  }

  @Implementation
  protected static void nativeStop(long handle) {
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
}
