package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A marker symbol layer draws a point graphic based on its size, offset from an anchor point, and heading
 * properties.
 *
 * @see MarkerSymbol
 */
public abstract class MarkerSymbolLayer extends SymbolLayer {

  /**
   * Every layer property is read from and written to this native object; nothing is cached on the
   * Java side.
   */
  private final CoreMarkerSymbolLayer mCoreMarkerSymbolLayer;

  protected MarkerSymbolLayer(CoreMarkerSymbolLayer coreMarkerSymbolLayer) {
    super(coreMarkerSymbolLayer);
    mCoreMarkerSymbolLayer = coreMarkerSymbolLayer;
  }

  /**
   * Returns the heading, measured in degrees from north.
   *
   * @return the symbol's heading, in degrees from north
   * @see #setHeading(double)
   */
  public double getHeading() {
    return mCoreMarkerSymbolLayer.getHeading();
  }

  /**
   * Sets the heading, measured in degrees from north.
   *
   * @param heading the symbol's heading, in degrees from north
   * @see #getHeading()
   */
  public void setHeading(double heading) {
    // Heading, offsets and size are passed on without range checks.
    mCoreMarkerSymbolLayer.setHeading(heading);
  }

  /**
   * Returns the x-offset, in device independent units, from the symbol's anchor point.
   *
   * @return x-offset from the symbol's anchor point, in device independent units
   */
  public double getOffsetX() {
    return mCoreMarkerSymbolLayer.getOffsetX();
  }

  /**
   * Sets the x-offset, in device independent units, from the symbol's anchor point.
   *
   * @param offsetX x-offset from the symbol's anchor point, in device independent units
   */
  public void setOffsetX(double offsetX) {
    mCoreMarkerSymbolLayer.setOffsetX(offsetX);
  }

  /**
   * Returns the y-offset, in device independent units, from the symbol's anchor
   * point.
   *
   * @return the y-offset, in device independent units, from the symbol's anchor
   * point.
   */
  public double getOffsetY() {
    return mCoreMarkerSymbolLayer.getOffsetY();
  }

  /**
   * Sets the y-offset, in device independent units, from the symbol's anchor
   * point.
   *
   * @param offsetY the y-offset from the symbol's anchor point, in device independent units
   */
  public void setOffsetY(double offsetY) {
    mCoreMarkerSymbolLayer.setOffsetY(offsetY);
  }

  /**
   * Returns the size of the graphic typically measured in device independent units.
   *
   * @return the size of the symbol graphic typically measured in device independent units
   */
  public double getSize() {
    return mCoreMarkerSymbolLayer.getSize();
  }

  /**
   * Sets the size of the graphic typically measured in device independent units.
   *
   * @param size the size of the symbol graphic typically measured in device independent units
   */
  public void setSize(double size) {
    mCoreMarkerSymbolLayer.setSize(size);
  }

  /**
   * Returns the origin point ({@link SymbolAnchor} object) of the marker symbol layer.
   *
   * @return the origin point of the marker symbol layer
   */
  public SymbolAnchor getAnchor() {
    // A new anchor wrapper is made on each call, so two calls return distinct objects.
    return SymbolAnchor.createFromInternal(mCoreMarkerSymbolLayer.getAnchor());
  }

  /**
   * Sets the origin point ({@link SymbolAnchor} object) of the marker symbol layer.
   *
   * @param anchor the origin point of the marker symbol layer; must not be null
   */
  public void setAnchor(SymbolAnchor anchor) {
    // A null anchor is rejected, and the error names the parameter "symbolAnchor" rather than
    // "anchor".
    Preconditions.checkNotNull(anchor, "symbolAnchor");

    mCoreMarkerSymbolLayer.setAnchor(anchor.getInternal());
  }
}
