/*
 * Resume notification carrying only the raising Activity, held by BaseActivityEvent.
 */
package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

public class OnActivityResumeEvent extends BaseActivityEvent {

  public OnActivityResumeEvent(@NonNull Activity activity) {
    super(activity);
  }


}
