package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A symbol used to represent point features in a 3D scene. It is base class with common properties for marker scene symbol types.<br>
 * A symbol has properties for position, rotation (heading, pitch, roll), and size.
 *
 * <p>A {@link #setWidth width}, {@link #setHeight height} and {@link #setDepth depth}
 * define its bounding box.
 *
 * <p>The position of the anchor point can be changed
 * by setting the {@link #setAnchorPosition anchor position}.
 *
 * <p>The symbol can be rotated using {@link #setHeading heading},
 * {@link #setPitch pitch}, and {@link #setRoll roll}.
 */
public abstract class MarkerSceneSymbol extends SceneSymbol {

  /**
   * Subclasses can use this as the anchor position a new symbol starts from.
   */
  protected static final AnchorPosition DEFAULT_ANCHOR_POSITION = AnchorPosition.BOTTOM;

  private final CoreMarkerSceneSymbol mCoreMarkerSceneSymbol;

  protected MarkerSceneSymbol(CoreMarkerSceneSymbol coreMarkerSceneSymbol) {
    super(coreMarkerSceneSymbol);
    mCoreMarkerSceneSymbol = coreMarkerSceneSymbol;
  }

  /**
   * Gets the anchor position. The anchor position specifies the position of the symbol relative to
   * the map point that it is anchored to.
   *
   * @return representation of the anchor position
   *
   * @see SceneSymbol
   */
  public AnchorPosition getAnchorPosition() {
    return ValueConverter.toAnchorPosition(mCoreMarkerSceneSymbol.getAnchorPosition());
  }

  /**
   * Sets the anchor position. The anchor position specifies the position of the symbol relative to
   * the map point that it is anchored to.
   *
   * @param anchorPosition anchor position; must not be null
   *
   * @see SceneSymbol
   */
  public void setAnchorPosition(AnchorPosition anchorPosition) {
    // A null anchor position is rejected before conversion to the native value.
    Preconditions.checkNotNull(anchorPosition, "anchorPosition");

    mCoreMarkerSceneSymbol.setAnchorPosition(ValueConverter.toCoreAnchorPosition(anchorPosition));
  }

  /**
   * Returns the color, in ARGB format, of the symbol.
   *
   * @return color of symbol
   */
  public int getColor() {
    return ValueConverter.toColor(mCoreMarkerSceneSymbol.getColor());
  }

  /**
   * Sets the color, in ARGB format, of the symbol.
   *
   * @param color in ARGB
   */
  public void setColor(int color) {
    mCoreMarkerSceneSymbol.setColor(ValueConverter.toCoreColor(color));
  }

  /**
   * Returns the depth, in meters, of the symbol.
   *
   * @return symbol depth in meters
   */
  public double getDepth() {
    return mCoreMarkerSceneSymbol.getDepth();
  }

  /**
   * Sets the depth, in meters, of the symbol. The value is stored with float precision.
   *
   * @param depth the depth of the symbol in meters
   */
  public void setDepth(double depth) {
    // Negative depths are rejected; the double is then narrowed to float, so 0.1 is stored as
    // about 0.10000000149.
    Preconditions.checkNotNegative(depth, "depth");

    mCoreMarkerSceneSymbol.setDepth((float) depth);
  }

  /**
   * Returns the heading, in degrees, of the symbol.
   *
   * @return heading of the symbol in degrees
   */
  public double getHeading() {
    return mCoreMarkerSceneSymbol.getHeading();
  }

  /**
   * Sets the heading, in degrees, of the symbol.
   *
   * @param heading the heading of the symbol in degrees
   */
  public void setHeading(double heading) {
    // Heading is not range-checked; values such as 370 or -10 are passed on as float.
    mCoreMarkerSceneSymbol.setHeading((float) heading);
  }

  /**
   * Returns the height, in meters, of the symbol.
   *
   * @return symbol height in meters
   */
  public double getHeight() {
    return mCoreMarkerSceneSymbol.getHeight();
  }

  /**
   * Sets the height, in meters, of the symbol. The value is stored with float precision.
   *
   * @param height symbol height in meters
   */
  public void setHeight(double height) {
    // Negative heights are rejected before the value is narrowed to float.
    Preconditions.checkNotNegative(height, "height");

    mCoreMarkerSceneSymbol.setHeight((float) height);
  }

  /**
   * Returns the pitch, in degrees, of the symbol.
   *
   * @return pitch of the symbol in degrees
   */
  public double getPitch() {
    return mCoreMarkerSceneSymbol.getPitch();
  }

  /**
   * Sets the pitch, in degrees, of the symbol.
   *
   * @param pitch the pitch of the symbol in degrees
   */
  public void setPitch(double pitch) {
    // Pitch is not range-checked and is narrowed to float.
    mCoreMarkerSceneSymbol.setPitch((float) pitch);
  }

  /**
   * Returns the roll, in degrees, of the symbol.
   *
   * @return roll of the symbol in degrees
   */
  public double getRoll() {
    return mCoreMarkerSceneSymbol.getRoll();
  }

  /**
   * Sets the roll, in degrees, of the symbol.
   *
   * @param roll the roll of the symbol in degrees
   */
  public void setRoll(double roll) {
    // Roll is not range-checked and is narrowed to float.
    mCoreMarkerSceneSymbol.setRoll((float) roll);
  }

  /**
   * Returns the width, in meters, of the symbol.
   *
   * @return symbol width in meters
   */
  public double getWidth() {
    return mCoreMarkerSceneSymbol.getWidth();
  }

  /**
   * Sets the width, in meters, of the symbol. The value is stored with float precision.
   *
   * @param width symbol width in meters
   */
  public void setWidth(double width) {
    // Negative widths are rejected before the value is narrowed to float.
    Preconditions.checkNotNegative(width, "width");

    mCoreMarkerSceneSymbol.setWidth((float) width);
  }
}
