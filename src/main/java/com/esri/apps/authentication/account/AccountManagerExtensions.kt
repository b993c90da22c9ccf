/*
 * Adds or removes a recent map on the active account's recents list by its JSON string, editing
 * and saving the account in one call.
 */
package com.esri.apps.authentication.account

import com.esri.apps.legacy.function.Consumer

fun AccountManager.addRecentMap(recentMap: RecentMap) {
    editAndSaveActiveAccount(
        Consumer<Account> {
            it.mapsRecentsList.addItem(recentMap.toJson())
        }
    )
}

fun AccountManager.removeRecentMap(recentMap: RecentMap) {
    editAndSaveActiveAccount(
        Consumer<Account> {
            it.mapsRecentsList.removeItem(recentMap.toJson())
        }
    )
}
