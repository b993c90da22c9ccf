package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreUSNGGrid;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A grid that shows USNG coordinates.
 * <p>
 * <p>Labels can be shown in meters or kilometers and meters.</p>
 */
public final class UsngGrid extends Grid {

    /**
     * The subtype-specific reference to the core grid that the superclass also holds; label unit
     * calls need the USNG type.
     */
    private final CoreUSNGGrid mCoreUSNGGrid;

    /**
     * Unit systems for displayed distances.
     */
    public static enum LabelUnit {
        /**
         * Distances are displayed in kilometers and meters.
         */
        KILOMETERS_METERS,

        /**
         * Distances are displayed only in meters.
         */
        METERS
    }

    /**
     * Constructs a USNG grid.
     */
    public UsngGrid() {
        // Every public instance starts from a fresh core grid with the core's default label unit.
        this(new CoreUSNGGrid());
    }

    /**
     * Constructs a USNG grid from the specified CoreUSNGGrid instance.
     *
     * @param coreUSNGGrid the CoreUSNGGrid instance to be used
     */
    private UsngGrid(CoreUSNGGrid coreUSNGGrid) {
        // The core grid is handed to Grid so shared grid settings act on the same native object.
        super(coreUSNGGrid);
        mCoreUSNGGrid = coreUSNGGrid;
    }

    /**
     * Sets the unit system in which distances are displayed when showing labels.
     *
     * @param labelUnit the {@link LabelUnit} to be set
     */
    public void setLabelUnit(LabelUnit labelUnit) {
        // Null is rejected before conversion so no null reaches the core enum mapping.
        Preconditions.checkNotNull(labelUnit, "labelUnit");
        mCoreUSNGGrid.setLabelUnit(ValueConverter.toCoreLabelUnit(labelUnit));
    }

    /**
     * Returns the enum representing the unit system in which distances are displayed when showing labels.
     *
     * @return the enum representing the unit system used for distances when showing labels
     */
    public LabelUnit getLabelUnit() {
        return ValueConverter.toLabelUnit(mCoreUSNGGrid.getLabelUnit());
    }
}
