package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreSelectionProperties;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * This class allows you to specify properties for selected geoelements.
 */
public final class SelectionProperties {

    private final CoreSelectionProperties mCoreSelectionProperties;

    /**
     * Creates a Selection Properties.
     *
     * @param coreSelectionProperties the internal core selection properties object
     */
    private SelectionProperties(CoreSelectionProperties coreSelectionProperties) {
        mCoreSelectionProperties = coreSelectionProperties;
    }

    /**
     * Sets the color of the selected features.
     *
     * @param color the color to use to represent selected features, represented as a 32-bit integer with components in ARGB order
     */
    public void setColor(int color) {
        // The color is one 32-bit ARGB int. For example, 0xFFFF0000 has alpha FF, red FF, green 00
        // and blue 00, which is opaque red.
        mCoreSelectionProperties.setColor(ValueConverter.toCoreColor(color));
    }

    /**
     * Gets the selection color applied to SelectionProperties, as an int with components in ARGB order.
     *
     * @return the selection color
     * @see #setColor(int)
     */
    public int getColor() {
        // The result is converted back to the same ARGB int layout that setColor takes.
        return ValueConverter.toColorInt(mCoreSelectionProperties.getColor());
    }

    /**
     * Creates a SelectionProperties from an internal core class.
     *
     * @param coreSelectionProperties the internal core selection properties object
     * @return a selection properties object to control styling
     */
    public static SelectionProperties createFromInternal(CoreSelectionProperties coreSelectionProperties) {
        // A null core object gives null back rather than properties.
        return coreSelectionProperties != null ? new SelectionProperties(coreSelectionProperties) : null;
    }

    /**
     * Returns the internal core selection properties
     *
     * @return a selection properties object
     */
    public CoreSelectionProperties getInternal() {
        return mCoreSelectionProperties;
    }
}
