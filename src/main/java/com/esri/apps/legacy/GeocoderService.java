/*
 * Builds a LocatorTask for geocoding, taking its URL from the portal's geocode service info and
 * falling back to a default URL resource when none is available. newInstance is the only way to
 * create one; it also records whether suggestions are supported and passes the portal's credential
 * to the locator when a portal is given.
 */
package com.esri.apps.legacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.legacy.utils.PortalUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.GeocodeServiceInfo;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;

/**
 * The Geocode service to be used by EsriApplicaiton.
 *
 */
public class GeocoderService {

    private LocatorTask mLocator;
    private boolean mSupportsSuggestions;

    public static GeocoderService newInstance(@Nullable final Portal portal) {

        String url = null;
        boolean supportsSuggestion = false;
        GeocodeServiceInfo info = PortalUtils.getGeocodeServiceInfo(portal);

        if (info != null) {
            url = info.getUrl();
            supportsSuggestion = info.isSupportsSuggest();
        }

        // An empty or missing URL switches to the default service, which is treated as supporting
        // suggestions whatever the portal info said; getContext must be non-null here, so
        // EsriAppContextProvider.registerApplication has to have run first.
        if (StringUtils.isEmpty(url)) {
            url = EsriAppContextProvider.getContext().getString(R.string.eaf_default_geocode_service_url);
            supportsSuggestion = true;
        }

        if (portal == null) {
            return new GeocoderService(url, supportsSuggestion);
        } else {
            return new GeocoderService(url, supportsSuggestion, portal.getCredential());
        }
    }

    private GeocoderService(@NonNull final String url) {
        this(url, false, null);
    }

    private GeocoderService(@NonNull final String url, final boolean supportsSuggestions) {
        this(url, supportsSuggestions, null);
    }

    private GeocoderService(@NonNull final String url, final boolean supportsSuggestions, @Nullable final Credential credential) {

        mLocator = new LocatorTask(url);
        mLocator.setCredential(credential);
        mSupportsSuggestions = supportsSuggestions;
    }

    public LocatorTask getLocator() {
        return mLocator;
    }

    public boolean getSupportsSuggestions() {
        return mSupportsSuggestions;
    }
}
