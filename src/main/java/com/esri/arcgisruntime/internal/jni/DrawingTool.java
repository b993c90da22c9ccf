package com.esri.arcgisruntime.internal.jni;

public enum DrawingTool {
    /**
     * Unknown Drawing Tool
     */
    UNKNOWN(-1),
    /**
     * Allows polygons to be drawn freehand and automatically completed when they cross their starting point.
     */
    AUTOCOMPLETEPOLYGON(0),
    /**
     * Allows circles to be drawn.
     */
    CIRCLE(1),
    /**
     * Allows downward pointing arrows to be drawn.
     */
    DOWNARROW(2),
    /**
     * Allows ellipses to be drawn.
     */
    ELLIPSE(3),
    /**
     * Allows composite shapes to be drawn.
     */
    FREEHAND(4),
    /**
     * Allows left pointing arrows to be drawn.
     */
    LEFTARROW(5),
    /**
     * Allows lines to be drawn.
     */
    LINE(6),
    /**
     * No tool is active and nothing will draw.
     */
    NONE(7),
    /**
     * Allows points to be drawn.
     */
    POINT(8),
    /**
     * Allows polygons to be drawn.
     */
    POLYGON(9),
    /**
     * Allows rectangles to be drawn.
     */
    RECTANGLE(10),
    /**
     * Allows right pointing arrows to be drawn.
     */
    RIGHTARROW(11),
    /**
     * Allows text to be drawn.
     */
    TEXT(12),
    /**
     * Allows triangles to be drawn.
     */
    TRIANGLE(13),
    /**
     * Allows up pointing arrows to be drawn.
     */
    UPARROW(14);

    /**
     * Native code from -1 to 14. UNKNOWN is -1, so each code is its ordinal minus 1. NONE, which
     * means no tool is active, is 7, a separate value from UNKNOWN.
     */
    private final int mValue;

    DrawingTool(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Looks up a tool by native code. -1 returns UNKNOWN. Codes below -1 or above 14 throw
     * UnsupportedOperationException rather than returning null. For example, fromValue(7) returns
     * NONE.
     */
    public static DrawingTool fromValue(int value) {
        DrawingTool retval = null;
        for (DrawingTool c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawingTool.values()");
        }

        return retval;
    }
}
