/*
 * Wraps a native handle in a CoreFillSymbolLayer, or returns null when the handle is zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFillSymbolLayer extends CoreSymbolLayer {

  public static CoreFillSymbolLayer wrap2(long handle) {
    CoreFillSymbolLayer instance = null;
    if (handle != 0) {
      instance = new CoreFillSymbolLayer();
      // A nonzero handle left by construction is destroyed, so only the supplied one is kept.
      if (instance.handle != 0) {
        CoreFillSymbolLayer.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected CoreFillSymbolLayer() {

  }
}
