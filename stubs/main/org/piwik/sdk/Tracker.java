// Stand-in for the Piwik Android SDK's Tracker (not served by any registry): tracked events are
// queued in memory and dispatch drops them; nothing is sent to an analytics server.
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String mTrackerUrl;
    private final int mSiteId;
    private final List<String> mQueue = new ArrayList<>();
    private long mDispatchInterval;
    private String mUserId;

    Tracker(String trackerUrl, int siteId) {
        mTrackerUrl = trackerUrl;
        mSiteId = siteId;
    }

    /**
     * Only stored; the real SDK dispatches on this interval.
     */
    public Tracker setDispatchInterval(long dispatchInterval) {
        mDispatchInterval = dispatchInterval;
        return this;
    }

    public Tracker setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    synchronized void track(String event) {
        mQueue.add(event);
    }

    /**
     * Drops the queued events; returns true.
     */
    public synchronized boolean dispatch() {
        mQueue.clear();
        return true;
    }
}
