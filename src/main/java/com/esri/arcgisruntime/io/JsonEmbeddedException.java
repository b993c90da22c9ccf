package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>JsonEmbeddedException</code> implements an IOException which embeds a JSON error.
 * 
 */
public final class JsonEmbeddedException extends IOException {

	/**
	 * static instance of Gson
	 */
	private final static Gson GSON = RequestHelper.createGsonBuilder().registerTypeAdapter(JsonEmbeddedException.class, new ErrorDeserializer()).create();

	private final int mCode;

	private final String mMessage;

	private final String[] mDetails;

	private byte[] mResponseData;
	/**
	 * Creates a new instance of <code>JsonEmbeddedException</code> that signals a resource request failure was due to an error conveyed through infrastructure
	 * that uses JSON to represent a structured error.
	 * 
	 * @param code
	 *            Error code
	 * @param msg
	 *            Error message
	 * @param details
	 *            Optional error details
	 */
	private JsonEmbeddedException(int code, String msg, String[] details) {
		// No message is passed to the superclass. getMessage() is overridden to return the JSON
		// message, which may be null.
		super();
		mCode = code;
		mMessage = msg;
		mDetails = details;
	}

	/**
	 * Gets the error code.
	 * 
	 * @return The error code.
	 */
	public int getCode() {
		return mCode;
	}

	/**
	 * Gets the error message.
	 * 
	 * @return The error message.
	 */
	@Override
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Gets the error message details, if any.
	 * 
	 * @return The error message details or <code>null</code>
	 */
	public String[] getDetails() {
		return mDetails;
	}

	/**
	 * Gets the error response data related to the error if any.
	 * @return error response data.
	 */
	public byte[] getResponseData() {
		return mResponseData;
	}

	/**
	 * Sets the error response data related to the error if any.
	 * @param responseData the error response data
	 */
	public void setResponseData(byte[] responseData) {
		mResponseData = responseData;
	}

	public static JsonEmbeddedException fromJson(String jsonError) {
		// The result is null when the input carries no error code.
		return GSON.fromJson(jsonError, JsonEmbeddedException.class);
	}

	/**
	 * Parses a JsonEmbeddedException from an object holding an "error" object with "code", "message" and "details".
	 * 
	 */
	final static class ErrorDeserializer implements JsonDeserializer<JsonEmbeddedException> {

		private ErrorDeserializer() {
		}

		@Override
		public JsonEmbeddedException deserialize(JsonElement jsonElement, Type typeInfo, JsonDeserializationContext context) {
			return parseError(jsonElement, typeInfo, context);
		}

		/**
		 * Parses a JsonEmbeddedException from JsonElement
		 * 
		 * @param jsonElement
		 *            contains a JsonEmbeddedException
		 * @return the parsed exception, or <code>null</code> if no error code was found
		 */
		public JsonEmbeddedException parseError(JsonElement jsonElement, Type typeInfo, JsonDeserializationContext context) {
			// Gson's getAsJsonObject throws if the element or its "error" member is not a JSON
			// object.
			JsonObject parentObject = jsonElement != null ? jsonElement.getAsJsonObject() : null;
			JsonElement errorElement = parentObject != null ? parentObject.get("error") : null;

			String message = null;
			String[] details = null;
			// -1 marks "no code found". An explicit code of -1 is therefore treated as absent and
			// yields null.
			int code = -1;

			JsonObject errorObject = errorElement != null ? errorElement.getAsJsonObject() : null;
			Set<Map.Entry<String, JsonElement>> entries = errorObject != null ? errorObject.entrySet() : null;
			if(entries != null) {
				for(Map.Entry<String, JsonElement> entry : entries) {
					if(entry.getKey().equals("code")) {
						// A non-numeric code makes getAsInt throw, and nothing here catches it.
						code = entry.getValue().getAsInt();
					} else if(entry.getKey().equals("message")) {
						message = RequestHelper.getEntryString(entry);
					} else if(entry.getKey().equals("details")) {
						try {
							JsonArray jsonArray = entry.getValue().getAsJsonArray();
							// An empty details array leaves details null. For example,
							// {"error":{"code":498,"details":[]}} gives code 498 with null details
							// and a null message.
							if(jsonArray != null && jsonArray.size() > 0) {
								List<String> list = new ArrayList<String>();
								for(int i = 0; i < jsonArray.size(); ++i) {
									list.add(jsonArray.get(i).getAsString());
								}
								details = list.toArray(new String[jsonArray.size()]);
							}
						} catch (Exception e) {
							// When details is not an array, it is read as a single string. An
							// empty string, or a value that cannot be read, leaves details unset.
							try {
								String detail = RequestHelper.getEntryString(entry);
								if(StringUtil.isNotEmpty(detail)) {
									details = new String[]{
										detail
									};
								}
							} catch (Exception e2) {
								// details that cannot be read are ignored
							}
						}
					}
				}
			}

			return (code != -1 ? new JsonEmbeddedException(code, message, details) : null);
		}
	}
}
