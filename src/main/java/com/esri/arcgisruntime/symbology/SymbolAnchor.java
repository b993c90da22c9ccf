package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolAnchor;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Specifies the anchor point for a Symbol. The anchor point is expressed in symbol coordinates.
 */
public final class SymbolAnchor {

  /**
   * Immutable wrapper; no setters change the anchor after creation.
   */
  private final CoreSymbolAnchor mCoreSymbolAnchor;

  /**
   * The anchor point for a Symbol.
   *
   * @param x             the x location for the anchor as a fraction of the symbol size.
   * @param y             the y location for the anchor as a fraction of the symbol size.
   * @param placementMode the mode to be used when laying out geometry within the symbol.
   */
  public SymbolAnchor(double x, double y, PlacementMode placementMode) {

    // Null placement mode fails in createCoreAnchor; x and y are not range-checked, so fractions
    // outside 0 to 1 pass through.
    this(createCoreAnchor(x, y, placementMode));
  }

  /**
   * The anchor point for a Symbol.
   *
   * @param symbolAnchor The core representation of the anchor point for a Symbol.
   */
  private SymbolAnchor(CoreSymbolAnchor symbolAnchor) {

    // Only private construction leads here, so the field is set from checked or core-supplied
    // values.
    mCoreSymbolAnchor = symbolAnchor;
  }

  /**
   * Creates a SymbolAnchor from the given core representation of one.
   *
   * @return a new SymbolAnchor.
   */
  public static SymbolAnchor createFromInternal(CoreSymbolAnchor symbolAnchor) {

    // Null in gives null out.
    return (symbolAnchor != null) ? new SymbolAnchor(symbolAnchor) : null;
  }

  /**
   * Gets the x location for the anchor as a fraction of the symbol size.
   *
   * @return the x location for the anchor as a fraction of the symbol size.
   */
  public double getX() {

    // Read from the core on each call.
    return mCoreSymbolAnchor.getX();
  }

  /**
   * Gets the y location for the anchor as a fraction of the symbol size.
   *
   * @return the y location for the anchor as a fraction of the symbol size.
   */
  public double getY() {

    // Read from the core on each call.
    return mCoreSymbolAnchor.getY();
  }

  /**
   * Gets the PlacementMode to be used when laying out geometry within the symbol.
   *
   * @return the mode to be used when laying out geometry within the symbol.
   */
  public PlacementMode getPlacementMode() {

    // Converted on each read.
    return ValueConverter.fromCore(mCoreSymbolAnchor.getPlacementMode());
  }

  /**
   * Creates the core symbol anchor.
   */
  private static CoreSymbolAnchor createCoreAnchor(double x, double y, PlacementMode placementMode) {
    Preconditions.checkNotNull(placementMode, "placementMode");
    // For example, x 0.5 and y 0.5 mark the middle of the symbol when sizes are taken as
    // fractions.
    return new CoreSymbolAnchor(x, y, ValueConverter.toCore(placementMode));
  }

  /**
   * Gets the core anchor position object.
   *
   * @return the core anchor position object
   */
  public CoreSymbolAnchor getInternal() {

    // Returns the same core object, not a copy.
    return mCoreSymbolAnchor;
  }

  /**
   * Specifies the layout mode to be used when positioning geometry inside the symbol.
   */
  public enum PlacementMode {

    /**
     * The converter maps these to core modes in both directions, so the order must stay aligned
     * with it.
     */
    RELATIVE, ABSOLUTE
  }
}
