/*
 * Pause notification carrying only the raising Activity, stored by BaseActivityEvent; it adds no
 * fields.
 */
package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

public class OnActivityPauseEvent extends BaseActivityEvent {

    public OnActivityPauseEvent(@NonNull Activity mActivity) {
        super(mActivity);
    }

}
