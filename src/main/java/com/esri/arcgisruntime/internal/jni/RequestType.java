package com.esri.arcgisruntime.internal.jni;

/**
 * RequestType enumerates types of requests.
 */
public enum RequestType {
    /**
     * Unknown request type.
     */
    UNKNOWN(-1),

    /**
     * Request that reports the percentage of data items that a task has completed.
     */
    LOADREQUEST(0),

    /**
     * Request to fetch a geometry tile from the web or network location.
     */
    TILEREQUEST(1),

    /**
     * Request to fetch an image from the web or network location.
     */
    IMAGEREQUEST(2),

    /**
     * Request to track the progress of a submitted job.
     */
    JOBREQUEST(3),

    /**
     * Request to retrieve a file from the web or network location.
     */
    FILEREQUEST(4),

    /**
     * Scene system request.
     */
    SCENEREQUEST(5),

    /**
     * Service system request.
     */
    SERVICEREQUEST(6),
    /**
     * Request to fetch a raster from a WCS Service
     */
    RASTERREQUEST(7);

    /**
     * Integer code for this request type. UNKNOWN uses -1, and the other codes run from 0 to 7 in
     * declaration order.
     */
    private final int mValue;

    private RequestType(int value) {
        mValue = value;
    }

    /**
     * Codes outside -1 to 7 throw UnsupportedOperationException. There is no getValue method, so
     * the mapping only goes from code to constant.
     */
    public static RequestType fromValue(int value) {
        RequestType toReturn = null;
        for (RequestType t : RequestType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestType.values()");
        }

        return toReturn;
    }
}
