/*
 * Builds the portal search for every map the signed-in user can reach: items that match the
 * configured types and type keyword and that the user either owns or can see through one of their
 * groups.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

public class AllMapsQueryParamsProvider extends BaseQueryParamsProvider {
    public AllMapsQueryParamsProvider(int type) {
        super(type);
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        // Limit and sort settings come from the base class defaults.
        PortalQueryParameters portalQueryParameters = createDefaultPortalQueryParameters();
        // *Maps AND <type keyword filter> AND (owner:<user> OR group:<group>)
        portalQueryParameters.setQuery(String.format("%s AND %s AND (%s OR %s)",
                getBaseQuery(portal),
                getTypeKeywordQuery(),
                getOwnerQuery(portal),
                getGroupQuery(portal)));
        return portalQueryParameters;
    }
}
