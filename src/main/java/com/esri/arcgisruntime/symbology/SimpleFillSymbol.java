package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A simple fill symbol used to draw a filled area with an outline.
 */
public final class SimpleFillSymbol extends FillSymbol {

    private final CoreSimpleFillSymbol mSimpleFillSymbol;

    /**
     * Caches the style. It is set by the style constructor and by setStyle; otherwise it is read
     * from the core on the first getStyle call.
     */
    private Style mStyle;

    /**
     * Creates {@link SimpleFillSymbol} from an internal Core SimpleFillSymbol.
     *
     * @param simpleFillSymbol the internal core symbol
     * @return {@link SimpleFillSymbol} created from an internal core symbol, or null if it is null.
     */
    public static SimpleFillSymbol createFromInternal(CoreSimpleFillSymbol simpleFillSymbol) {

        // A null input gives null rather than a wrapper.
        return simpleFillSymbol != null ? new SimpleFillSymbol(simpleFillSymbol) : null;
    }

    /**
     * Creates a simple fill symbol.
     */
    public SimpleFillSymbol() {

        this(new CoreSimpleFillSymbol());
    }

    /**
     * Creates a simple fill symbol with the specified style, color and outline.
     *
     * @param style   Style of the symbol, must not be null
     * @param color   Color of the symbol.
     * @param outline Outline of the symbol.
     * @throws IllegalArgumentException if {@code style} is null
     */
    public SimpleFillSymbol(Style style, int color, LineSymbol outline) {

        // createCore validates style before this(...) runs, so a null style throws before any core
        // symbol exists.
        this(SimpleFillSymbol.createCore(style, color, outline));

        mStyle = style;
        // Keeps the caller's outline object alongside the core outline passed in createCore.
        mOutline = outline;
    }

    private static CoreSimpleFillSymbol createCore(Style style, int color, LineSymbol outline) {

        if (style == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
        }

        // A null outline is allowed and reaches the core as a null outline.
        CoreLineSymbol outlineCore = null;
        if (outline != null) {
            outlineCore = (CoreLineSymbol) outline.getInternal();
        }

        return new CoreSimpleFillSymbol(ValueConverter.toCoreSimpleFillSymbolStyle(style),
                ValueConverter.toCoreColor(color), outlineCore);
    }

    private SimpleFillSymbol(CoreSimpleFillSymbol simpleFillSymbol) {

        super(simpleFillSymbol);
        mSimpleFillSymbol = simpleFillSymbol;
    }

    /**
     * Converts this symbol to a {@link MultilayerPolygonSymbol}
     */
    public MultilayerPolygonSymbol toMultilayerSymbol() {
       return MultilayerPolygonSymbol.createFromInternal(mSimpleFillSymbol.toMultilayerSymbol());
    }

    /**
     * Gets the symbol's style.
     *
     * @return Symbol's style.
     */
    public Style getStyle() {

        // Read from the core only while no style is cached.
        if (mStyle == null) {
            mStyle = ValueConverter.toSimpleFillSymbolStyle(mSimpleFillSymbol.getStyle());
        }
        return mStyle;
    }

    /**
     * Sets the symbol's style.
     *
     * @param style Style of the symbol, must not be null
     * @throws IllegalArgumentException if {@code style} is null
     */
    public void setStyle(Style style) {

        if (style == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
        }

        // The core is updated before the cache, so if the conversion throws, getStyle still
        // reports the previous style.
        mSimpleFillSymbol.setStyle(ValueConverter.toCoreSimpleFillSymbolStyle(style));
        mStyle = style;
    }

    /**
     * Returns the underlying internal Core object that supports this proxy.
     *
     * @return The internal Core object that drives this proxy.
     */
    @Override
    public CoreSimpleFillSymbol getInternal() {

        return mSimpleFillSymbol;
    }

    /**
     * Represents a simple fill symbol's style.
     */
    @SuppressWarnings("UnusedDeclaration")
    public enum Style {

        BACKWARD_DIAGONAL,

        FORWARD_DIAGONAL,

        DIAGONAL_CROSS,

        HORIZONTAL,

        VERTICAL,

        CROSS,

        SOLID,

        /**
         * Empty symbol.
         */
        NULL
    }
}
