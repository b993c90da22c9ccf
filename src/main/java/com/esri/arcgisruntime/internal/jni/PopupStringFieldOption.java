package com.esri.arcgisruntime.internal.jni;

/**
 * Options for displaying a field with a string value.
 */
public enum PopupStringFieldOption {
    /**
     * Unknown or undefined.
     */
    UNKNOWN(-1),
    /**
     * Single line of text.
     */
    SINGLELINE(0),
    /**
     * Text field that supports multiple lines of text.
     */
    MULTILINE(1),
    /**
     * Text field that supports formatted text.
     */
    RICHTEXT(2);

    /**
     * Integer code for this option; UNKNOWN maps to -1, so the code differs from the ordinal.
     */
    private final int mValue;

    private PopupStringFieldOption(int value) {
        mValue = value;
    }

    /**
     * Maps an integer code back to its constant; any code outside -1 to 2 throws
     * UnsupportedOperationException.
     */
    public static PopupStringFieldOption fromValue(int value) {
        PopupStringFieldOption toReturn = null;
        for (PopupStringFieldOption t : PopupStringFieldOption.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePopupStringFieldOption.values()");
        }

        return toReturn;
    }

    public int getValue() {
        return mValue;
    }
}
