/*
 * Restricts the portal search to the single map the app reports as current, on top of the
 * configured type and maps filters. create() delegates to the overridden
 * updatePortalQueryParameters(), which ANDs the base query with an id clause.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.apps.browse.CurrentMapIdSupplier;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

import java.util.ArrayList;
import java.util.List;

public class CurrentMapQueryParamsProvider extends BaseQueryParamsProvider {

    private CurrentMapIdSupplier mCurrentMapIdSupplier;

    public CurrentMapQueryParamsProvider(int type, @NonNull CurrentMapIdSupplier currentMapIdSupplier) {
        super(type);
        mCurrentMapIdSupplier = currentMapIdSupplier;
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        PortalQueryParameters portalQueryParameters = createDefaultPortalQueryParameters();
        updatePortalQueryParameters(portal, portalQueryParameters);
        return portalQueryParameters;
    }

    @Override
    protected void updatePortalQueryParameters(@NonNull Portal portal, PortalQueryParameters portalQueryParameters) {
        // Passes the text as the search-string argument, with no item type or group id.
        portalQueryParameters.setQuery(null, null, getBaseQuery(portal) + " AND " + createQuery());
    }

    private String createQuery() {
        List<String> itemIds = new ArrayList<>();
        String currentMapId = mCurrentMapIdSupplier.getCurrentMapId();
        // An empty or missing current id leaves the list empty, so the id clause names no item.
        if (!StringUtils.isEmpty(currentMapId)) {
            itemIds.add(currentMapId);
        }
        return getItemIdsQuery(itemIds);
    }
}
