package com.esri.arcgisruntime.internal.jni;

/**
 * Known string types of a direction message.
 */
public enum DirectionMessageType2 {
    /**
     * Travel length of the direction in meters.
     */
    LENGTH(0),
    /**
     * Travel time of the direction in seconds.
     */
    TIME(1),
    /**
     * Description of the travel to take such as travel mode, time, and travel distance.
     */
    SUMMARY(2),
    /**
     * Time window during which it is valid to visit the network location.
     */
    TIMEWINDOW(3),
    /**
     * Time after network location's time window (arrival or departure) at which DeliveryTime cost component becomes violated.
     */
    VIOLATIONTIME(4),
    /**
     * Time elapsed between arrival at the network location and the beginning of service time (measured in seconds).
     */
    WAITTIME(5),
    /**
     * Time elapsed from the beginning to the end of service time (measured in seconds).
     */
    SERVICETIME(6),
    /**
     * Estimated arrival time at a stop or at destination.
     */
    ESTIMATEDARRIVALTIME(7),
    /**
     * Cumulative length from the origin to the point indicated by other properties of the direction message.
     * The unit of the value depends on the impedance used to solve the route.
     * It is often the length measured in kilometers or miles.
     */
    CUMULATIVELENGTH(8),
    /**
     * The primary name of a road portion of the direction feature.
     */
    STREETNAME(9),
    /**
     * Alternate names of a road portion of the direction feature. Often these are road numbers or environment-specific route names.
     */
    ALTERNATIVENAME(10),
    /**
     * Exit number/name of the road portion (often applied to a ramp).
     */
    BRANCH(11),
    /**
     * Toward information of a road portion of the direction feature.
     */
    TOWARD(12),
    /**
     * Roads that are crossed while driving a direction leg.
     */
    CROSSSTREET(13),
    /**
     * Name of the ramp as shown on a highway exit sign.
     */
    EXIT(14);

    /**
     * Native code, 0 to 14. Units differ between types: LENGTH is in meters, TIME is in seconds,
     * and CUMULATIVELENGTH depends on the impedance used.
     */
    private final int mValue;

    DirectionMessageType2(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Converts a native message-type code. Any value outside 0 to 14 throws
     * UnsupportedOperationException, so callers never get null. The enum has no getValue, so
     * conversion only goes from native to Java. For example, fromValue(14) returns EXIT and
     * fromValue(15) throws.
     */
    public static DirectionMessageType2 fromValue(int value) {
        DirectionMessageType2 retval = null;
        for (DirectionMessageType2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionMessageType.values()");
        }

        return retval;
    }
}
