package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreFillSymbolLayer;

/**
 * A layer of a fill symbol, such as a {@link HatchFillSymbolLayer}. A symbol layer has properties for an area fill,
 * which depend on the type of {@code FillSymbolLayer} it is.
 *
 * @see FillSymbol
 */
public abstract class FillSymbolLayer extends SymbolLayer {

  /**
   * Only subclasses build fill layers; the native layer is passed straight to the base class.
   */
  protected FillSymbolLayer(CoreFillSymbolLayer coreSymbolLayer) {
    super(coreSymbolLayer);
  }
}
