package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Represents a grid that can be displayed in the map or scene background. 
 */
public final class BackgroundGrid {

  private final CoreBackgroundGrid mCoreBackgroundGrid;

  /**
   * Returns the client representation, given a Core.
   *
   * @param coreBackgroundGrid to convert
   * @return client representation
   */
  public static BackgroundGrid createFromInternal(CoreBackgroundGrid coreBackgroundGrid) {
    // A null core object maps to null, so callers must handle a null result.
    return coreBackgroundGrid != null ? new BackgroundGrid(coreBackgroundGrid) : null;
  }

  /**
   * Creates a BackgroundGrid using the specified core object.
   *
   * @param coreBackgroundGrid to convert
   */
  private BackgroundGrid(CoreBackgroundGrid coreBackgroundGrid) {
    mCoreBackgroundGrid = coreBackgroundGrid;
  }

  /**
   * Creates a default instance of a BackgroundGrid object.
   */
  public BackgroundGrid() {
    this(new CoreBackgroundGrid());
  }

  /**
   * Creates a new instance of a BackgroundGrid with given property values.
   * @param color The color to use for the background grid.
   * @param gridLineColor The color to use for the grid lines.
   * @param gridLineWidth The width of the grid lines.
   * @param gridSize The size of the grid cells. Should be greater than {@code 1.0f}.
   * @throws IllegalArgumentException if <code>gridLineWidth</code> is invalid or <code>gridSize</code> {@code <= 1.0f}.
   */
  public BackgroundGrid(int color, int gridLineColor, float gridLineWidth, float gridSize) {
    this(createCoreGrid(color, gridLineColor, gridLineWidth, gridSize));
  }

  private static CoreBackgroundGrid createCoreGrid(int color, int gridLineColor, float gridLineWidth, float gridSize) {
    // The width must be positive and the size must be above 1.0, for example 1.0f is rejected and
    // 1.01f is accepted. Both checks run before any core object is built, so a bad argument
    // creates nothing.
    Preconditions.checkPositive(gridLineWidth, "gridLineWidth");
    validateGridSize(gridSize);
    return new CoreBackgroundGrid(ValueConverter.toCoreColor(color),
        ValueConverter.toCoreColor(gridLineColor),
        gridLineWidth,
        gridSize
    );
  }

  /**
   * Gets the color of the background grid, including transparency.
   *
   * @return color of the background grid.
   */
  public int getColor() {
    return ValueConverter.fromCoreColor(mCoreBackgroundGrid.getColor());
  }

  /**
   * Sets the color of the background grid.
   *
   * @param color color value to be displayed.
   */
  public void setColor(int color) {
    // Colors are converted to the core format on every write and converted back on every read, so
    // the getter returns the int form rather than the core value.
    mCoreBackgroundGrid.setColor(ValueConverter.toCoreColor(color));
  }

  /**
   * Gets the color of the grid lines.
   *
   * @return color of the grid lines.
   */
  public int getGridLineColor() {
    return ValueConverter.fromCoreColor(mCoreBackgroundGrid.getGridLineColor());
  }

  /**
   * Sets the color of the grid lines.
   *
   * @param gridLineColor color value of the grid lines.
   */
  public void setGridLineColor(int gridLineColor) {
    mCoreBackgroundGrid.setGridLineColor(ValueConverter.toCoreColor(gridLineColor));
  }

  /**
   * Gets the line width of the grid. 
   *
   * @return the background grid line width
   */
  public float getGridLineWidth() {
    return mCoreBackgroundGrid.getGridLineWidth();
  }

  /**
   * Sets the line width of the grid. 
   *
   * @param gridLineWidth for the grid.
   * @throws IllegalArgumentException if the new line width is invalid
   */
  public void setGridLineWidth(float gridLineWidth) {
    // Same positive check as the constructor, so a grid's width stays valid after creation too.
    Preconditions.checkPositive(gridLineWidth, "gridLineWidth");
    mCoreBackgroundGrid.setGridLineWidth(gridLineWidth);
  }

  /**
   * Gets the cell size of the background grid.
   *
   * @return the size of the background grid cell.
   */
  public float getGridSize() {
    return mCoreBackgroundGrid.getGridSize();
  }

  /**
   * Sets the size of the background grid cell. Should be greater than {@code 1.0f}.
   *
   * @param gridSize size for the grid cell.
   * @throws IllegalArgumentException if the new size is less than or equal to {@code 1.0f}
   */
  public void setGridSize(float gridSize) {
    // The check comes before the write, so an invalid size leaves the current grid size unchanged.
    validateGridSize(gridSize);
    mCoreBackgroundGrid.setGridSize(gridSize);
  }

  private static void validateGridSize(float gridSize) {
    // The bound is strict, so a size of exactly 1.0 is rejected. NaN compares false here, so it
    // passes this check.
    if (gridSize <= 1.0f) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "gridSize"));
    }
  }

  /**
   * Returns the Core representation (internal only).
   *
   * @return internal only
   * 
   * @hide
   */
  public CoreBackgroundGrid getInternal() {
    return mCoreBackgroundGrid;
  }
}
