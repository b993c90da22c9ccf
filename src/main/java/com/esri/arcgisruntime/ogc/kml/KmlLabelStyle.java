package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLLabelStyle;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Specifies how the &lt;name&gt; of a Feature is drawn, with a color and scale of the label.
 */
public final class KmlLabelStyle extends KmlColorStyle {

    /**
     * The superclass shares this core object and handles the colour, while this class adds the
     * scale.
     */
    private final CoreKMLLabelStyle mCoreKMLLabelStyle;

    /**
     * Constructs an instance of this class using the color and scale
     *
     * @param color color of the label
     * @param scale the label scale
     */
    public KmlLabelStyle(int color, double scale) {

        // Validation runs in the static helper because nothing may come before this() in a
        // constructor.
        this(createCoreLabelStyle(color, scale));
    }

    /**
     * Creates Core KmlLabelStyle
     *
     * @param color color of the label
     * @param scale the label scale
     */
    private static CoreKMLLabelStyle createCoreLabelStyle(int color, double scale) {

        Preconditions.checkNotNegative(scale, "scale");

        // The int colour is converted to the core colour type here, and the scale is passed on
        // after the check above.
        return new CoreKMLLabelStyle(ValueConverter.toCoreColor(color), scale);
    }

    /**
     * Constructs a KmlLabelStyle from a Core KmlLabelStyle
     *
     * @param coreKMLLabelStyle Core KmlLabelStyle
     */
    private KmlLabelStyle(CoreKMLLabelStyle coreKMLLabelStyle) {

        super(coreKMLLabelStyle);

        mCoreKMLLabelStyle = coreKMLLabelStyle;
    }

    /**
     * Gets the label's scale.
     *
     * @return the kmlLabelStyle scale
     */
    public double getScale() {

        return mCoreKMLLabelStyle.getScale();
    }

    /**
     * Sets the label's scale.
     *
     * @param scale the new kmlLabelStyle scale to set
     */
    public void setScale(double scale) {

        // An invalid scale is rejected before it reaches the core object, so the previous scale is
        // kept.
        Preconditions.checkNotNegative(scale, "scale");

        mCoreKMLLabelStyle.setScale(scale);
    }

    /**
     * Returns the internal KmlLabelStyle object.
     *
     * @return the internal KmlLabelStyle representation
     */
    public CoreKMLLabelStyle getInternal() {

        return mCoreKMLLabelStyle;
    }

    /**
     * Creates and returns a KmlLabelStyle object for the specified internal KmlLabelStyle.
     *
     * @param coreKMLLabelStyle the internal KmlLabelStyle
     * @return the KmlLabelStyle or null if the input KmlLabelStyle is null
     */
    public static KmlLabelStyle createFromInternal(CoreKMLLabelStyle coreKMLLabelStyle) {

        if (coreKMLLabelStyle != null) {

            // Each call wraps the core object anew, with no cache, so identity comparisons between
            // wrappers are not meaningful.
            return new KmlLabelStyle(coreKMLLabelStyle);
        }
        else {

            return null;
        }
    }
}
