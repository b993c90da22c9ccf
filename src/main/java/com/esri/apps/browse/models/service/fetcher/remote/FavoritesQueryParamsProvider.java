/*
 * Searches the signed-in user's favorites group for items matching the base type query.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

public class FavoritesQueryParamsProvider extends BaseQueryParamsProvider {

    public FavoritesQueryParamsProvider(int type) {
        super(type);
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        PortalQueryParameters portalQueryParameters = createDefaultPortalQueryParameters();

        String favoritesGroupId = portal.getUser().getFavoritesGroupId();
        // Returns null instead of parameters when the user has no favorites group, so callers must
        // handle a null result.
        if (StringUtils.isEmpty(favoritesGroupId)) {
            return null;
        }
        // The group id goes in its own argument, not in the query text.
        portalQueryParameters.setQuery(null, favoritesGroupId, getBaseQuery(portal));
        return portalQueryParameters;
    }
}
