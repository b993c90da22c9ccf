package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreMGRSGrid;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A grid based on the Military Grid Reference System (MGRS). MGRS coordinates are represented as a
 * combination of letters and numbers in the format [grid zone][100 km digraph][x][y], for example: 18SUJ39140090.
 */
public final class MgrsGrid extends Grid {
  
  /**
   * The same object is passed to Grid; it is kept here typed for the MGRS-specific calls.
   */
  private final CoreMGRSGrid mCoreMGRSGrid;

  /**
  * Constructs an MgrsGrid with default parameters.
  */
  public MgrsGrid() {
    // Each instance gets its own new native grid.
    this(new CoreMGRSGrid());
  }

  private MgrsGrid(CoreMGRSGrid coreMgrsGrid) {
    super(coreMgrsGrid);
    mCoreMGRSGrid = coreMgrsGrid;
  }

  /**
   * LabelUnit enumeration.
   */
  public static enum LabelUnit {
    /**
     * Units used for the numeric part of the grid labels.
     */
    KILOMETERS_METERS,
    METERS
  }
  
  /**
   * Gets the unit of measure to display for labels.
   *
   * @return labelUnit Label unit of measure
   */
  public LabelUnit getLabelUnit() {
    // Converts the native label unit value to the public enum.
    return ValueConverter.toLabelUnit(mCoreMGRSGrid.getLabelUnit());
  }
  
  /**
   * Sets the unit of measure to display for labels.
   *
   * @param labelUnit New unit of measure for labels.
   */
  public void setLabelUnit(LabelUnit labelUnit) {
    // Null is rejected before conversion to the native value.
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    mCoreMGRSGrid.setLabelUnit(ValueConverter.toCoreLabelUnit(labelUnit));
  }
}
