// Engine stand-in (not the real native map engine): a graphics overlay keeps its graphics (a
// vector that keeps what is added and removed) and its visibility, and answers them back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlay;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreGraphicsOverlay.class)
public class ShadowCoreGraphicsOverlay {

  static final class GraphicsOverlay extends EngineObject {
    final List<Long> graphics = new ArrayList<>();
    volatile boolean visible = true;
  }

  @Implementation
  protected static long nativeCreate() {
    return new GraphicsOverlay().handle;
  }

  @Implementation
  protected static long nativeGetGraphics(long handle) {
    return Handles.put(Handles.<GraphicsOverlay>get(handle).graphics);
  }

  @Implementation
  protected static boolean nativeGetIsVisible(long handle) {
    return Handles.<GraphicsOverlay>get(handle).visible;
  }

  @Implementation
  protected static void nativeSetIsVisible(long handle, boolean visible) {
    Handles.<GraphicsOverlay>get(handle).visible = visible;
  }
}
