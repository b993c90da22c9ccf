/*
 * Holds the fields of a portal item read back from a JSON string, with every field nullable so a
 * partial item can be built. fromJson in the companion maps JSON keys onto the constructor in
 * order and returns null instead of throwing when parsing fails.
 */
package com.esri.apps.browse.models.data

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

internal data class LocalPortalItem(val itemId: String? = null,
                                   val title: String? = null,
                                   val itemDescription: String? = null,
                                   val snippet: String? = null,
                                   val owner: String? = null,
                                   val typeKeywords: List<String>? = null,
                                   val tags: List<String>? = null,
                                   val created: Long? = null,
                                   val modified: Long? = null) {
  companion object {
    private const val TAG = "LocalPortalItem"

    /**
     * A missing id, typeKeywords or tags throws JSONException, so the whole result becomes null;
     * other missing strings come back as empty strings and missing timestamps as 0 rather than
     * null.
     */
    fun fromJson(json: String): LocalPortalItem? {
      return try {
        val jsonObject = JSONObject(json)

        LocalPortalItem(
            jsonObject.getString("id"),
            jsonObject.optString("title"),
            jsonObject.optString("itemDescription"),
            jsonObject.optString("snippet"),
            jsonObject.optString("owner"),
            jsonObject.getJSONArray("typeKeywords")?.toStringList(),
            jsonObject.getJSONArray("tags")?.toStringList(),
            jsonObject.optLong("created"),
            jsonObject.optLong("modified"))
      } catch (e: JSONException) {
        Log.d(TAG, "fromJson: failed!", e)
        null
      }

    }

  }

}
