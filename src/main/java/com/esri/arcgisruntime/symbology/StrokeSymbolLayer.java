package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An abstract class representing the stroke symbol used to outline geometry. Subclasses define the actual outline
 * style, while the drawing properties here are common to all of them.
 */
public abstract class StrokeSymbolLayer extends SymbolLayer {

  /**
   * The styles available for the ends of a line.
   */
  public enum CapStyle {
    /**
     * Object ends at the end points with no projection.
     */
    BUTT,
    /**
     * Object ends at the end point with a rounded end cap.
     */
    ROUND,
    /**
     * Object ends at the end point with a square end cap.
     */
    SQUARE,
  }

  /**
   * The 3D style of the object
   */
  public enum LineStyle3D {
    /**
     * Object renders as a tube.
     */
    TUBE,
    /**
     * Object renders as a strip.
     */
    STRIP
  }

  //the core stroke symbol layer
  private final CoreStrokeSymbolLayer mCoreStrokeSymbolLayer;

  /**
   * Creates a StrokeSymbolLayer from a given core StrokeSymbolLayer object.
   */
  protected StrokeSymbolLayer(CoreStrokeSymbolLayer coreStrokeSymbolLayer) {
    // Core object goes to SymbolLayer first so the enabled and color-lock calls share the same
    // native layer.
    super(coreStrokeSymbolLayer);
    mCoreStrokeSymbolLayer = coreStrokeSymbolLayer;
  }

  /**
   * Gets the width of this StrokeSymbolLayer.
   *
   * @return The symbol layer width.
   */
  public double getWidth() {
    // Read directly from the core with no caching.
    return mCoreStrokeSymbolLayer.getWidth();
  }

  /**
   * Sets the width of this StrokeSymbolLayer.
   *
   * @param width symbol layer width
   */
  public void setWidth(double width) {
    // Width is not range-checked here.
    mCoreStrokeSymbolLayer.setWidth(width);
  }

  /**
   * Gets the cap style of this StrokeSymbolLayer.
   *
   * @return cap style of the symbol layer
   */
  public CapStyle getCapStyle() {
    // Converted on each read.
    return ValueConverter.fromCore(mCoreStrokeSymbolLayer.getCapStyle());
  }

  /**
   * Sets the cap style of this StrokeSymbolLayer.
   *
   * @param capStyle the cap style of the symbol layer
   */
  public void setCapStyle(CapStyle capStyle) {
    // Null is rejected before conversion so the core always receives a mapped value.
    Preconditions.checkNotNull(capStyle, "capStyle");
    mCoreStrokeSymbolLayer.setCapStyle(ValueConverter.toCore(capStyle));
  }

  /**
   * Gets the 3D LineStyle of this StrokeSymbolLayer.
   *
   * @return The line style 3D
   */
  public LineStyle3D getLineStyle3D() {
    // Converted on each read.
    return ValueConverter.fromCore(mCoreStrokeSymbolLayer.getLineStyle3D());
  }

  /**
   * Sets the 3D LineStyle of this StrokeSymbolLayer.
   *
   * @param lineStyle3D the LineStyle3D of the symbol layer
   */
  public void setLineStyle3D(LineStyle3D lineStyle3D) {
    // Null is rejected before conversion, as with setCapStyle.
    Preconditions.checkNotNull(lineStyle3D, "lineStyle3D");
    mCoreStrokeSymbolLayer.setLineStyle3D(ValueConverter.toCore(lineStyle3D));
  }
}
