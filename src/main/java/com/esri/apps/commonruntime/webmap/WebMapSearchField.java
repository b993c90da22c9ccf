/*
 * Describes one field that web map search runs against: its name, its runtime field type and
 * whether matching must be exact. Both fromJson overloads map the web map's esriFieldType strings
 * to Field.Type through fieldTypeFromString. The JSONObject overload requires all three keys and
 * returns null if any is missing or mistyped. The Map overload accepts partial input and leaves
 * missing values at their defaults.
 */
package com.esri.apps.commonruntime.webmap;

import android.util.Log;

import com.esri.apps.legacy.utils.JsonUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.data.Field;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search field properties defined in the Web-Map file.
 */

public class WebMapSearchField {
    private static final String TAG = WebMapSearchField.class.getSimpleName();

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXACT_MATCH = "exactMatch";

    /**
     * These are the web map type names that fieldTypeFromString compares against,
     * case-sensitively, each mapping to one Field.Type.
     */
    private static final String FIELD_TYPE_STRING = "esriFieldTypeString";
    private static final String FIELD_TYPE_OID = "esriFieldTypeOID";
    private static final String FIELD_TYPE_GLOBAL_ID = "esriFieldTypeGlobalID";
    private static final String FIELD_TYPE_INTEGER = "esriFieldTypeInteger";
    private static final String FIELD_TYPE_SINGLE = "esriFieldTypeSingle";
    private static final String FIELD_TYPE_SMALL_INTEGER = "esriFieldTypeSmallInteger";
    private static final String FIELD_TYPE_DATE = "esriFieldTypeDate";
    private static final String FIELD_TYPE_DOUBLE = "esriFieldTypeDouble";
    private static final String FIELD_TYPE_GUID = "esriFieldTypeGUID";
    private static final String FIELD_TYPE_GEOMETRY = "esriFieldTypeGeometry";
    private static final String FIELD_TYPE_BLOB = "esriFieldTypeBlob";
    private static final String FIELD_TYPE_RASTER = "esriFieldTypeRaster";
    private static final String FIELD_TYPE_XML = "esriFieldTypeXML";

    private String mName;
    /**
     * Null when fieldTypeFromString sees an empty type string; UNKNOWN when a type is present but
     * unrecognised.
     */
    private Field.Type mType;
    /**
     * False unless exactMatch is supplied as true.
     */
    private boolean mExactMatch;

    /**
     * getString and getBoolean throw on a missing key. So an object lacking exactMatch yields
     * null, not a field that defaults to false. WebMapSearchLayer then keeps that null as its
     * field.
     */
    public static WebMapSearchField fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.d(TAG, "fromJson(): jsonObject is null");
            return null;
        }

        WebMapSearchField webMapSearchField = new WebMapSearchField();

        try {
            webMapSearchField.mName = jsonObject.getString(KEY_NAME);
            String fieldType = jsonObject.getString(KEY_TYPE);
            webMapSearchField.mType = fieldTypeFromString(fieldType);
            webMapSearchField.mExactMatch = jsonObject.getBoolean(KEY_EXACT_MATCH);

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON", e);
            return null;
        }

        return webMapSearchField;
    }

    /**
     * Never null for a non-null map. The name and type may come out null, and exactMatch stays
     * false when it is absent.
     */
    public static WebMapSearchField fromJson(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            return null;
        }

        WebMapSearchField webMapSearchField = new WebMapSearchField();

        webMapSearchField.mName = JsonUtils.getAttributeString(jsonMap, KEY_NAME);

        String fieldType = JsonUtils.getAttributeString(jsonMap, KEY_TYPE);
        webMapSearchField.mType = fieldTypeFromString(fieldType);

        Boolean exactMatch = JsonUtils.getAttributeBoolean(jsonMap, KEY_EXACT_MATCH);
        if (exactMatch != null) {
            webMapSearchField.mExactMatch = exactMatch;
        }

        return webMapSearchField;
    }

    public String getName() {
        return mName;
    }

    public Field.Type getType() {
        return mType;
    }

    public boolean isExactMatch() {
        return mExactMatch;
    }

    /**
     * Example: esriFieldTypeSingle gives FLOAT and esriFieldTypeSmallInteger gives SHORT. A
     * differently cased spelling such as esrifieldtypestring fails every equals check and gives
     * UNKNOWN. An empty string gives null before any comparison is made.
     */
    private static Field.Type fieldTypeFromString(String type) {
        if (StringUtils.isEmpty(type)) return null;
        else if (FIELD_TYPE_STRING.equals(type)) return Field.Type.TEXT;
        else if (FIELD_TYPE_OID.equals(type)) return Field.Type.OID;
        else if (FIELD_TYPE_GLOBAL_ID.equals(type)) return Field.Type.GLOBALID;
        else if (FIELD_TYPE_INTEGER.equals(type)) return Field.Type.INTEGER;
        else if (FIELD_TYPE_SINGLE.equals(type)) return Field.Type.FLOAT;
        else if (FIELD_TYPE_SMALL_INTEGER.equals(type)) return Field.Type.SHORT;
        else if (FIELD_TYPE_DATE.equals(type)) return Field.Type.DATE;
        else if (FIELD_TYPE_DOUBLE.equals(type)) return Field.Type.DOUBLE;
        else if (FIELD_TYPE_GUID.equals(type)) return Field.Type.GUID;
        else if (FIELD_TYPE_GEOMETRY.equals(type)) return Field.Type.GEOMETRY;
        else if (FIELD_TYPE_BLOB.equals(type)) return Field.Type.BLOB;
        else if (FIELD_TYPE_RASTER.equals(type)) return Field.Type.RASTER;
        else if (FIELD_TYPE_XML.equals(type)) return Field.Type.XML;
        else return Field.Type.UNKNOWN;
    }
}
