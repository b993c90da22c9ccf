package com.esri.apps.legacy.utils;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from a JSON object held as a map. Each getter gives null when the map is null, the
 * key is absent or its value has another type.
 */
public final class JsonUtils {

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getAttributeMap(Map<String, Object> jsonMap, String key) {
        Object value = get(jsonMap, key);
        // Only the value's type is checked; its keys and values are cast unchecked.
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public static Boolean getAttributeBoolean(Map<String, Object> jsonMap, String key) {
        Object value = get(jsonMap, key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static String getAttributeString(Map<String, Object> jsonMap, String key) {
        Object value = get(jsonMap, key);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getAttributeList(Map<String, Object> jsonMap, String key) {
        Object value = get(jsonMap, key);
        // The list's elements are not checked and may be of any type.
        return value instanceof List ? (List<Object>) value : null;
    }

    /**
     * Any JSON number is read as a long, so 3.7 gives 3.
     */
    public static Long getAttributeLong(Map<String, Object> jsonMap, String key) {
        Object value = get(jsonMap, key);
        // Fractions are cut toward zero: 3.7 gives 3 and -3.7 gives -3.
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /**
     * True when an element of the array is the given string.
     */
    public static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            // Written as value.equals, so null elements don't throw. value itself must not be
            // null. A number element never matches its text, so 5 doesn't match "5".
            if (value.equals(array.opt(i))) {
                return true;
            }
        }
        return false;
    }

    private static Object get(Map<String, Object> jsonMap, String key) {
        // A null map reads as empty, so every getter returns null for it.
        return jsonMap != null ? jsonMap.get(key) : null;
    }

    private JsonUtils() { }
}
