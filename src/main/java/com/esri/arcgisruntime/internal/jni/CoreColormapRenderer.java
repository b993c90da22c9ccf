package com.esri.arcgisruntime.internal.jni;

/**
 * A raster renderer using a {@link CoreColormap}.
 */
public class CoreColormapRenderer extends CoreRasterRenderer {

  /**
   * Leaves nativeHandle unset. Only the public constructors create a native renderer.
   */
  private CoreColormapRenderer() { }

  public CoreColormapRenderer(CoreColormap colormap) {
    // A null colormap is passed as handle 0.
    nativeHandle = nativeCreateWithColormap(colormap != null ? colormap.getHandle() : 0);
  }

  /**
   * Create CoreColormapRenderer instance based on vector of {@link CoreColor CoreColors}
   *
   * @param colors colors used to render the raster
   */
  public CoreColormapRenderer(CoreVector colors) {
    nativeHandle = nativeCreateWithColors(colors != null ? colors.getHandle() : 0);
  }

  /**
   * Returns the colormap.
   *
   * @return the colormap
   */
  public CoreColormap getColormap() {
    // Each call wraps the returned reference in a new CoreColormap that owns it. A result of 0
    // gives null.
    return CoreColormap.fromHandle(nativeGetColormap(getNativeHandle()));
  }

  /**
   * Creates a renderer from a colormap.
   *
   * @param colormap the colormap
   */
  private native static long nativeCreateWithColormap(long colormap);

  /**
   * Create CoreColormapRenderer instance based on vector of {@link CoreColor CoreColors}
   *
   * @param colors colors used to render the raster
   * @return the colormap renderer handle
   */
  private native static long nativeCreateWithColors(long colors);

  /**
   * Returns the colormap.
   *
   * @param handle the renderer handle
   * @return the colormap
   */
  private native static long nativeGetColormap(long handle);
}
