/*
 * Holds one search layer entry from the web map: the layer id, the field to search and an optional
 * sub-layer index. It can be parsed from either an org.json object or a key/value map. The runtime
 * Layer and the credentials flag are not read from JSON; they start null and change only through
 * their setters.
 */
package com.esri.apps.commonruntime.webmap;

import android.util.Log;

import com.esri.apps.legacy.utils.JsonUtils;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layer properties from the Web Map
 */

public class WebMapSearchLayer {
    private static final String TAG = WebMapSearchLayer.class.getSimpleName();

    private static final String KEY_ID = "id";
    private static final String KEY_FIELD = "field";
    private static final String KEY_SUBLAYER = "subLayer";

    private String mLayerId;
    private WebMapSearchField mField;
    /**
     * -1 stands for no subLayer key, so an absent index can be told apart from index 0.
     */
    private long mSubLayer = -1;
    private Layer mMapLayer;
    /**
     * A boxed Boolean, so the getter returns null until a value has been set.
     */
    private Boolean mRequiresCredentials;

    /**
     * id and field are required: if either is missing, getString or getJSONObject throws and the
     * whole layer becomes null. A field object that fails its own parse does not throw, so the
     * layer is still returned, with a null field.
     */
    public static WebMapSearchLayer fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.d(TAG, "fromJson(): jsonObject is null");
            return null;
        }

        WebMapSearchLayer searchLayer = new WebMapSearchLayer();

        try {
            searchLayer.mLayerId = jsonObject.getString(KEY_ID);

            JSONObject fieldObj = jsonObject.getJSONObject(KEY_FIELD);
            searchLayer.mField = WebMapSearchField.fromJson(fieldObj);

            if (jsonObject.has(KEY_SUBLAYER)) {
                searchLayer.mSubLayer = jsonObject.getLong(KEY_SUBLAYER);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON", e);
            return null;
        }

        return searchLayer;
    }

    /**
     * Every key is optional here. A missing id or field leaves that member null, and a missing
     * subLayer keeps -1.
     */
    public static WebMapSearchLayer fromJson(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            return null;
        }

        WebMapSearchLayer searchLayer = new WebMapSearchLayer();

        String layerId = JsonUtils.getAttributeString(jsonMap, KEY_ID);
        if (layerId != null) {
            searchLayer.mLayerId = layerId;
        }

        Map<String, Object> fieldMap = JsonUtils.getAttributeMap(jsonMap, KEY_FIELD);
        WebMapSearchField searchField = WebMapSearchField.fromJson(fieldMap);
        if (searchField != null) {
            searchLayer.mField = searchField;
        }

        Long subLayer = JsonUtils.getAttributeLong(jsonMap, KEY_SUBLAYER);
        if (subLayer != null) {
            searchLayer.mSubLayer = subLayer;
        }

        return searchLayer;
    }

    public String getLayerId() {
        return mLayerId;
    }

    public WebMapSearchField getField() {
        return mField;
    }

    public long getSubLayerId() {
        return mSubLayer;
    }

    public Layer getMapLayer() {
        return mMapLayer;
    }

    public void setMapLayer(Layer layer) {
        mMapLayer = layer;
    }

    public Boolean getRequiresCredentials() {
        return mRequiresCredentials;
    }

    public void setRequiresCredentials(Boolean requiresCredentials) {
        mRequiresCredentials = requiresCredentials;
    }
}
