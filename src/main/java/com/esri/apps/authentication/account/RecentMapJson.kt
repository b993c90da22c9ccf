/*
 * The Gson shape of a recent map; fields missing from the JSON stay null.
 */
package com.esri.apps.authentication.account

import com.google.gson.Gson

data class RecentMapJson(
        val itemId: String? = null,
        val path: String? = null
) {
    companion object {
        fun fromJson(json: String): RecentMapJson {
            return Gson().fromJson(json, RecentMapJson::class.java)
        }
    }

}
