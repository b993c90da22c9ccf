package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

/**
 * A notification event indicating that an Activity has received a configuration change
 * lifecycle callback.
 */
public class OnConfigurationChangeEvent extends BaseActivityEvent {

  @NonNull
  private final Configuration mConfiguration;

  public OnConfigurationChangeEvent(@NonNull Activity activity, @NonNull Configuration configuration) {
    super(activity);
    mConfiguration = configuration;
  }

  /**
   * @return the current configuration of the Activity, never {@code null}.
   */
  @NonNull
  public Configuration getConfiguration() {
    return mConfiguration;
  }

}
