/*
 * Holds the current sort type and order, and pushes each change to two groups. In-memory sort
 * comparators get the enum values. Portal query parameter providers get a field name and a
 * PortalQueryParameters sort order. sortBy is the only method that pushes changes, so comparators
 * and providers added afterwards are not told the current sort until the next sortBy. The default
 * is title, ascending.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.androidcore.resources.ResourceProvider;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.service.fetcher.remote.BaseQueryParamsProvider;
import com.esri.arcgisruntime.portal.PortalQueryParameters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages sort for browse items.
 */
public class BrowseItemSortManager {

    public enum Order {
        ASCENDING,
        DESCENDING
    }

    public enum Type {
        RELEVANCE,
        TITLE,
        DATE,
        DISTANCE;

        /**
         * Looks names up through the static provider, so a manager must have been constructed
         * before any display name is asked for.
         */
        public String getDisplayName() {
            switch (this) {
                case RELEVANCE:
                    return mResourceProvider.getString(R.string.eaf_relevance);

                case TITLE:
                    return mResourceProvider.getString(R.string.eaf_title);

                case DATE:
                    return mResourceProvider.getString(R.string.eaf_date);

                case DISTANCE:
                    return mResourceProvider.getString(R.string.distance);
            }

            return this.toString();
        }
    }

    /**
     * Static, and replaced by each constructor call, so the most recently created manager's
     * provider serves display names for every Type.
     */
    private static ResourceProvider mResourceProvider;
    private Type mCurrentType = Type.TITLE;
    private Order mCurrentOrder = Order.ASCENDING;
    /**
     * Copy-on-write lists let providers and comparators be added or removed while sortBy iterates
     * over them.
     */
    private final List<BaseQueryParamsProvider> mPortalQueryParamsProviderList = new CopyOnWriteArrayList<>();
    private final List<SortComparator> mSortComparatorsList = new CopyOnWriteArrayList<>();

    public BrowseItemSortManager(@NonNull ResourceProvider resourceProvider) {
        mResourceProvider = resourceProvider;
    }

    public void sortBy(@NonNull Type type, @NonNull Order order) {
        mCurrentType = type;
        mCurrentOrder = order;
        // Comparators are updated before query providers; both get the same type and order.
        updateSortComparators();
        updateQueryParams();
    }

    public Type getCurrentSortType() {
        return mCurrentType;
    }

    public Order getCurrentSortOrder() {
        return mCurrentOrder;
    }

    public void addPortalQueryParamsProvider(@NonNull BaseQueryParamsProvider baseQueryParamsProvider) {
        mPortalQueryParamsProviderList.add(baseQueryParamsProvider);
    }

    public void removePortalQueryParamsProvider(@NonNull BaseQueryParamsProvider baseQueryParamsProvider) {
        mPortalQueryParamsProviderList.remove(baseQueryParamsProvider);
    }

    public void addSortComparators(@NonNull SortComparator sortComparator) {
        mSortComparatorsList.add(sortComparator);
    }

    private void updateSortComparators() {
        for(SortComparator sortComparator : mSortComparatorsList) {
            sortComparator.setSortOrder(mCurrentOrder);
            // Both setters are called on every comparator, even when only one of the two values
            // changed.
            sortComparator.setSortField(mCurrentType);
        }
    }

    private void updateQueryParams() {
        String sortField = getQueryParamsSortField();
        PortalQueryParameters.SortOrder sortOrder = getQueryParamsSortOrder();
        for (BaseQueryParamsProvider baseQueryParamsProvider : mPortalQueryParamsProviderList) {
            baseQueryParamsProvider.setSortField(sortField);
            baseQueryParamsProvider.setSortOrder(sortOrder);
        }
    }

    /**
     * Title and date map to the portal fields "title" and "modified". Relevance and distance give
     * null, so providers get no sort field for them.
     */
    private String getQueryParamsSortField() {
        switch (mCurrentType) {
            case RELEVANCE:
                return null;

            case TITLE:
                return "title";

            case DATE:
                return "modified";

            case DISTANCE:
                return null;
            default:
                throw new RuntimeException("Unhandled sort type");
        }
    }

    /**
     * Maps the manager's order one-to-one onto the portal order; any value outside the two
     * constants throws.
     */
    private PortalQueryParameters.SortOrder getQueryParamsSortOrder() {
        switch (mCurrentOrder) {
            case ASCENDING:
                return PortalQueryParameters.SortOrder.ASCENDING;

            case DESCENDING:
                return PortalQueryParameters.SortOrder.DESCENDING;
        }
        throw new RuntimeException("Unhandled sort order");
    }
}
