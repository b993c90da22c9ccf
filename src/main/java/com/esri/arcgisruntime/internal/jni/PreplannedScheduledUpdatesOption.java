package com.esri.arcgisruntime.internal.jni;

/**
 * Options for downloading updates to a preplanned map area.
 */
public enum PreplannedScheduledUpdatesOption {


    /**
     * Indicates that no updates to the map area will be downloaded.
     */
    NOUPDATES(0),
    /**
     * Indicates that all updates to the map area that are available at the time of download will be downloaded.
     * This download mode downloads minimally required data and therefore has the following limitations:
     * <ul>
     * <li>Tile Package - the download mode only updates levels already included in the tile package</li>
     * <li>Vector Tile Package - the download mode only updates the levels included in tile package and styles (fonts, symbols and sprites) after the first level</li>
     * </ul>
     */
    DOWNLOADALLUPDATES(1);

    /**
     * Integer code for this option. Here the codes start at 0 with no UNKNOWN entry, so each code
     * happens to equal the constant's ordinal.
     */
    private final int mValue;

    private PreplannedScheduledUpdatesOption(int value) {
        mValue = value;
    }

    /**
     * Maps a code back to its constant. Only 0 and 1 are accepted; any other value, including -1,
     * throws UnsupportedOperationException because this enum has no UNKNOWN fallback.
     */
    public static PreplannedScheduledUpdatesOption fromValue(int value) {
        PreplannedScheduledUpdatesOption toReturn = null;
        for (PreplannedScheduledUpdatesOption t : PreplannedScheduledUpdatesOption.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedScheduledUpdatesOption.values()");
        }

        return toReturn;
    }

    public int getValue() {
        return mValue;
    }
}
