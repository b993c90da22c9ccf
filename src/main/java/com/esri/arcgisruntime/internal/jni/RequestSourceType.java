package com.esri.arcgisruntime.internal.jni;

/**
 * RequestSourceType enumerates sources of requests. 
 */
public enum RequestSourceType {
    /**
     * Request that originated from any other unspecified tile
     */
    OTHER(0),
    /**
     * Request that originated from a {@link com.esri.arcgisruntime.symbology.PictureMarkerSymbol PictureMarkerSymbol }.
     */
    PICTUREMARKERSYMBOL(1),
    /**
     * Request that originated from an unknown Layer source.
     */
    UNKNOWNLAYER(2),
    /**
     * Request that originated from a {@link com.esri.arcgisruntime.symbology.PictureFillSymbol PictureFillSymbol }.
     */
    PICTUREFILLSYMBOL(3),
    /**
     * Request that originated from a {@link com.esri.arcgisruntime.symbology.ModelSymbol ModelSymbol }
     */
    MODELSYMBOL(4);

    /**
     * Integer code for this request source. The codes run from 0 to 4 with no UNKNOWN entry;
     * UNKNOWNLAYER is code 2.
     */
    private final int mValue;

    private RequestSourceType(int value) {
        mValue = value;
    }

    /**
     * Codes outside 0 to 4 throw UnsupportedOperationException. There is no getValue method, so
     * the mapping only goes from code to constant.
     */
    public static RequestSourceType fromValue(int value) {
        RequestSourceType toReturn = null;
        for (RequestSourceType t : RequestSourceType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestSourceType.values()");
        }

        return toReturn;
    }
}
