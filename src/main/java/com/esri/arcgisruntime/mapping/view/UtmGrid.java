package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreUTMGrid;

/**
 * A grid that shows UTM coordinates.
 */
public final class UtmGrid extends Grid {

    /**
     * Constructs a UTM grid.
     */
    public UtmGrid() {
        // Unlike the USNG grid, no typed reference is kept because this class adds no members of
        // its own.
        this(new CoreUTMGrid());
    }

    /**
     * Constructs a UTM grid from the specified CoreUTMGrid instance.
     *
     * @param coreUTMGrid the CoreUTMGrid instance to be used
     */
    private UtmGrid(CoreUTMGrid coreUTMGrid) {
        super(coreUTMGrid);
    }
}
