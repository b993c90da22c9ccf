package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLLineStyle;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Specifies how lines are drawn, with a color and the width of the line.
 */
public final class KmlLineStyle extends KmlColorStyle {

    // Internal KMLLineStyle
    private final CoreKMLLineStyle mCoreKMLLineStyle;

    /**
     * Constructs a KmlLineStyle using the specified color and width.
     *
     * @param color color of the line
     * @param width the line width
     */
    public KmlLineStyle(int color, double width) {

        // The width is validated inside the static helper because this() must be the constructor's
        // first statement.
        this(createCoreLineStyle(color, width));
    }

    /**
     * Creates Core KmlLineStyle
     *
     * @param color color of the line
     * @param width the line width
     */
    private static CoreKMLLineStyle createCoreLineStyle(int color, double width) {

        Preconditions.checkNotNegative(width, "width");

        // The colour is converted to the core colour type, and the width is passed on unchanged
        // after validation.
        return new CoreKMLLineStyle(ValueConverter.toCoreColor(color), width);
    }

    /**
     * Constructs a KmlLineStyle from a Core KmlLineStyle
     *
     * @param coreKMLLineStyle Core KmlLineStyle
     */
    private KmlLineStyle(CoreKMLLineStyle coreKMLLineStyle) {

        super(coreKMLLineStyle);

        mCoreKMLLineStyle = coreKMLLineStyle;
    }

    /**
     * Gets the line width.
     *
     * @return the width
     */
    public double getWidth() {

        return mCoreKMLLineStyle.getWidth();
    }

    /**
     * Sets the line width.
     *
     * @param width the new width to set
     */
    public void setWidth(double width) {

        // The width is checked on every change, not only at construction, so a bad value never
        // reaches the core object.
        Preconditions.checkNotNegative(width, "width");

        mCoreKMLLineStyle.setWidth(width);
    }

    /**
     * Returns the internal KmlLineStyle
     *
     * @return the internal KmlLineStyle
     */
    public CoreKMLLineStyle getInternal() {

        return mCoreKMLLineStyle;
    }

    /**
     * Creates and returns a kmlLineStyle for the specified internal KmlLineStyle.
     *
     * @param coreKMLLineStyle the internal KmlLineStyle
     * @return the KmlLineStyle or null if the input KmlLineStyle is null
     */
    public static KmlLineStyle createFromInternal(CoreKMLLineStyle coreKMLLineStyle) {

        if (coreKMLLineStyle != null) {

            // A new wrapper is made on every call; KmlLineStyle uses no wrapper cache, unlike
            // KmlNetworkLink.
            return new KmlLineStyle(coreKMLLineStyle);
        }
        else {

            return null;
        }
    }
}
