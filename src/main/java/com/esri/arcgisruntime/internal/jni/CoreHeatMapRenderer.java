/*
 * Wraps a native handle as a CoreHeatMapRenderer, and the private constructor leaves wrap as the
 * way to get instances from outside.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHeatMapRenderer extends CoreRenderer {

  public static CoreHeatMapRenderer wrap(long handle) {
    CoreHeatMapRenderer instance = null;
    if (handle != 0) {
      instance = new CoreHeatMapRenderer();
      // Destroys any nonzero handle left by construction before adopting the given one.
      if (instance.handle != 0) {
        CoreHeatMapRenderer.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  private CoreHeatMapRenderer() {

  }
}
