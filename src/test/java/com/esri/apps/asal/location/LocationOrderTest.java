package com.esri.apps.asal.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.apps.androidasalquartzcomponents.location.AndroidAsalLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule the NMEA location stream filters fixes by: a later fix is newer (the cached one is then
 * published), not older.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationOrderTest {

    /**
     * Only the fix time is set, so any two fixes made here differ in time alone.
     */
    private static Location at(long timeMillis) {
        android.location.Location androidLocation = new android.location.Location("gps");
        androidLocation.setTime(timeMillis);
        return new AndroidAsalLocation(androidLocation);
    }

    @Test
    public void laterFixIsNewerAndNotOlder() {
        // A fix 500 ms later is newer, and for the same pair isOlderThan does not also hold.
        assertTrue(LocationExtensionsKt.isNewerThan(at(1500), at(1000)));
        assertFalse(LocationExtensionsKt.isOlderThan(at(1500), at(1000)));
    }
}
