package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLPolygonStyle;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A KmlPolygonStyle specifies the drawing style (color and color mode) for polygon data.
 */
public final class KmlPolygonStyle extends KmlColorStyle {

  /**
   * Creates a KmlPolygonStyle.
   *
   * @param fillColor The fill color.
   */
  public KmlPolygonStyle(int fillColor) {

    // The int is a packed color converted to the native color type before the native style is
    // built.
    this(new CoreKMLPolygonStyle(ValueConverter.intToColor(fillColor)));
  }

  /**
   * Kept alongside the superclass reference to call polygon-specific native setters.
   */
  private final CoreKMLPolygonStyle mCoreKMLPolygonStyle;

  private KmlPolygonStyle(CoreKMLPolygonStyle coreKmlPolygonStyle) {

    super(coreKmlPolygonStyle);
    mCoreKMLPolygonStyle = coreKmlPolygonStyle;
  }

  /**
   * Sets whether the polygon interior is filled or not.
   *
   * @param fill The fill flag.
   */
  public void setFilled(boolean fill) {

    mCoreKMLPolygonStyle.setFilled(fill);
  }

  /**
   * Set whether the polygon is outlined.
   *
   * @param stroke The stroke flag.
   */
  public void setOutlined(boolean stroke) {

    mCoreKMLPolygonStyle.setOutlined(stroke);
  }

  /**
   * Gets whether the fill flag is set or not.
   *
   * @return - Whether the polygon interior is filled or not.
   */
  public boolean isFilled() {

    return mCoreKMLPolygonStyle.isFilled();
  }

  /**
   * Gets whether the polygon is outlined or not.
   *
   * @return - Whether the polygon is outlined or not.
   */
  public boolean isOutlined() {

    return mCoreKMLPolygonStyle.isOutlined();
  }

  /**
   * Gets the internal CoreKMLPolygonStyle representation of this KmlPolygonStyle.
   *
   * @return CoreKMLPolygonStyle object
   */
  public CoreKMLPolygonStyle getInternal() {

    return mCoreKMLPolygonStyle;
  }

  /**
   * Creates a {@link KmlPolygonStyle kmlPolygonStyle} object.
   *
   * @param coreKMLPolygonStyle An native KmlPolygonStyle object.
   * @return An object created from a native KmlPolygonStyle object.
   */
  public static KmlPolygonStyle createFromInternal(CoreKMLPolygonStyle coreKMLPolygonStyle) {

    // Unlike the node types, no cache is used, so each call makes a new wrapper even for the same
    // native style.
    return coreKMLPolygonStyle != null ? new KmlPolygonStyle(coreKMLPolygonStyle) : null;
  }

}
