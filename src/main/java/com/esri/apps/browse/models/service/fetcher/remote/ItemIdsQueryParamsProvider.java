/*
 * Builds a search that matches only a given list of item ids, with no type clause.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

import java.util.List;

public class ItemIdsQueryParamsProvider extends BaseQueryParamsProvider {

    private List<String> mItemIds;

    public ItemIdsQueryParamsProvider(List<String> itemIds) {
        // No type flag is set, and create() does not use the base query.
        super(TYPE_UNSPECIFIED);
        mItemIds = itemIds;
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        // A null or empty id list returns null rather than an empty clause, so callers must handle
        // receiving no parameters.
        if (mItemIds == null || mItemIds.isEmpty()) {
            return null;
        }
        PortalQueryParameters portalQueryParameters = createDefaultPortalQueryParameters();
        portalQueryParameters.setQuery(getItemIdsQuery(mItemIds));
        return portalQueryParameters;
    }
}
