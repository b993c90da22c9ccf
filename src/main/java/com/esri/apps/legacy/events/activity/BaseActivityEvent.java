package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Base for activity lifecycle events posted on the bus; carries the raising activity.
 */
public abstract class BaseActivityEvent {

  @NonNull
  private final Activity mActivity;

  public BaseActivityEvent(@NonNull Activity activity) {
    mActivity = activity;
  }

  /**
   * @return the {@link Activity} that was responsible for raising the event, never {@code null}.
   */
  @NonNull
  public Activity getActivity() {
    return mActivity;
  }
}
