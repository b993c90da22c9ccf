package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Symbol used to represent linear features in a geographic area.
 */
public abstract class LineSymbol extends Symbol {

  /**
   * All line properties are read from and written to this native object; nothing is cached on the
   * Java side.
   */
  private final CoreLineSymbol mCoreLineSymbol;

  protected LineSymbol(CoreLineSymbol coreLineSymbol) {
    super(coreLineSymbol);
    mCoreLineSymbol = coreLineSymbol;
  }

  /**
   * Returns the color, in ARGB format, of the line symbol.
   *
   * @return color of line symbol in ARGB format
   */
  public int getColor() {
    // The native color is converted to a packed ARGB int on each call, for example 0x80FF0000 for
    // half-transparent red.
    return ValueConverter.toColor(mCoreLineSymbol.getColor());
  }

  /**
   * Sets the color, in ARGB format, of the line symbol.
   *
   * @param argb int as a hex value having alpha for the high 8 bits, then red, green, and blue.
   */
  public void setColor(int argb) {
    // The int is taken as ARGB, so 0xFF00FF00 is opaque green and a zero alpha byte makes the line
    // invisible.
    mCoreLineSymbol.setColor(ValueConverter.toCoreColor(argb));
  }

  /**
   * Returns the width, in device independent units, of the line symbol.
   *
   * @return the width of line symbol in device independent units
   */
  public float getWidth() {
    return mCoreLineSymbol.getWidth();
  }

  /**
   * Sets the width, in device independent units, of the line symbol.
   *
   * @param width of line symbol in device independent units
   */
  public void setWidth(float width) {
    // The width is passed on without a range check.
    mCoreLineSymbol.setWidth(width);
  }

  /**
   * Returns whether anti aliasing is enabled for the line symbol.
   *
   * @return true if anti aliasing is enabled for this line symbol; false otherwise
   */
  public boolean isAntiAlias() {
    return mCoreLineSymbol.isAntiAlias();
  }

  /**
   * Sets whether anti aliasing is enabled for the line symbol.
   *
   * @param antialias true to enable anti aliasing for this line symbol
   */
  public void setAntiAlias(boolean antialias) {
    mCoreLineSymbol.setAntiAlias(antialias);
  }
}
