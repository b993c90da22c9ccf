/*
 * Searches for items of the configured types that are shared to a given list of groups.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

import java.util.List;

public class GroupsQueryParamsProvider extends BaseQueryParamsProvider {

    /**
     * Replaced by FeaturedItemsGroupFetcher through setGroupIds() before each delegated fetch.
     */
    private List<String> mGroupIds;

    public GroupsQueryParamsProvider(int type, @NonNull List<String> groupIds) {
        super(type);
        mGroupIds = groupIds;
    }

    public List<String> getGroupIds() {
        return mGroupIds;
    }

    public void setGroupIds(@NonNull List<String> groupIds) {
        mGroupIds = groupIds;
    }

    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        PortalQueryParameters portalQueryParameters = createDefaultPortalQueryParameters();
        String groupQuery = getGroupQuery(mGroupIds);
        // The group clause is ANDed after the base type and filter query, for example (...) AND
        // (group: g1 OR group: g2).
        portalQueryParameters.setQuery(String.format("%s AND %s", getBaseQuery(portal), groupQuery));
        return portalQueryParameters;
    }
}
