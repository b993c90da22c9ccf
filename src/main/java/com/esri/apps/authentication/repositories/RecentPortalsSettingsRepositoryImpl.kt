/*
 * Backs the recent-portals setting with a resource-keyed observable store. Reading parses the
 * stored string into a new RecentList, and writing saves the list's JSON form under the same
 * resource key.
 */
package com.esri.apps.authentication.repositories

import com.esri.apps.androidcomponents.ResourceKeyedObservableKeyValueRepository
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.R
import com.esri.apps.commoncomponents.datastructures.RecentList
import com.esri.apps.repositories.ObservableKeyValueRepository

class RecentPortalsSettingsRepositoryImpl(
  resourceProvider: ResourceProvider,
  repository: ObservableKeyValueRepository
) : ResourceKeyedObservableKeyValueRepository(
  resourceProvider,
  repository
), RecentPortalsSettingsRepository {
  /**
   * Each read builds a new list, so changes to a returned list are stored only after it is
   * assigned back to this property.
   */
  override var recentPortals: RecentList
    get() {
      // Keeps at most 5 recent portals
      return RecentList(
        5,
        get(R.string.eaf_setting_recent_portals_key, String::class.java) ?: ""
      )
    }
    set(recentPortals) {
      set(R.string.eaf_setting_recent_portals_key, recentPortals.toJSON())
    }
}
