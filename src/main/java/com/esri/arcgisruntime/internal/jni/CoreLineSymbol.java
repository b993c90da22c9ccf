/*
 * Exposes the color, width and anti-alias flag of a native line symbol. Each accessor reads or
 * writes the native object through getHandle, so nothing is cached on the Java side.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Base wrapper for native line symbols; handle and lifetime come from CoreSymbol.
 */
public class CoreLineSymbol extends CoreSymbol {

  protected CoreLineSymbol() {
  }

  public CoreColor getColor() {
    return CoreColor.fromHandle(nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor color) {
    // A null color is passed as handle 0, and native code decides what that means.
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public float getWidth() {
    // The width is returned as the native call reports it, with no conversion here.
    return nativeGetWidth(getHandle());
  }

  public void setWidth(float width) {
    nativeSetWidth(getHandle(), width);
  }

  public boolean isAntiAlias() {
    return nativeGetAntiAlias(getHandle());
  }

  public void setAntiAlias(boolean antiAlias) {
    nativeSetAntiAlias(getHandle(), antiAlias);
  }

  private static native long nativeGetColor(long handle);
  private static native void nativeSetColor(long handle, long color);
  private static native float nativeGetWidth(long handle);
  private static native void nativeSetWidth(long handle, float width);
  private static native boolean nativeGetAntiAlias(long handle);
  private static native void nativeSetAntiAlias(long handle, boolean antiAlias);

}
