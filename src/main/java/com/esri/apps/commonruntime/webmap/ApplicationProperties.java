/*
 * Builds an ApplicationProperties holder from a web map's applicationProperties content. The
 * viewing section is handed to ViewingOptions and the offline section to AdvancedOfflineOptions.
 * fromMap takes the map's unsupported JSON as a key/value map and passes it to the Map overload,
 * which first looks up the applicationProperties entry. The JSONObject overload instead treats its
 * argument as that section already and reads only viewing. Either option can remain null when its
 * section is absent or yields no object.
 */
package com.esri.apps.commonruntime.webmap;

import android.util.Log;

import com.esri.apps.commonruntime.webmap.offline.AdvancedOfflineOptions;
import com.esri.apps.legacy.utils.JsonUtils;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application properties from the ArcGIS Web Map
 */

public class ApplicationProperties {
    private static final String TAG = ApplicationProperties.class.getSimpleName();
    private static final String KEY_APPLICATION_PROPERTIES = "applicationProperties";
    private static final String KEY_VIEWING = "viewing";
    public static final String KEY_OFFLINE = "offline";

    /**
     * Both start null and are set only when their parser returns a non-null object, so callers
     * must null-check both getters.
     */
    private ViewingOptions mViewingOptions = null;
    private AdvancedOfflineOptions mAdvancedOfflineOptions = null;

    public ViewingOptions getViewingOptions() {
        return mViewingOptions;
    }

    public void setViewingOptions(ViewingOptions viewingOptions) {
        mViewingOptions = viewingOptions;
    }

    public AdvancedOfflineOptions getAdvancedOfflineOptions() {
        return mAdvancedOfflineOptions;
    }

    public void setAdvancedOfflineOptions(AdvancedOfflineOptions advancedOfflineOptions) {
        mAdvancedOfflineOptions = advancedOfflineOptions;
    }

    /**
     * Reads viewing directly from the given object, which must already be the
     * applicationProperties section. A null argument gives null. A viewing value that is not a
     * JSON object throws, which also yields null for the whole result rather than a partial one.
     */
    public static ApplicationProperties fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ApplicationProperties applicationProperties = new ApplicationProperties();

        try {
            // Viewing options
            if (jsonObject.has(KEY_VIEWING)) {
                ViewingOptions viewingOptions = ViewingOptions.fromJson(jsonObject.getJSONObject(KEY_VIEWING));
                if (viewingOptions != null) {
                    applicationProperties.setViewingOptions(viewingOptions);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing application properties JSON", e);
            return null;
        }

        return applicationProperties;
    }

    /**
     * Returns null when no applicationProperties map is found. Otherwise it returns an instance,
     * even when neither viewing nor offline produces options.
     */
    public static ApplicationProperties fromJson(Map<String, Object> jsonMap) {
        Map<String, Object> applicationPropertiesMap = JsonUtils.getAttributeMap(jsonMap, KEY_APPLICATION_PROPERTIES);
        if (applicationPropertiesMap == null) {
            return null;
        }

        ApplicationProperties applicationProperties = new ApplicationProperties();

        // Viewing options
        Map<String, Object> viewingMap = JsonUtils.getAttributeMap(applicationPropertiesMap, KEY_VIEWING);
        ViewingOptions viewingOptions = ViewingOptions.fromJson(viewingMap);
        if (viewingOptions != null) {
            applicationProperties.setViewingOptions(viewingOptions);
        }

        // Advanced offline options
        Map<String, Object> offlineMap = JsonUtils.getAttributeMap(applicationPropertiesMap, KEY_OFFLINE);
        // AdvancedOfflineOptions exposes its parser through a Kotlin companion object, so from
        // Java it is reached via Companion, like a static factory.
        AdvancedOfflineOptions advancedOfflineOptions = AdvancedOfflineOptions.Companion.fromJson(offlineMap);
        if (advancedOfflineOptions != null) {
            applicationProperties.setAdvancedOfflineOptions(advancedOfflineOptions);
        }

        return applicationProperties;
    }

    /**
     * A null map gives null; otherwise applicationProperties is looked for among the map's
     * unsupported JSON entries.
     */
    public static ApplicationProperties fromMap(ArcGISMap arcGISMap) {
        if (arcGISMap == null) {
            return null;
        }
        Map<String, Object> jsonMap = arcGISMap.getUnsupportedJson();
        return fromJson(jsonMap);
    }
}
