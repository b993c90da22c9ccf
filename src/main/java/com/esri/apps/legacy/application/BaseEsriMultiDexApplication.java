package com.esri.apps.legacy.application;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;

import com.esri.apps.asalquartz.ArcGisApplicationInitializer;
import com.esri.apps.legacy.CurrentActivityProvider;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.R;

import java.util.List;
import java.util.UUID;

/**
 * An extension of MultiDexApplication that provides basic functionality for applications
 * that make use of the Esri SDKs. 
 *
 */
public abstract class BaseEsriMultiDexApplication extends MultiDexApplication implements CurrentActivityProvider, EsriApplication {

    private static final String KEY_USER_AGENT_ID = "userAgentId";

    private Activity mCurrentActivity;

    /**
     * Registration happens in the constructor, before onCreate(), so the provider holds the
     * application from the earliest point.
     */
    public BaseEsriMultiDexApplication() {
        //Register the application in the static context provider class so that it can be accessed
        //anywhere within the application
        EsriAppContextProvider.registerApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The user id is read or created here, before the initializer runs, so the same id is
        // passed on every launch after the first.
        new ArcGisApplicationInitializer(this, 
                getArcGISRuntimeLicense(),
                getString(R.string.eaf_arcgis_referer),
                getUniqueUserId(), 
                getArcGISRuntimeExtensionLicenses());
    }

    /**
     * Returns a random UUID stored on first call and reused afterwards; returns an empty string
     * only if no preferences are available.
     */
    private String getUniqueUserId() {
        String uuid = "";
        //Retrieve the user agent id if it exists
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs != null) {
            uuid = prefs.getString(KEY_USER_AGENT_ID, null);
            //The user agent id doesn't exist - create a new one for it.
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                // apply() writes in the background, so the value is returned before it is
                // persisted.
                prefs.edit()
                        .putString(KEY_USER_AGENT_ID, uuid)
                        .apply();
            }
        }

        return uuid;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    protected abstract String getArcGISRuntimeLicense();

    /**
     * Null means no extension licenses; subclasses override to supply them.
     */
    @Nullable
    protected List<String> getArcGISRuntimeExtensionLicenses() {
        return null;
    }
}
