package com.esri.arcgisruntime.internal.jni;

/**
 * The type of driving action occurring at the maneuver point.
 */
public enum DirectionManeuverType2 {
    /**
     * Invalid maneuver type
     */
    UNKNOWN(0),
    /**
     * Stop at the destination
     */
    STOP(1),
    /**
     * Continue straight on the same road.
     */
    STRAIGHT(2),
    /**
     * Slight or easy left bend.
     */
    BEARLEFT(3),
    /**
     * Slight or easy right bend.
     */
    BEARRIGHT(4),
    /**
     * Left-hand direction turnoff.
     */
    TURNLEFT(5),
    /**
     * Right-hand direction turnoff.
     */
    TURNRIGHT(6),
    /**
     * Tight bend/curve to the left.
     */
    SHARPLEFT(7),
    /**
     * Tight bend/curve to the right.
     */
    SHARPRIGHT(8),
    /**
     * U-Turn
     */
    UTURN(9),
    /**
     * Take a ferry.
     */
    FERRY(10),
    /**
     * Enter and drive around a roundabout.
     */
    ROUNDABOUT(11),
    /**
     * Drive onto a highway.
     */
    HIGHWAYMERGE(12),
    /**
     * Drive off a highway.
     */
    HIGHWAYEXIT(13),
    /**
     * Change from one highway to another.
     */
    HIGHWAYCHANGE(14),
    /**
     * Continue straight at a point where there is a Y fork.
     */
    FORKCENTER(15),
    /**
     * Take the left direction fork of a Y fork.
     */
    FORKLEFT(16),
    /**
     * Take the right direction fork of a Y fork.
     */
    FORKRIGHT(17),
    /**
     * Starting point.
     */
    DEPART(18),
    /**
     * Call out the pre-entered trip attributes.
     */
    TRIPITEM(19),
    /**
     * This maneuver indicates the end-of-ferry state, indicating the vehicle will leave the ferry and continue driving after this point.
     */
    ENDOFFERRY(20),
    /**
     * Ramp on a 90&deg; right-hand turn.
     */
    RAMPRIGHT(21),
    /**
     * Ramp on a 90&deg; left-hand turn.
     */
    RAMPLEFT(22),
    /**
     * An indication to make a left direction turnoff, and then a right turnoff immediately after that one.
     */
    TURNLEFTRIGHT(23),
    /**
     * An indication to make a right direction turnoff, and then a left turnoff immediately after that one.
     */
    TURNRIGHTLEFT(24),
    /**
     * An indication to make a right direction turnoff, and then another right turnoff immediately after that one. This type of maneuver indicates that no street exists to go right when making the first right turn off.
     */
    TURNRIGHTRIGHT(25),
    /**
     * An indication to make a left direction turnoff, and then another left turnoff immediately after that one. This type of maneuver indicates that no street exists to go left when making the first left turn off.
     */
    TURNLEFTLEFT(26),
    /**
     * Ramp to a pedestrian skyway or overpass
     */
    PEDESTRIANRAMP(27),
    /**
     * Enter an elevator
     */
    ELEVATOR(28),
    /**
     * Enter an escalator.
     */
    ESCALATOR(29),
    /**
     * Enter stairs.
     */
    STAIRS(30),
    /**
     * Exit through a door.
     */
    DOORPASSAGE(31);

    /**
     * Native code, 0 to 31, contiguous and matching declaration order. The codes are compared
     * explicitly, so reordering the constants is harmless as long as each keeps its number.
     */
    private final int mValue;

    DirectionManeuverType2(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Linear search through 32 constants, which is cheap at this size. UNKNOWN(0) is itself a
     * valid code and maps normally. Any value below 0 or above 31 throws
     * UnsupportedOperationException and is never coerced to UNKNOWN. For example, fromValue(9)
     * returns UTURN, while fromValue(32) throws.
     */
    public static DirectionManeuverType2 fromValue(int value) {
        DirectionManeuverType2 retval = null;
        for (DirectionManeuverType2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionManeuverType.values()");
        }

        return retval;
    }
}
