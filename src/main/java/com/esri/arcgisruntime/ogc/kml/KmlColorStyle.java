package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLColorStyle;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 *  Base class for all KML styles with color.
 */
public abstract class KmlColorStyle {

  private CoreKMLColorStyle mCoreKMLColorStyle;
  
  /**
   * Every getter and setter forwards to this core style, so subclasses must pass a non-null core
   * object.
   */
  protected KmlColorStyle(CoreKMLColorStyle coreKMLColorStyle) {
    mCoreKMLColorStyle = coreKMLColorStyle;
  }
  
  /**
   * Gets the color as a packed int.
   * 
   * @return Packed int representing the color.
   */
  public int getColor() {
    // The core color is converted to a packed int on each call, and nothing is cached here.
    return ValueConverter.toColorInt(mCoreKMLColorStyle.getColor());
  }

  /**
   * Sets the color as a packed integer.
   * 
   * @param color Color to set as a packed int.
   */
  public void setColor(int color) {
    mCoreKMLColorStyle.setColor(ValueConverter.toCoreColor(color));
  }
  
  /**
   * Gets the KML color mode.
   * 
   * @return KML color mode.
   */
  public KmlColorMode getColorMode() {
    return ValueConverter.toKmlColorMode(mCoreKMLColorStyle.getColorMode());
  }

  /**
   * Sets the KML color mode.
   * 
   * @param kmlColorMode KML color mode.
   */
  public void setColorMode(KmlColorMode kmlColorMode) {
    // Null is rejected before conversion because no core color mode stands for "none".
    Preconditions.checkNotNull(kmlColorMode, "kmlColorMode");
    mCoreKMLColorStyle.setColorMode(ValueConverter.toCoreColorMode(kmlColorMode));
  }
}
