package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLStyle;

/**
 * A KmlStyle defines styling properties that can be applied to KMLNodes.
 */
public final class KmlStyle {

  /**
   * Each sub-style is cached after its first get or set, so getters return the same object the
   * caller set.
   */
  private KmlIconStyle mKmlIconStyle;
  private KmlLineStyle mKmlLineStyle;
  private KmlLabelStyle mKmlLabelStyle;
  private KmlPolygonStyle mKmlPolygonStyle;

  private final CoreKMLStyle mCoreKMLStyle;

  /**
   * Creates a KmlStyle
   */
  public KmlStyle() {

    // A new native style starts empty; getters then return whatever the native side gives for
    // unset sub-styles, possibly null.
    this(new CoreKMLStyle());
  }

  private KmlStyle(CoreKMLStyle coreKmlStyle) {

    mCoreKMLStyle = coreKmlStyle;
  }

  /**
   * Sets the KmlIconStyle describing the styling for the KmlIcon.
   *
   * @param kmlIconStyle A KmlIconStyle.
   */
  public void setIconStyle(KmlIconStyle kmlIconStyle) {
    mKmlIconStyle = kmlIconStyle;
    // A null style clears the native value rather than throwing.
    mCoreKMLStyle.setIconStyle(kmlIconStyle != null ? kmlIconStyle.getInternal() : null);
  }

  /**
   * Gets the KmlIconStyle describing the styling for the KmlIcon.
   *
   * @return A KmlIconStyle.
   */
  public KmlIconStyle getIconStyle() {
    if (mKmlIconStyle == null) {
      // If native has no icon style this stays null and the native call repeats on the next get.
      mKmlIconStyle = KmlIconStyle.createFromInternal(mCoreKMLStyle.getIconStyle());
    }
    return mKmlIconStyle;
  }

  /**
   * Sets the KmlLineStyle describing the styling for KmlNodes containing line geometry.
   *
   * @param kmlLineStyle A KmlLineStyle.
   */
  public void setLineStyle(KmlLineStyle kmlLineStyle) {
    mKmlLineStyle = kmlLineStyle;
    mCoreKMLStyle.setLineStyle(kmlLineStyle != null ? kmlLineStyle.getInternal() : null);
  }

  /**
   * Gets the KmlLineStyle describing the styling for KmlNodes containing line geometry.
   *
   * @return A KmlLineStyle.
   */
  public KmlLineStyle getLineStyle() {

    if (mKmlLineStyle == null) {
      mKmlLineStyle = KmlLineStyle.createFromInternal(mCoreKMLStyle.getLineStyle());
    }
    return mKmlLineStyle;
  }

  /**
   * Sets the KmlLabelStyle describing the styling for the KmlNode's label.
   *
   * @param kmlLabelStyle A KmlLabelStyle.
   */
  public void setLabelStyle(KmlLabelStyle kmlLabelStyle) {
    mKmlLabelStyle = kmlLabelStyle;
    mCoreKMLStyle.setLabelStyle(kmlLabelStyle != null ? kmlLabelStyle.getInternal() : null);
  }

  /**
   * Gets the KmlLabelStyle describing the styling for the KmlNode's label.
   *
   * @return A KmlLabelStyle.
   */
  public KmlLabelStyle getLabelStyle() {
    if (mKmlLabelStyle == null) {
      mKmlLabelStyle = KmlLabelStyle.createFromInternal(mCoreKMLStyle.getLabelStyle());
    }
    return mKmlLabelStyle;
  }

  /**
   * Sets the KmlPolygonStyle describing the styling for KmlNodes which contain polygon geometry.
   *
   * @param kmlPolygonStyle A KmlPolygonStyle.
   */
  public void setPolygonStyle(KmlPolygonStyle kmlPolygonStyle) {
    mKmlPolygonStyle = kmlPolygonStyle;
    mCoreKMLStyle.setPolygonStyle(kmlPolygonStyle != null ? kmlPolygonStyle.getInternal() : null);
  }

  /**
   * Gets the KmlPolygonStyle describing the styling for KmlNodes which contain polygon geometry.
   *
   * @return A KmlPolygonStyle.
   */
  public KmlPolygonStyle getPolygonStyle() {
    if (mKmlPolygonStyle == null) {
      mKmlPolygonStyle = KmlPolygonStyle.createFromInternal(mCoreKMLStyle.getPolygonStyle());
    }
    return mKmlPolygonStyle;
  }

  /**
   * Gets the internal CoreKMLStyle representation of this KmlStyle.
   *
   * @return An CoreKMLStyle.
   */
  public CoreKMLStyle getInternal() {

    return mCoreKMLStyle;
  }

  /**
   * Creates a {@link KmlStyle kmlStyle} object.
   *
   * @param coreKMLStyle An native KmlStyle object.
   * @return An object created from a native KmlStyle object.
   */
  public static KmlStyle createFromInternal(CoreKMLStyle coreKMLStyle) {

    if (coreKMLStyle != null) {

      // Not cached, so two calls with one native style give two distinct KmlStyle objects with
      // separate sub-style caches.
      return new KmlStyle(coreKMLStyle);
    } else {
      return null;
    }
  }

}
