package com.esri.apps.authentication.account

import com.google.gson.Gson

/**
 * This is the base class for recent maps. An online recent map has only an item id, a
 * downloaded recent map has an item id and a path, and a side-loaded recent map has only a path.
 */
sealed class RecentMap {
    companion object {
        /**
         * Throws if the json is malformed or if both fields are missing. Which subtype is chosen
         * depends on which fields are present.
         */
        fun fromJson(json: String): RecentMap {
            val mapJson = RecentMapJson.fromJson(json)
            val itemId = mapJson.itemId
            val path = mapJson.path

            return if (itemId != null && path != null) {
                // Downloaded map
                DownloadedRecentMap(itemId, path)
            } else if (itemId != null) {
                // Online map
                OnlineRecentMap(itemId)
            } else if (path != null) {
                // Sideloaded map
                SideLoadedRecentMap(path)
            } else {
                throw IllegalArgumentException("itemId and path both null")
            }
        }
    }

    fun toJson(): String {
        val json = when (this) {
            is OnlineRecentMap -> RecentMapJson(itemId = itemId)
            is DownloadedRecentMap -> RecentMapJson(itemId = itemId, path = path)
            is SideLoadedRecentMap -> RecentMapJson(path = path)
        }
        // Gson leaves null fields out of its output, so online and side-loaded recents serialise
        // only the field they have.
        return Gson().toJson(json, RecentMapJson::class.java)
    }
}
