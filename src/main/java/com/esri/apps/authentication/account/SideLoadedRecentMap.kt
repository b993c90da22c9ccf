/*
 * A RecentMap subtype whose only data is a path string.
 */
package com.esri.apps.authentication.account

data class SideLoadedRecentMap(
        val path: String
) : RecentMap()
