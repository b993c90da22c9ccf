package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Notification event containing information when an Activity `onNewIntent(Intent)` event has been
 * raised
 */
public class OnActivityNewIntentEvent extends BaseActivityEvent {

    /**
     * May be null; the constructor does not check it.
     */
    private final Intent mIntent;

    public OnActivityNewIntentEvent(@NonNull Activity activity, Intent intent) {
        super(activity);
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
