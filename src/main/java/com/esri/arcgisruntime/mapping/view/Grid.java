package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGrid;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Basic object support for grid class. Shared ground for subclasses of grid.
 * 
 */
public abstract class Grid {

    public enum LabelPosition {
        /**
         * Labels will be positioned along the grid lines in the geographic CS
         */
        GEOGRAPHIC,
        /**
         * Labels will be placed at the bottom left corner of the view extent.
         */
        BOTTOM_LEFT,
        /**
         * Labels will be placed at the top left corner of the view extent.
         */
        TOP_LEFT,
        /**
         * Labels will be placed at the bottom right corner of the view extent.
         */
        BOTTOM_RIGHT,
        /**
         * Labels will be placed at the top right corner of the view extent.
         */
        TOP_RIGHT,
        /**
         * Labels will be placed at the center of the view extent.
         */
        CENTER,
        /**
         * Labels will be displayed at all four corners of the view extent.
         */
        ALL_SIDES
    }

    private final CoreGrid mCoreGrid;

    /**
     * Construct a grid. This is a pass-through constructor for subclasses.
     * 
     * @param coreGrid
     *            the internal grid
     */
    protected Grid(CoreGrid coreGrid) {
        // The core grid is taken as given. A null value is not checked here and would fail on
        // first use.
        super();
        mCoreGrid = coreGrid;
    }

    /**
     * Returns whether or not the grid labels are displayed.
     * 
     * @return true if the grid labels are visible
     */
    public boolean isLabelVisible() {
        return mCoreGrid.isLabelVisible();
    }

    /**
     * Sets whether or not the grid labels are displayed.
     * 
     * @param visible
     *            true if the grid labels are visible
     */
    public void setLabelVisible(boolean visible) {
        mCoreGrid.setLabelVisible(visible);
    }

    /**
     * Determines whether or not the grid is visible.
     * 
     * @return True if the grid is visible, false otherwise.
     */
    public boolean isVisible() {
        return mCoreGrid.isVisible();
    }

    /**
     * Sets whether or not the grid is visible.
     * 
     * @param visible
     *            True to make the grid visible, False to make the grid invisible.
     */
    public void setVisible(boolean visible) {
        mCoreGrid.setVisible(visible);
    }

    /**
     * Returns the level count for this grid
     * 
     * @return count of levels in this grid
     */
    public int getLevelCount() {
        // The core returns a wider integer type, which is narrowed to int here.
        return (int) mCoreGrid.getLevelCount();
    }

    /**
     * Sets the label position. Available values are Geographic (positioned along grid lines) or view-based (positioned
     * in screen space).
     * 
     * @param position
     *            the label position
     */
    public void setLabelPosition(LabelPosition position) {
        // A null position is rejected with the name labelPosition before the core is called.
        Preconditions.checkNotNull(position, "labelPosition");
        mCoreGrid.setLabelPosition(ValueConverter.convert(position));
    }

    /**
     * Returns the label position. Available values are Geographic (positioned along grid lines) or view-based
     * (positioned in screen space).
     * 
     * @return the label position
     */
    public LabelPosition getLabelPosition() {
        return ValueConverter.convert(mCoreGrid.getLabelPosition());
    }

    /**
     * Determines the offset for the grid labels from the view bounds. Label offset is taken as a percentage from the
     * edge of the map view.
     * 
     * @param value
     *            a double specifying the offset distance as a percentage of the bounds
     */
    public void setLabelOffset(double value) {
        // The value is not checked in Java, so any range check is left to the core.
        mCoreGrid.setLabelOffset(value);
    }

    /**
     * Returns the label offset for the grid labels from the view bounds. Label offset is taken as a percentage from the
     * edge of the map view.
     * 
     * @return double specifying the offset distance as a percentage of the bounds
     */
    public double getLabelOffset() {
        return mCoreGrid.getLabelOffset();
    }

    /**
     * Gets the line symbol for the indicated level of the grid.
     * 
     * @param level
     *            - the level of the grid for which to retrieve the line symbol
     * @return the line symbol for the level of the grid
     */
    public Symbol getLineSymbol(int level) {
        // No bounds check on level is done in Java. An invalid level is handled by the core.
        return ValueConverter.convert(mCoreGrid.getLineSymbol(level));
    }

    /**
     * Sets the line symbol for the indicated level of the grid.
     * 
     * @param level
     *            - the specified level of the grid you want to symbolize
     * @param symbol
     *            - the symbol for that level of the grid
     */
    public void setLineSymbol(int level, Symbol symbol) {
        // The symbol must be non-null. Its internal object is passed, so the core holds that
        // instance rather than a copy.
        Preconditions.checkNotNull(symbol, "symbol");
        mCoreGrid.setLineSymbol(level, symbol.getInternal());
    }

    /**
     * Gets the text symbol for the indicated level of the grid.
     * 
     * @param level
     *            - the level of the grid for which to retrieve the text symbol
     * @return the text symbol for the level of the grid
     */
    public Symbol getTextSymbol(int level) {
        return ValueConverter.convert(mCoreGrid.getTextSymbol(level));
    }

    /**
     * Sets the text symbol for the indicated level of the grid.
     * 
     * @param level
     *            - the specified level of the grid you want to symbolize
     * @param symbol
     *            - the symbol for that level of the grid
     */
    public void setTextSymbol(int level, com.esri.arcgisruntime.symbology.Symbol symbol) {
        Preconditions.checkNotNull(symbol, "symbol");
        mCoreGrid.setTextSymbol(level, symbol.getInternal());
    }

    public CoreGrid getInternal() {
        return mCoreGrid;
    }
}
