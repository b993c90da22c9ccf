package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.google.gson.Gson;

/**
 * Reads and writes objects as JSON with the runtime's shared Gson settings.
 */
public final class JsonUtil {

	/**
	 * Gson instances are thread-safe, so this one instance, built from the runtime's shared
	 * settings, serves every caller.
	 */
	private static final Gson GSON = RequestHelper.createGsonBuilder().create();

	private JsonUtil() {
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
