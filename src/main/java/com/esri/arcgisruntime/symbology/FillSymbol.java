package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A symbol used to represent area features in a geographic area. A fill has a color property for the interior
 * of the area. The fill symbol also has an outline property that determines how the boundary of the area is drawn.
 */
public abstract class FillSymbol extends Symbol {

  private final CoreFillSymbol mCoreFillSymbol;

  /**
   * Caches the outline wrapper so repeated reads return the same object; it is protected so
   * subclasses can reset it.
   */
  protected LineSymbol mOutline;

  protected FillSymbol(CoreFillSymbol coreFillSymbol) {
    super(coreFillSymbol);
    mCoreFillSymbol = coreFillSymbol;
  }

  /**
   * Returns the color, in ARGB format, for this fill symbol.
   *
   * @return the color, in ARGB format
   */
  public int getColor() {
    // The native color is converted to a packed ARGB int on each call, for example 0xFF0000FF for
    // opaque blue.
    return ValueConverter.toColor(mCoreFillSymbol.getColor());
  }

  /**
   * Sets the color, in ARGB format, for this fill symbol.
   * ARGB is a color format having four channels:
   * alpha, red, green, and blue (most significant byte to least significant byte).
   *
   * @param argb the color, in ARGB format
   */
  public void setColor(int argb) {
    mCoreFillSymbol.setColor(ValueConverter.toCoreColor(argb));
  }

  /**
   * Returns the line symbol used for the outline of this fill symbol.
   *
   * @return the outline symbol, or null if there is none
   */
  public LineSymbol getOutline() {
    // The outline is converted once; if the native symbol has none the cache stays null and
    // conversion is tried again on the next call.
    if (mOutline == null) {
      mOutline = (LineSymbol) ValueConverter.toSymbol(mCoreFillSymbol.getOutline());
    }

    return mOutline;
  }

  /**
   * Sets the line symbol used for the outline of this fill symbol. Passing null removes the outline.
   *
   * @param outline the outline symbol
   */
  public void setOutline(LineSymbol outline) {
    // Null is passed on to the native symbol to remove the outline; otherwise the native line
    // symbol of the argument is used.
    mCoreFillSymbol.setOutline(outline != null ? (CoreLineSymbol) outline.getInternal() : null);
    // The cache is set after the native write so getOutline returns the object passed in, or null
    // after removal.
    mOutline = outline;
  }
}
