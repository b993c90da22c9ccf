package com.esri.apps.legacy;

import android.app.Activity;

/**
 * Interface for an object able to provide the current activity.
 */
public interface CurrentActivityProvider {

    /**
     * May be null when no activity is current.
     */
    Activity getCurrentActivity();

    void setCurrentActivity(final Activity currentActivity);
}
