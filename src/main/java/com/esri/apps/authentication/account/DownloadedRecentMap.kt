package com.esri.apps.authentication.account

/**
 * A recent map that has both an item id and a local path.
 */
data class DownloadedRecentMap(val itemId: String, val path: String) : RecentMap()
