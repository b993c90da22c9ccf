package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeGrid;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A latitude longitude grid for displaying latitude longitude intersections / lines on a MapView.
 */
public final class LatitudeLongitudeGrid extends Grid {

  private final CoreLatitudeLongitudeGrid mCoreLatitudeLongitudeGrid;

  public LatitudeLongitudeGrid() {
    // The new core grid is handed to Grid as well, so both levels share one core object.
    this(new CoreLatitudeLongitudeGrid());
  }

  private LatitudeLongitudeGrid(CoreLatitudeLongitudeGrid coreLatitudeLongitudeGrid) {
    super(coreLatitudeLongitudeGrid);
    // Keeps a typed reference to the same core object given to Grid, so label format calls need no
    // cast.
    mCoreLatitudeLongitudeGrid = coreLatitudeLongitudeGrid;
  }

  /**
   * Defines how latitude/longitude values are represented in labels.
   */
  public enum LabelFormat {
    /**
     * Labels are formatted as real numbers.
     */
    DECIMAL_DEGREES,
    /**
     * Labels are formatted as degree, minute, second values.
     */
    DEGREES_MINUTES_SECONDS
  }

  /**
   * Sets how latitude/longitude coordinates are represented in the label.
   *
   * @param labelFormat the label format
   */
  public void setLabelFormat(LabelFormat labelFormat) {
    // Null is rejected before conversion, so the core never receives an unmapped value.
    Preconditions.checkNotNull(labelFormat, "labelFormat");
    mCoreLatitudeLongitudeGrid.setLabelFormat(ValueConverter.convert(labelFormat));
  }

  /**
   * Gets how latitude/longitude coordinates are represented in the label.
   *
   * @return the label format
   */
  public LabelFormat getLabelFormat() {
    return ValueConverter.convert(mCoreLatitudeLongitudeGrid.getLabelFormat());
  }
}
