package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.ix;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * A type of renderer that is not supported by this API.
 */
public final class UnsupportedRenderer extends Renderer {

  /**
   * Returns null for a null core renderer instead of throwing.
   */
  public static UnsupportedRenderer createFromInternal(ix coreRenderer) {
    return coreRenderer != null ? new UnsupportedRenderer(coreRenderer) : null;
  }

  private UnsupportedRenderer(ix coreRenderer) {
    super(coreRenderer);
  }

  /**
   * Override, always returns null.
   *
   * @param feature the feature from which to obtain the symbol
   *
   * @return always null
   */
  @Override
  public Symbol getSymbol(Feature feature) {
    // No symbol lookup is made for this renderer type, whatever the feature.
    return null;
  }

  /**
   * Override, always returns null.
   *
   * @param graphic the graphic from which to obtain the symbol
   *
   * @return always null
   */
  @Override
  public Symbol getSymbol(Graphic graphic) {
    return null;
  }
}
