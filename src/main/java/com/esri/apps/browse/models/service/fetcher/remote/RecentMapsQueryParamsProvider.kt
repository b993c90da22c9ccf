/*
 * Builds portal query parameters limited to the active account's online recent maps. create starts
 * from default parameters and passes them to updatePortalQueryParameters, which joins the portal's
 * base query with a query on the recent maps' item ids using AND.
 */
package com.esri.apps.browse.models.service.fetcher.remote

import com.esri.apps.authentication.account.AccountManager
import com.esri.apps.authentication.account.OnlineRecentMap
import com.esri.apps.authentication.account.recentMaps
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalQueryParameters

/**
 * Creates portal query parameters for the active account's recent maps.
 */
class RecentMapsQueryParamsProvider(
        type: Int
) : BaseQueryParamsProvider(type) {

    override fun create(portal: Portal): PortalQueryParameters {
        val query = createDefaultPortalQueryParameters()
        updatePortalQueryParameters(portal, query)
        return query
    }

    override fun updatePortalQueryParameters(portal: Portal, queryParams: PortalQueryParameters) {

        val query = createQuery()
        // With no online recent maps, the query string becomes null instead of the base query
        // alone.
        val oAuthQuery =
                if (query.isNullOrEmpty()) null
                else {
                    "${getBaseQuery(portal)} AND $query"
                }

        queryParams.setQuery(null, null, oAuthQuery)
    }

    private fun createQuery(): String? {
        val activeAccount = AccountManager.getInstance().activeAccount
        val recentMaps = activeAccount.recentMaps
        // Only OnlineRecentMap entries supply an itemId here; other kinds of recent map are
        // dropped.
        val recentMapItemIds = recentMaps
                .filterIsInstance<OnlineRecentMap>()
                .map { it.itemId }

        return if (recentMapItemIds.any()) {
            getItemIdsQuery(recentMapItemIds)
        } else {
            null
        }
    }
}
