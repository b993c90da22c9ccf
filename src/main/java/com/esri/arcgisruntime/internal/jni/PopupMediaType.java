package com.esri.arcgisruntime.internal.jni;

/**
 * Possible types of media content supported in popups.
 */
public enum PopupMediaType {
    /**
     * Unknown or undefined.
     */
    UNKNOWN(-1),
    /**
     * Image.
     */
    IMAGE(0),
    /**
     * Bar chart.
     */
    BARCHART(1),
    /**
     * Column chart.
     */
    COLUMNCHART(2),
    /**
     * Line chart.
     */
    LINECHART(3),
    /**
     * Pie chart.
     */
    PIECHART(4);

    /**
     * The integer code this constant is exchanged as; it is not the ordinal, since UNKNOWN is -1.
     */
    private final int mValue;

    private PopupMediaType(int value) {
        mValue = value;
    }

    /**
     * Linear scan over all constants; an unmatched code throws instead of returning null or
     * UNKNOWN.
     */
    public static PopupMediaType fromValue(int value) {
        PopupMediaType toReturn = null;
        for (PopupMediaType t : PopupMediaType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePopupMediaType.values()");
        }

        return toReturn;
    }

    public int getValue() {
        return mValue;
    }
}
