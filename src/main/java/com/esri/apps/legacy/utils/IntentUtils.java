package com.esri.apps.legacy.utils;

import android.content.Intent;
import android.provider.Settings;

public final class IntentUtils {

    /**
     * An intent that opens the system's wireless and network settings.
     */
    public static Intent createSettingsIntent() {
        // Some devices lack this screen; starting the intent then throws
        // ActivityNotFoundException.
        return new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    }

    private IntentUtils() { }
}
