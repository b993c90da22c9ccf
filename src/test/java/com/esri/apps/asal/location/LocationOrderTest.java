package com.esri.apps.asal.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.apps.androidasalquartzcomponents.location.AndroidAsalLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the NMEA location stream filters fixes by: a strictly later fix is newer (the cached
 * one is then published), an equal time is neither newer nor older (the fix is merged), and an
 * earlier fix is older (it is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationOrderTest {

    private static Location at(long timeMillis) {
        android.location.Location androidLocation = new android.location.Location("gps");
        androidLocation.setTime(timeMillis);
        return new AndroidAsalLocation(androidLocation);
    }

    @Test
    public void laterFixIsNewerAndNotOlder() {
        assertTrue(LocationExtensionsKt.isNewerThan(at(1500), at(1000)));
        assertFalse(LocationExtensionsKt.isOlderThan(at(1500), at(1000)));
    }

    @Test
    public void earlierFixIsOlderAndNotNewer() {
        assertTrue(LocationExtensionsKt.isOlderThan(at(1000), at(1500)));
        assertFalse(LocationExtensionsKt.isNewerThan(at(1000), at(1500)));
    }

    @Test
    public void sameTimeIsNeitherNewerNorOlder() {
        assertFalse(LocationExtensionsKt.isNewerThan(at(1000), at(1000)));
        assertFalse(LocationExtensionsKt.isOlderThan(at(1000), at(1000)));
    }
}
