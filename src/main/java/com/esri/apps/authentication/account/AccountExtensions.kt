package com.esri.apps.authentication.account

/**
 * Maps the account's recent items to [RecentMap] objects. Old recents that only stored the
 * item id are migrated to the [OnlineRecentMap] json.
 */
val Account.recentMaps: List<RecentMap>
    get() = mapsRecentsList.recentItems.mapNotNull { recentString: String ->
        try {
            // Entries that do not parse as RecentMap json, or that have neither an id nor a path,
            // go to migration.
            RecentMap.fromJson(recentString)
        } catch (e: Exception) {
            migrateOldRecent(recentString)
        }
    }

/**
 * The old entry is removed and, if kept, re-added as json, so the next read parses it without
 * migrating again.
 */
private fun Account.migrateOldRecent(recentString: String): OnlineRecentMap? {
    mapsRecentsList.removeItem(recentString)
    // Old entries that are not paths are treated as bare item ids.
    return if (!recentString.startsWith("path:")) {
        OnlineRecentMap(recentString).also {
            mapsRecentsList.addItem(it.toJson())
        }
    } else {
        // Old path recents are removed without a replacement
        null
    }
}
