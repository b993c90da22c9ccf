/*
 * Builds portal parameters whose query joins the base clause and the owner clause derived from the
 * portal with AND. Unlike the search and tag providers, create() never returns null and the query
 * text is never empty.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

public class UserQueryParamsProvider extends BaseQueryParamsProvider {

    public UserQueryParamsProvider(int itemsPerPageLimit) {
        super(itemsPerPageLimit);
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        PortalQueryParameters result = createDefaultPortalQueryParameters();
        String baseQuery = getBaseQuery(portal);
        String ownerQuery = getOwnerQuery(portal);
        result.setQuery(String.format("%s AND %s", baseQuery, ownerQuery));
        return result;
    }

}
