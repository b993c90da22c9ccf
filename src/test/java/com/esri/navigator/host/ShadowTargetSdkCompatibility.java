package com.esri.navigator.host;

import android.compat.Compatibility;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCompatibility;

/**
 * Host piece: SharedPreferences' clear() calls its listeners with a null key only for apps
 * targeting 30 and later (change CALLBACK_ON_CLEAR_CHANGE), as on a device; Robolectric enables
 * the change whatever the target.
 */
@Implements(value = Compatibility.class, isInAndroidSdk = false, minSdk = Build.VERSION_CODES.R)
public class ShadowTargetSdkCompatibility extends ShadowCompatibility {

  private static final long CALLBACK_ON_CLEAR_CHANGE = 119147584L;

  @Implementation
  protected static boolean isChangeEnabled(long changeId) {
    // Only this change depends on the manifest's targetSdkVersion; every other change keeps
    // Robolectric's answer.
    return changeId == CALLBACK_ON_CLEAR_CHANGE
        ? RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
        : ShadowCompatibility.isChangeEnabled(changeId);
  }
}
