/*
 * Base for builders that turn the signed-in portal user and a few settings into a
 * PortalQueryParameters search. Subclasses implement create(), usually starting from
 * createDefaultPortalQueryParameters() so that limit and sort carry over. They then set a query
 * string assembled from the protected clause helpers here. The type bit mask, type keyword, limit,
 * sort settings and maps filter flag are mutable state read at create() time, so they must be set
 * before create() is called. Most clause helpers return parenthesised fragments meant to be joined
 * with AND or OR.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.esri.apps.browse.models.service.datasource.filter.WebMapVersion2ReleaseInfo;
import com.esri.apps.commonruntime.portal.PortalExtensionsKt;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueryParamsProvider {

    /**
     * Type flags are distinct bits, so they combine with OR; for example 3 selects web maps and
     * mobile map packages, and 0 adds no type restriction.
     */
    public static final int TYPE_UNSPECIFIED = 0;
    public static final int TYPE_WEBMAP = 1;
    public static final int TYPE_MOBILE_MAP_PACKAGE = 2;
    public static final int TYPE_WORKFORCE_PROJECT = 4;

    private static final int DEFAULT_LIMIT = 20;

    /**
     * Bit mask of the TYPE_ flags above.
     */
    protected int mType;
    protected int mLimit;
    protected String mSortField;
    protected PortalQueryParameters.SortOrder mSortOrder;

    protected String mTypeKeyword;

    /**
     * When true, getBaseQuery() adds the modified-date and owner restriction from
     * getSupportedMapsFilteredQuery().
     */
    protected boolean mSupportedMapsFilterEnabled = false;


    public BaseQueryParamsProvider(int type) {
        mType = type;
        mLimit = DEFAULT_LIMIT;
        mSortOrder = PortalQueryParameters.SortOrder.ASCENDING;
    }

    public BaseQueryParamsProvider setTypeKeyword(String typeKeyword) {
        mTypeKeyword = typeKeyword;
        return this;
    }

    public BaseQueryParamsProvider setLimit(@IntRange(from = 1) int limit) {
        mLimit = limit;
        return this;
    }

    /*
    Gets the field by which the items should be sorted when returned. This property can be null.
     */
    public String getSortField() {
        return mSortField;
    }

    public void setSortField(String sortField) {
        mSortField = sortField;
    }

    /*
    Gets the order of the sort.
     */
    public PortalQueryParameters.SortOrder getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(PortalQueryParameters.SortOrder sortOrder) {
        mSortOrder = sortOrder;
    }

    /**
     * Copies limit, sort field and sort order as they are now; setter calls made afterwards do not
     * affect parameters already created.
     */
    protected PortalQueryParameters createDefaultPortalQueryParameters() {
        PortalQueryParameters parameters = new PortalQueryParameters();
        parameters.setLimit(mLimit);
        parameters.setSortField(mSortField);
        parameters.setSortOrder(mSortOrder);
        return parameters;
    }

    /**
     * Hook with no default behaviour; CurrentMapQueryParamsProvider overrides it to set the query.
     */
    protected void updatePortalQueryParameters(@NonNull Portal portal, PortalQueryParameters parameters) {
    }

    public abstract PortalQueryParameters create(@NonNull Portal portal);

    /**
     * Type clause, optionally ANDed with the supported-maps filter; the separator is added only
     * when the type clause is non-empty, which matters if getTypeQuery() is overridden.
     */
    protected String getBaseQuery(@NonNull Portal portal) {
        String baseQuery = getTypeQuery(portal);

        if (mSupportedMapsFilterEnabled) {
            if (StringUtils.isNotEmpty(baseQuery)) {
                baseQuery += " AND ";
            }
            baseQuery += getSupportedMapsFilteredQuery(portal);
        }
        return baseQuery;
    }


    protected String getTypeQuery(@NonNull final Portal portal) {
        List<String> typeQueries = new ArrayList<>();
        // Each set flag adds one parenthesised clause, and the clauses are joined with OR inside
        // outer parentheses. With no flag set the clause becomes (1=1), so the result can still be
        // ANDed with other clauses.
        if ((mType & TYPE_WEBMAP) == TYPE_WEBMAP) {
            //added check to ensure we are not fetching Web Mapping Applications using search
            typeQueries.add("(type:\"Web Map\" AND -type:\"Web Mapping Application\")");
        }
        if ((mType & TYPE_MOBILE_MAP_PACKAGE) == TYPE_MOBILE_MAP_PACKAGE) {
            // Guest or public portals also require the Published Map type keyword.
            String query = String.format("(%s)", PortalExtensionsKt.isGuestOrPublic(portal)
                    ? "type:\"Mobile Map Package\" AND typekeywords:\"Mobile Map Package\"" + " AND typekeywords:\"Published Map\""
                    : "type:\"Mobile Map Package\" AND typekeywords:\"Mobile Map Package\"");
            typeQueries.add(query);
        }
        if ((mType & TYPE_WORKFORCE_PROJECT) == TYPE_WORKFORCE_PROJECT) {
            typeQueries.add("(type:\"Workforce Project\")");
        }
        if (typeQueries.isEmpty()) {
            typeQueries.add("1=1");
        }
        return "(" + StringUtils.joinListToString(typeQueries, " OR ") + ")";
    }

    /**
     * Reads the username from portal.getUser(), so a signed-in user is expected.
     */
    protected String getOwnerQuery(@NonNull Portal portal) {
        return "owner:" + portal.getUser().getUsername();
    }

    /**
     * Collects the id of every group of the signed-in user into a list and turns it into a group
     * OR clause.
     */
    protected String getGroupQuery(@NonNull Portal portal) {
        List<String> portalGroupIds = Lists.newArrayList(
                FluentIterable.from(portal.getUser().getGroups())
                        .transform(new Function<PortalGroup, String>() {
                            @Override
                            public String apply(PortalGroup input) {
                                return input.getGroupId();
                            }
                        })
        );
        return getGroupQuery(portalGroupIds);
    }

    protected String getGroupQuery(List<String> groupIds) {
        return getOrSeparatedQuery("group", groupIds);
    }

    protected String getItemIdsQuery(List<String> itemIds) {
        return getOrSeparatedQuery("id", itemIds);
    }

    protected String getTagQuery(String tag) {
        return String.format("tags:\"%s\"", tag);
    }

    protected String getTypeKeywordQuery() {
        // A null keyword yields 1=1, which keeps an AND chain valid while filtering nothing.
        return (mTypeKeyword == null) ? "1=1" : String.format("( typekeywords:\"%s\" ) ", mTypeKeyword);
    }

    protected String getOrgQuery(@NonNull Portal portal) {
        return String.format("accountid:%s", portal.getUser().getOrganizationId());
    }

    /**
     * For example, ("id", [a, b]) gives (id: a OR id: b); values are inserted unquoted.
     */
    protected String getOrSeparatedQuery(String keyName, Iterable<String> values) {
        List<String> queries = new ArrayList<>();
        for (String value : values) {
            queries.add(String.format("%s: %s", keyName, value));
        }
        return "(" + StringUtils.joinListToString(queries, " OR ") + ")";
    }

    public boolean isSupportedMapsFilterEnabled() {
        return mSupportedMapsFilterEnabled;
    }

    public void setSupportedMapsFilterEnabled(boolean enabled) {
        mSupportedMapsFilterEnabled = enabled;
    }

    /**
     * Restricts results to items modified between the web map version 2 release date and now; when
     * the portal has a user, that user's own items are also allowed regardless of date.
     */
    protected String getSupportedMapsFilteredQuery(Portal portal) {
        String query = getModifiedDateRangeQuery();
        if (portal != null && portal.getUser() != null) {
            // shows other maps based on Owner
            query = String.format("(%s OR %s)", query, getOwnerQuery(portal));
        }
        return query;
    }

    protected String getModifiedDateRangeQuery() {
        return getRangeQuery("modified", WebMapVersion2ReleaseInfo.INSTANCE.getDate().getTimeInMillis(), System.currentTimeMillis());
    }

    private String getRangeQuery(String dateCategory, long modifiedAfter, long modifiedBefore) {
        return String.format("(%s: [000000%s TO 000000%s])", dateCategory, modifiedAfter, modifiedBefore);
    }
}
