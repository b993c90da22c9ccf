// Engine stand-in (not the real native map engine): a geo view (ShadowCoreMapView creates it) keeps
// its graphics overlays (a vector that keeps what is added), its size and its current viewpoint
// (ShadowCoreViewpoint, set by the view's setViewpoint), and answers them back. It draws nothing;
// each draw it is asked for is reported completed, on the main thread, to its draw status callback.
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
    volatile Object viewpoint;
    volatile Object callbacks;

    /** Tells the view's core object, on the main thread, that drawing completed (DrawStatus2 COMPLETED). */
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
  protected static void nativeResize(long handle, int width, int height) {
    view(handle).width = width;
    view(handle).height = height;
  }

  @Implementation
  protected static void nativeSetViewpoint(long handle, long viewpoint) {
    view(handle).viewpoint = Handles.get(viewpoint);
  }

  /** The viewpoint last set (a new handle to it), 0 before one is set. */
  @Implementation
  protected static long nativeGetCurrentViewpoint(long handle, int viewpointType) {
    Object viewpoint = view(handle).viewpoint;
    return viewpoint == null ? 0 : Handles.put(viewpoint);
  }
}
