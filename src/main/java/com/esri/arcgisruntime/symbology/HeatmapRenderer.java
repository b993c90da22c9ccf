package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreHeatMapRenderer;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * A renderer that visualizes a set of point features as a heatmap.
 */
public final class HeatmapRenderer extends Renderer {

  public static HeatmapRenderer createFromInternal(CoreHeatMapRenderer coreHeatMapRenderer) {
    return coreHeatMapRenderer != null ? new HeatmapRenderer(coreHeatMapRenderer) : null;
  }

  /**
   * A heatmap has no per-item symbols, so it is only made from a native renderer.
   */
  private HeatmapRenderer(CoreHeatMapRenderer coreHeatMapRenderer) {
    super(coreHeatMapRenderer);
  }

  /**
   * Not supported; always returns null.
   *
   * @param feature feature to get the symbol for
   * @return null
   */
  @Override
  public Symbol getSymbol(Feature feature) {
    // Always null, so code that draws single features must not rely on this renderer for a symbol.
    return null;
  }

  /**
   * Not supported; always returns null.
   *
   * @param graphic graphic to get the symbol for
   * @return null
   */
  @Override
  public Symbol getSymbol(Graphic graphic) {
    // Always null, like the feature overload.
    return null;
  }
}
