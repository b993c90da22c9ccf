package com.esri.arcgisruntime.internal.jni;

public class CoreHeatMapRenderer extends CoreRenderer {

  /**
   * Zero yields null. A handle created during construction is destroyed before the given one is
   * adopted.
   */
  public static CoreHeatMapRenderer wrap(long handle) {
    CoreHeatMapRenderer instance = null;
    if (handle != 0) {
      instance = new CoreHeatMapRenderer();
      if (instance.a != 0) {
        CoreHeatMapRenderer.nativeDestroy(instance.a);
      }
      instance.a = handle;
    }
    return instance;
  }

  private CoreHeatMapRenderer() {

  }
}
