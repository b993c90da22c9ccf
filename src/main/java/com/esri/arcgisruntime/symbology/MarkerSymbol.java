package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A symbol used to represent point features in a geographic area.
 */
public abstract class MarkerSymbol extends Symbol {

  /**
   * Every marker property goes directly to this native object; nothing is cached on the Java side.
   */
  private final CoreMarkerSymbol mCoreMarkerSymbol;

  protected MarkerSymbol(CoreMarkerSymbol coreMarkerSymbol) {
    super(coreMarkerSymbol);
    mCoreMarkerSymbol = coreMarkerSymbol;
  }

  /**
   * Returns an angle, in degrees, by which the symbol graphic is rotated.
   *
   * @return angle, in degrees by which the symbol graphic is rotated.
   */
  public float getAngle() {
    return mCoreMarkerSymbol.getAngle();
  }

  /**
   * Sets an angle, in degrees, by which to rotate the symbol graphic.
   *
   * @param angle angle, in degrees by which the symbol graphic is rotated
   */
  public void setAngle(float angle) {
    mCoreMarkerSymbol.setAngle(angle);
  }

  /**
   * Returns angle alignment used by this marker symbol.
   *
   * @return angle alignment used by this marker symbol
   */
  public AngleAlignment getAngleAlignment() {
    return ValueConverter.toAngleAlignment(mCoreMarkerSymbol.getAngleAlignment());
  }

  /**
   * Sets the angle alignment of the marker symbol.
   *
   * @param angleAlignment angle alignment used by this marker symbol
   */
  public void setAngleAlignment(AngleAlignment angleAlignment) {
    // The alignment is converted to the native value without a null check in this method.
    mCoreMarkerSymbol.setAngleAlignment(ValueConverter.toCoreAngleAlignment(angleAlignment));
  }

  /**
   * Returns the rotation type used by this marker symbol.
   *
   * @return rotation type used by this marker symbol.
   */
  @Deprecated
  public RotationType getRotationType() {
    return ValueConverter.toRotationType(mCoreMarkerSymbol.getRotationType());
  }

  /**
   * Sets the rotation type for this marker symbol.
   *
   * @param rotationType rotation type for this marker symbol; must not be null
   */
  @Deprecated
  public void setRotationType(RotationType rotationType) {
    // The null check is written out here, so the error message names the parameter "rotationType".
    if (rotationType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "rotationType"));
    }

    // Only a non-null rotation type reaches the conversion to the native value.
    mCoreMarkerSymbol.setRotationType(ValueConverter.toCoreRotationType(rotationType));
  }

  /**
   * Returns an offset on the x-axis, in device-independent units, by which the callout leader's start-point is offset
   * from its anchor point.
   *
   * @return offset on the x-axis of callout leader's start point
   */
  public float getLeaderOffsetX() {
    return mCoreMarkerSymbol.getLeaderOffsetX();
  }

  /**
   * Sets an offset on the x-axis, in device-independent units, by which the callout leader's start-point is offset
   * from its anchor point.
   *
   * @param leaderOffsetX the offset on the x-axis of the callout leader's start point
   */
  public void setLeaderOffsetX(float leaderOffsetX) {
    mCoreMarkerSymbol.setLeaderOffsetX(leaderOffsetX);
  }

  /**
   * Returns an offset on the y-axis, in device-independent units, by which the callout leader's start-point is offset
   * from its anchor point.
   *
   * @return offset on the y-axis of callout leader's start point
   */
  public float getLeaderOffsetY() {
    return mCoreMarkerSymbol.getLeaderOffsetY();
  }

  /**
   * Sets an offset on the y-axis, in device-independent units, by which the callout leader's start-point is offset
   * from its anchor point.
   *
   * @param leaderOffsetY the offset on the y-axis of the callout leader's start point
   */
  public void setLeaderOffsetY(float leaderOffsetY) {
    mCoreMarkerSymbol.setLeaderOffsetY(leaderOffsetY);
  }

  /**
   * Returns an offset on the x-axis, in device-independent units, by which the symbol is offset from its anchor point.
   *
   * @return offset on the x-axis of symbol
   */
  public float getOffsetX() {
    return mCoreMarkerSymbol.getOffsetX();
  }

  /**
   * Sets an offset on the x-axis, in device-independent units, by which the symbol is offset from its anchor point.
   *
   * @param offsetX the offset on the x-axis of the symbol
   */
  public void setOffsetX(float offsetX) {
    mCoreMarkerSymbol.setOffsetX(offsetX);
  }

  /**
   * Returns an offset on the y-axis, in device-independent units, by which the symbol is offset from its anchor point.
   *
   * @return offset on the y-axis of symbol
   */
  public float getOffsetY() {
    return mCoreMarkerSymbol.getOffsetY();
  }

  /**
   * Sets offset on the y-axis, in device independent units, by which the symbol is offset from its anchor point.
   *
   * @param offsetY the offset on the y-axis of symbol
   */
  public void setOffsetY(float offsetY) {
    mCoreMarkerSymbol.setOffsetY(offsetY);
  }

  /**
   * Marker symbol angle alignments.
   */
  public enum AngleAlignment {

    /** Rotates the marker symbol using the map rotation direction. */
    MAP,

    /** Rotates the marker symbol using the screen rotation direction. */
    SCREEN

  }
}
