/*
 * Builds portal parameters that restrict results to one tag by joining the base query and the tag
 * clause with AND. With an empty tag, create() returns null, so the fetcher answers with an empty
 * last page.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

public class TagsQueryParamsProvider extends BaseQueryParamsProvider {

    private String mTag;




    public TagsQueryParamsProvider(int itemsPerPageLimit, String tag) {
        super(itemsPerPageLimit);
        mTag = tag;
    }




    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {

        if (StringUtils.isEmpty(mTag)) {
            return null;
        }

        PortalQueryParameters result = createDefaultPortalQueryParameters();
        result.setQuery(null, null, String.format("%s AND %s", getBaseQuery(portal), getTagQuery(mTag)));
        return result;
    }

}
