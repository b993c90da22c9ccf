/*
 * Declares an observable key-value repository that also exposes the recently used portals as a
 * RecentList property.
 */
package com.esri.apps.authentication.repositories

import com.esri.apps.commoncomponents.datastructures.RecentList
import com.esri.apps.repositories.ObservableKeyValueRepository

interface RecentPortalsSettingsRepository : ObservableKeyValueRepository {
  var recentPortals: RecentList
}
