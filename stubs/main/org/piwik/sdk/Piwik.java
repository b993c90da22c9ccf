// Stand-in for the Piwik Android SDK's Piwik class (not served by any registry): it only hands
// out trackers; nothing is sent to an analytics server.
package org.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static Piwik sInstance;

    private Piwik() {
    }

    public static synchronized Piwik getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Piwik();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackerUrl, int siteId) {
        return new Tracker(trackerUrl, siteId);
    }
}
