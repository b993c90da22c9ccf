/*
 * Parses the viewing section of a web map's application properties into a routing flag and
 * optional search settings. One overload takes an org.json object and the other a plain key/value
 * map. Both build a fresh instance and fill only the fields whose keys are present, handing search
 * parsing to WebMapSearchSettings. The JSONObject path turns any type mismatch into a null result,
 * while the Map path returns null only for a null map.
 */
package com.esri.apps.commonruntime.webmap;

import android.util.Log;

import com.esri.apps.legacy.utils.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewing options from the applicationProperties section of the Web Map
 */
public class ViewingOptions {

    private static final String TAG = ViewingOptions.class.getSimpleName();

    // Routing tool
    private static final String KEY_ROUTING = "routing";
    private static final String KEY_ENABLED = "enabled";

    // Search tool
    private static final String KEY_SEARCH = "search";

    /**
     * Defaults to false, so a missing routing section or a missing enabled key reads as routing
     * disabled.
     */
    private boolean mIsRoutingEnabled = false;
    /**
     * Stays null when there is no search section or its parser returns null.
     */
    private WebMapSearchSettings mWebMapSearchSettings = null;

    /**
     * A routing or search value of the wrong JSON type throws JSONException, which discards
     * everything parsed so far and returns null. For example, routing given as true instead of an
     * object gives null even if search was valid.
     */
    public static ViewingOptions fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.d(TAG, "fromJson(): jsonObject is null");
            return null;
        }

        ViewingOptions viewingOptions = new ViewingOptions();

        try {
            // Routing options
            if (jsonObject.has(KEY_ROUTING)) {
                JSONObject routingObj = jsonObject.getJSONObject(KEY_ROUTING);
                if (routingObj.has(KEY_ENABLED)) {
                    // Indicate whether the web-map has the routing tool enabled
                    viewingOptions.mIsRoutingEnabled = routingObj.getBoolean(KEY_ENABLED);
                }
            }

            // Search options
            if (jsonObject.has(KEY_SEARCH)) {
                WebMapSearchSettings searchSettings = WebMapSearchSettings.fromJson(jsonObject.getJSONObject(KEY_SEARCH));
                if (searchSettings != null) {
                    viewingOptions.mWebMapSearchSettings = searchSettings;
                }
            }

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON", e);
            return null;
        }

        return viewingOptions;
    }

    /**
     * Absent entries leave the defaults in place; this overload returns null only for a null map.
     */
    public static ViewingOptions fromJson(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            return null;
        }

        ViewingOptions viewingOptions = new ViewingOptions();

        // Routing options
        Map<String, Object> routingMap = JsonUtils.getAttributeMap(jsonMap, KEY_ROUTING);
        if (routingMap != null) {
            // Indicate whether the web-map has the routing tool enabled
            Boolean isEnabled = JsonUtils.getAttributeBoolean(routingMap, KEY_ENABLED);
            // A null result leaves the false default untouched.
            if (isEnabled != null) {
                viewingOptions.mIsRoutingEnabled = isEnabled;
            }
        }

        // Search options
        Map<String, Object> searchMap = JsonUtils.getAttributeMap(jsonMap, KEY_SEARCH);
        if (searchMap != null) {
            WebMapSearchSettings searchSettings = WebMapSearchSettings.fromJson(searchMap);
            if (searchSettings != null) {
                viewingOptions.mWebMapSearchSettings = searchSettings;
            }
        }

        return viewingOptions;
    }

    public boolean isRoutingEnabled() {
        return mIsRoutingEnabled;
    }

    public WebMapSearchSettings getWebMapSearchSettings() {
        return mWebMapSearchSettings;
    }
}
