package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A simple line symbol used to symbolize polyline geometries
 */
public final class SimpleLineSymbol extends LineSymbol {

    private final CoreSimpleLineSymbol mCoreSimpleLineSymbol;

    /**
     * Caches the style. It is set by the style/color/width constructor and by setStyle; otherwise
     * it is read from the core on the first getStyle call.
     */
    private Style mStyle;

    /**
     * Creates {@link SimpleLineSymbol} from an internal Core SimpleLineSymbol.
     *
     * @param simpleLineSymbol the internal core symbol
     * @return {@link SimpleLineSymbol} created from an internal core symbol, or null if it is null.
     */
    public static SimpleLineSymbol createFromInternal(CoreSimpleLineSymbol simpleLineSymbol) {

        return simpleLineSymbol != null ? new SimpleLineSymbol(simpleLineSymbol) : null;
    }

    /**
     * Creates a simple line symbol.
     */
    public SimpleLineSymbol() {

        this(new CoreSimpleLineSymbol());
    }

    /**
     * Creates a simple line symbol using the specified style, color and width.
     *
     * @param style Style of the symbol
     * @param color Color of the symbol
     * @param width Width of the symbol
     * @throws IllegalArgumentException if {@code style} is null
     */
    public SimpleLineSymbol(Style style, int color, float width) {

        this(SimpleLineSymbol.createCore(style, color, width));
        // The marker constructor does not set this field, so for those symbols getStyle reads the
        // style from the core.
        mStyle = style;
    }

    /**
     * Creates a simple line symbol using the specified style, color and width and specifying markers.
     *
     * @param style           style of the line
     * @param color           color of the line
     * @param width           width of the line
     * @param markerStyle     style of the marker(s) to place
     * @param markerPlacement placement of the marker(s)
     */
    public SimpleLineSymbol(Style style, int color, float width, MarkerStyle markerStyle,
                            MarkerPlacement markerPlacement) {

        // Nulls are rejected inside createCoreWithMarkers through Preconditions, before this(...)
        // builds anything.
        this(SimpleLineSymbol.createCoreWithMarkers(style, color, width, markerStyle, markerPlacement));
    }

    private static CoreSimpleLineSymbol createCoreWithMarkers(
            Style style, int color, float width, MarkerStyle markerStyle, MarkerPlacement markerPlacement) {

        // All three arguments are checked before the core symbol is constructed, so nothing is
        // created when any of them is null.
        Preconditions.checkNotNull(style, "style");
        Preconditions.checkNotNull(markerStyle, "markerStyle");
        Preconditions.checkNotNull(markerPlacement, "markerPlacement");

        return new CoreSimpleLineSymbol(
                ValueConverter.toCoreSimpleLineSymbolStyle(style),
                ValueConverter.toCoreColor(color),
                width,
                ValueConverter.toCoreMarkerStyle(markerStyle),
                ValueConverter.toCoreMarkerPlacement(markerPlacement));
    }

    /**
     * Converts this symbol to a {@link MultilayerPolylineSymbol}
     */
    public MultilayerPolylineSymbol toMultilayerSymbol(){
        return MultilayerPolylineSymbol.createFromInternal(mCoreSimpleLineSymbol.toMultilayerSymbol());
    }

    /**
     * Static so it can run inside the this(...) call.
     */
    private static CoreSimpleLineSymbol createCore(Style style, int color, float width) {

        // A null style throws IllegalArgumentException, matching the constructor's documented
        // contract.
        if (style == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
        }

        return new CoreSimpleLineSymbol(ValueConverter.toCoreSimpleLineSymbolStyle(style),
                ValueConverter.toCoreColor(color), width);
    }

    private SimpleLineSymbol(CoreSimpleLineSymbol simpleLineSymbol) {

        super(simpleLineSymbol);
        mCoreSimpleLineSymbol = simpleLineSymbol;
    }

    /**
     * Gets the style of the symbol.
     *
     * @return Style of the symbol
     */
    public Style getStyle() {

        // Read from the core only while no style is cached.
        if (mStyle == null) {
            mStyle = ValueConverter.toSimpleLineSymbolStyle(mCoreSimpleLineSymbol.getStyle());
        }
        return mStyle;
    }

    /**
     * Sets the style of the symbol.
     *
     * @param style Style of the symbol, must not be null
     * @throws IllegalArgumentException if {@code style} is null
     */
    public void setStyle(Style style) {

        if (style == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
        }

        // The core is updated before the cache, so a failed conversion leaves the cached style
        // unchanged.
        mCoreSimpleLineSymbol.setStyle(ValueConverter.toCoreSimpleLineSymbolStyle(style));
        mStyle = style;
    }

    /**
     * Sets the placement of any markers placed on the line.
     *
     * @param markerPlacement placement of any markers placed on the line
     */
    public void setMarkerPlacement(MarkerPlacement markerPlacement) {

        // Marker placement is not cached, so getMarkerPlacement always reads the current value
        // from the core.
        Preconditions.checkNotNull(markerPlacement, "markerPlacement");
        mCoreSimpleLineSymbol.setMarkerPlacement(ValueConverter.toCoreMarkerPlacement(markerPlacement));
    }

    /**
     * Gets the placement of any markers placed on the line.
     *
     * @return The placement of any markers placed on the line
     */
    public MarkerPlacement getMarkerPlacement() {

        return ValueConverter.toMarkerPlacement(mCoreSimpleLineSymbol.getMarkerPlacement());
    }

    /**
     * Sets the style of the markers placed on the line
     *
     * @param markerStyle style of the marker to be placed on the line
     */
    public void setMarkerStyle(MarkerStyle markerStyle) {

        // Marker style is not cached either, so getMarkerStyle converts the core's value on every
        // call.
        Preconditions.checkNotNull(markerStyle, "markerStyle");
        mCoreSimpleLineSymbol.setMarkerStyle(ValueConverter.toCoreMarkerStyle(markerStyle));
    }

    /**
     * Gets the style of the markers placed on the line.
     *
     * @return The style of the markers placed on the line.
     */
    public MarkerStyle getMarkerStyle() {

        return ValueConverter.toMarkerStyle(mCoreSimpleLineSymbol.getMarkerStyle());
    }

    /**
     * Returns the underlying internal Core object that supports this proxy.
     *
     * @return The internal Core object that drives this proxy.
     */
    @Override
    public CoreSimpleLineSymbol getInternal() {

        return mCoreSimpleLineSymbol;
    }

    /**
     * Represents a line symbol's style.
     */
    @SuppressWarnings("UnusedDeclaration")
    public enum Style {

        DASH,

        DASH_DOT,

        DASH_DOT_DOT,

        DOT,

        SOLID,

        /**
         * Empty symbol.
         */
        NULL
    }

    /**
     * Represents the placement of markers on a line.
     */
    public enum MarkerPlacement {

        BEGIN,

        END,

        BEGIN_AND_END
    }

    /**
     * Represents the symbol style for markers placed on a line.
     */
    public enum MarkerStyle {

        NONE,

        ARROW
    }
}
