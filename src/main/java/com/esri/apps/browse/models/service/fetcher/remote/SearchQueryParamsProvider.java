/*
 * Builds keyword search parameters for the paged portal fetcher. create() starts from the base
 * class defaults, sets the query text, and allows public results only when organization scope is
 * off. The keyword from setKeyword is read at each create() call, so changing it affects the next
 * page or refresh without needing a new provider.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

public class SearchQueryParamsProvider extends BaseQueryParamsProvider
        implements SearchableQueryParamsProvider {

    private String mKeyword;
    private boolean mSearchOrg;




    public SearchQueryParamsProvider(int itemsPerPageLimit, boolean searchOrg) {
        super(itemsPerPageLimit);
        mSearchOrg = searchOrg;
    }




    @Override
    public PortalQueryParameters create(@NonNull Portal portal) {
        PortalQueryParameters result = createDefaultPortalQueryParameters();
        result.setQuery(createQuery(portal));
        result.setCanSearchPublic(!mSearchOrg);
        return result;
    }

    @Override
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }




    private String createQuery(@NonNull Portal portal) {
        if (StringUtils.isEmpty(mKeyword)) {
            // A null query makes PortalQueryParamsFetcher return an empty last page instead of
            // querying.
            return null;
        }
        // Organization scope appends the organization clause; otherwise the query excludes one
        // fixed owner.
        String finalScopeQuery = mSearchOrg ? " AND " + getOrgQuery(portal) :
                " NOT owner:\"esri_smp\"";
        String baseQuery = getBaseQuery(portal);
        String searchTermWithWildcard = Companion.getSearchTermWithWildcard(mKeyword);
        return String.format("%s %s AND %s", searchTermWithWildcard, finalScopeQuery, baseQuery);
    }

}
