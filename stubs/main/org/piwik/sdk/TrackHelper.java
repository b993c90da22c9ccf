// Stand-in for the Piwik Android SDK's TrackHelper (not served by any registry): builds an event
// and queues it on a Tracker; nothing is sent to an analytics server.
package org.piwik.sdk;

public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public static class EventBuilder {
        private final String mCategory;
        private final String mAction;
        private String mName;
        private Float mValue;

        EventBuilder(String category, String action) {
            mCategory = category;
            mAction = action;
        }

        public EventBuilder name(String name) {
            mName = name;
            return this;
        }

        public EventBuilder value(Float value) {
            mValue = value;
            return this;
        }

        public void with(Tracker tracker) {
            // Unset name or value reads "null" here; the SDK omits them.
            tracker.track(mCategory + "/" + mAction + "/" + mName + "/" + mValue);
        }
    }
}
