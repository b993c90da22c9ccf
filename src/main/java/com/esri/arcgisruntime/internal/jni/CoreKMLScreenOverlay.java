/*
 * Wraps a native KML screen overlay node, exposing its colour, draw order and icon through the
 * stored handle. Instances are made only by fromHandle, which adopts an existing native handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLScreenOverlay extends CoreKMLNode {

  public static CoreKMLScreenOverlay fromHandle(long handle) {

    if (handle != 0) {
      CoreKMLScreenOverlay obj = new CoreKMLScreenOverlay();
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;

      return obj;
    } else {
      return null;
    }
  }

  private CoreKMLScreenOverlay() {

  }

  private static native long nativeGetColor(long handle);

  public CoreColor getColor() {
    return com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetColor(getHandle()));
  }
  private static native int nativeGetDrawOrder(long handle);

  public int getDrawOrder() {
    return nativeGetDrawOrder(getHandle());
  }
  private static native long nativeGetIcon(long handle);

  public CoreKMLIcon getIcon() {
    return CoreKMLIcon.fromHandle(nativeGetIcon(getHandle()));
  }
  private static native void nativeSetIcon(long handle, long iconHandle);

  public void setIcon(CoreKMLIcon iconHandle) {
    // A null icon is sent as handle 0; the icon's handle comes from getNativeHandle rather than
    // getHandle.
    nativeSetIcon(getHandle(), iconHandle != null ? iconHandle.getNativeHandle() : 0);
  }
}
