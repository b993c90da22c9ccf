/*
 * A recent map known only by its online item id.
 */
package com.esri.apps.authentication.account

data class OnlineRecentMap(val itemId: String) : RecentMap()
