/*
 * Builds the portal search for mobile map packages, returning at most 100 results. The query text
 * is chosen by whether the connection is an on-premises Portal or ArcGIS Online. It is then joined
 * with AND to the supported-maps clause from the base class.
 */
package com.esri.navigator.browse

import com.esri.apps.browse.models.service.fetcher.remote.BaseQueryParamsProvider
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalQueryParameters

class NavigatorMapPackageQueryParamProvider : BaseQueryParamsProvider(0) {

    private val agolQuery = "type:\"Mobile Map Package\" AND typekeywords:(\"Transportation Network\")"
    private val portalQuery = "type:\"Mobile Map Package\" AND typekeywords:\"Mobile Map Package\""

    override fun create(portal: Portal): PortalQueryParameters = createDefaultPortalQueryParameters().apply {
        limit = 100

        var pq = StringBuilder()

        val q = when {
            portal.portalInfo.isPortal -> portalQuery
            else -> {
                // ArcGIS Online: restrict to the organization when it has an id
                val orgId = portal.portalInfo.organizationId
                val nq = when {
                    // For example, orgId "abc" gives the agolQuery plus " AND (orgid:abc OR
                    // owner:esri_nav)". A null or empty id instead excludes items owned by
                    // esri_smp.
                    orgId?.isNotEmpty() == true -> "AND (orgid:$orgId OR owner:esri_nav)"
                    else -> "NOT owner:\"esri_smp\""
                }
                "$agolQuery $nq"
            }
        }

        // The supported-maps clause is appended in both branches, so it always narrows whichever
        // query was picked.
        pq.append(q).append(" AND ").append(getSupportedMapsFilteredQuery(portal))

        query = pq.toString()
    }
}
