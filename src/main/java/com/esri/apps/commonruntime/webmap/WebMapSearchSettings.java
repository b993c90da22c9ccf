/*
 * Parses the search section of a web map's viewing options: whether search is on, whether the
 * place finder is disabled, a hint string and the list of searchable layers. Each layer entry is
 * parsed by WebMapSearchLayer, which in turn parses its field through WebMapSearchField. A
 * settings object is therefore the root of that tree. The JSONObject overload fails as a whole on
 * any mistyped value, while the Map overload skips list entries it cannot use.
 */
package com.esri.apps.commonruntime.webmap;

import android.util.Log;

import com.esri.apps.legacy.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search settings from the Web Map file.
 */

public class WebMapSearchSettings {

    private static final String TAG = WebMapSearchSettings.class.getSimpleName();

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_DISABLE_PLACE_FINDER = "disablePlaceFinder";
    private static final String KEY_HINT_TEXT = "hintText";
    private static final String KEY_LAYERS = "layers";

    /**
     * The booleans default to false and the hint to null when their keys are absent.
     */
    private boolean mEnabled;
    private boolean mDisablePlaceFinder;
    private String mSearchHint;
    /**
     * Starts as an empty list and is replaced only by another non-null list, so getSearchLayerList
     * never returns null.
     */
    private List<WebMapSearchLayer> mSearchLayerList = new ArrayList<>();

    public static WebMapSearchSettings fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.d(TAG, "fromJson(): jsonObject is null");
            return null;
        }

        WebMapSearchSettings searchSettings = new WebMapSearchSettings();

        try {
            if (jsonObject.has(KEY_ENABLED)) {
                searchSettings.mEnabled = jsonObject.getBoolean(KEY_ENABLED);
            }
            if (jsonObject.has(KEY_DISABLE_PLACE_FINDER)) {
                searchSettings.mDisablePlaceFinder = jsonObject.getBoolean(KEY_DISABLE_PLACE_FINDER);
            }
            if (jsonObject.has(KEY_HINT_TEXT)) {
                searchSettings.mSearchHint = jsonObject.getString(KEY_HINT_TEXT);
            }
            if (jsonObject.has(KEY_LAYERS)) {
                // Even an empty layers array replaces the default with a new empty list; parsed
                // layers keep the array's order.
                List<WebMapSearchLayer> searchLayerList = new ArrayList<>();
                JSONArray layersArray = jsonObject.getJSONArray(KEY_LAYERS);
                if (layersArray != null) {
                    for (int i = 0; i < layersArray.length(); i++) {
                        // getJSONObject throws if an element is not an object, such as a bare
                        // string, and that makes the whole settings null. A layer that returns
                        // null from its own parse is just skipped, so the list can be shorter than
                        // the array.
                        WebMapSearchLayer webMapSearchLayer = WebMapSearchLayer.fromJson(layersArray.getJSONObject(i));
                        if (webMapSearchLayer != null) {
                            searchLayerList.add(webMapSearchLayer);
                        }
                    }
                    searchSettings.mSearchLayerList = searchLayerList;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON", e);
            return null;
        }

        return searchSettings;
    }

    public static WebMapSearchSettings fromJson(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            return null;
        }

        WebMapSearchSettings searchSettings = new WebMapSearchSettings();

        Boolean enabled = JsonUtils.getAttributeBoolean(jsonMap, KEY_ENABLED);
        if (enabled != null) {
            searchSettings.mEnabled = enabled;
        }

        Boolean disablePlaceFinder = JsonUtils.getAttributeBoolean(jsonMap, KEY_DISABLE_PLACE_FINDER);
        if (disablePlaceFinder != null) {
            searchSettings.mDisablePlaceFinder = disablePlaceFinder;
        }

        String hintText = JsonUtils.getAttributeString(jsonMap, KEY_HINT_TEXT);
        if (hintText != null) {
            searchSettings.mSearchHint = hintText;
        }

        List<Object> layersList = JsonUtils.getAttributeList(jsonMap, KEY_LAYERS);
        if (layersList != null) {
            List<WebMapSearchLayer> searchLayerList = new ArrayList<>();
            // Entries that are not maps are dropped without error, unlike the JSONObject path,
            // which fails outright.
            for (Object obj : layersList) {
                if (obj instanceof Map) {       //noinspection unchecked
                    WebMapSearchLayer webMapSearchLayer = WebMapSearchLayer.fromJson((Map<String, Object>) obj);
                    if (webMapSearchLayer != null) {
                        searchLayerList.add(webMapSearchLayer);
                    }
                }
            }

            // An empty result keeps the default empty list, so the caller sees an empty list
            // either way.
            if (!searchLayerList.isEmpty()) {
                searchSettings.mSearchLayerList = searchLayerList;
            }
        }

        return searchSettings;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getSearchHint() {
        return mSearchHint;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    public List<WebMapSearchLayer> getSearchLayerList() {
        return mSearchLayerList;
    }

    public boolean isPlaceFinderDisabled() {
        return mDisablePlaceFinder;
    }
}
