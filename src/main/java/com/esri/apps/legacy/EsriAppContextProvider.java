/*
 * Keeps a static reference to the registered EsriApplication and exposes its application context
 * and, when the application also implements CurrentActivityProvider, its current activity. Both
 * getters return null until registerApplication has been called.
 */
package com.esri.apps.legacy;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.esri.apps.legacy.application.EsriApplication;

/**
 * Application context provider.
 *
 */
public class EsriAppContextProvider {

    private static EsriApplication sApplication;

    public static void registerApplication(final EsriApplication application) {
        sApplication = application;
    }

    public static Context getContext() {

        if (sApplication == null) {
            return null;
        } else {
            return sApplication.getApplicationContext();
        }
    }

    @Nullable
    public static Activity getActivity() {

        if (sApplication != null && sApplication instanceof CurrentActivityProvider) {
            return ((CurrentActivityProvider) sApplication).getCurrentActivity();
        }

        return null;
    }

    private EsriAppContextProvider() { }
}
