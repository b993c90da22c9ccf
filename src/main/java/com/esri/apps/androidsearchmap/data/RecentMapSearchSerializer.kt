/*
 * Converts recent map searches to and from strings for storage. A Query is stored as its bare
 * label, while a Suggestion becomes a JSON object of its label, geometry JSON and optional text
 * fields. Reading tries to parse a Suggestion and falls back to a Query holding the whole string
 * when parsing fails.
 */
package com.esri.apps.androidsearchmap.data

import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.arcgisruntime.geometry.Geometry
import org.json.JSONObject

class RecentMapSearchSerializer {

    fun serialize(recentMapSearch: RecentMapSearch): String? = when (recentMapSearch) {
        is RecentMapSearch.Query -> recentMapSearch.label
        is RecentMapSearch.Suggestion -> with(recentMapSearch) {
            JSONObject().apply {
                put(LABEL_KEY, label)
                put(TITLE_KEY, title)
                put(GEOMETRY_KEY, geometry.toJson())
                // org.json drops a key that is put with a null value, so no extent is ever stored;
                // deserialize likewise always sets extent to null.
                put(EXTENT_KEY, null)
                put(ABBREVIATED_TITLE_KEY, abbreviatedTitle)
                put(DETAIL_KEY, detail)
                put(PLACE_TYPE_KEY, placeType)
                put(ADDRESS_KEY, address)
                put(PHONE_KEY, phone)
                put(URL_KEY, url)
            }.toString()
        }
    }

    fun deserialize(serializedRecentMapSearch: String): RecentMapSearch {
        // A plain label such as "coffee" is not JSON, so JSONObject throws and the catch turns it
        // into a Query. A JSON object missing label or geometry also ends up there.
        return try {
            with(JSONObject(serializedRecentMapSearch)) {
                RecentMapSearch.Suggestion(
                    label = getString(LABEL_KEY),
                    geometry = Geometry.fromJson(getString(GEOMETRY_KEY)),
                    title = getStringOrNull(TITLE_KEY),
                    extent = null,
                    abbreviatedTitle = getStringOrNull(ABBREVIATED_TITLE_KEY),
                    detail = getStringOrNull(DETAIL_KEY),
                    placeType = getStringOrNull(PLACE_TYPE_KEY),
                    address = getStringOrNull(ADDRESS_KEY),
                    phone = getStringOrNull(PHONE_KEY),
                    url = getStringOrNull(URL_KEY)
                )
            }
        } catch (ignored: Throwable) {
            RecentMapSearch.Query(serializedRecentMapSearch)
        }
    }

    /**
     * Absent keys give null instead of the JSONException that getString would throw.
     */
    private fun JSONObject.getStringOrNull(string: String): String? = if (has(string)) getString(string) else null

    companion object {
        private const val LABEL_KEY = "label"
        private const val TITLE_KEY = "title"
        private const val GEOMETRY_KEY = "geometry"
        private const val EXTENT_KEY = "extent"
        private const val ABBREVIATED_TITLE_KEY = "abbreviatedTitle"
        private const val DETAIL_KEY = "detail"
        private const val PLACE_TYPE_KEY = "placeType"
        private const val ADDRESS_KEY = "address"
        private const val PHONE_KEY = "phone"
        private const val URL_KEY = "url"
    }

}
