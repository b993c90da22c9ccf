package com.esri.arcgisruntime.portal;

import java.util.List;

/**
 * Used to contain results while finding portal items and groups.
 */
public final class PortalQueryResultSet<T> {

    /**
     * Parameters that produced this page, kept so callers can inspect or repeat the search.
     */
    private PortalQueryParameters mQueryParameters;
    /**
     * Null when the result set holds the last page; otherwise used to fetch the next page.
     */
    private PortalQueryParameters mNextQueryParameters;
    /**
     * Total number of matches across all pages, not the size of this page's list.
     */
    private int mTotalResults;
    private List<T> mResults;

    PortalQueryResultSet(PortalQueryParameters queryParameters, PortalQueryParameters nextQueryParameters,
                         int totalResults, List<T> results) {
        mQueryParameters = queryParameters;
        mNextQueryParameters = nextQueryParameters;
        mTotalResults = totalResults;
        // The list is stored as given, so changes made to it by the caller show through
        // getResults.
        mResults = results;
    }

    /**
     * Gets the query parameters used to execute the search.
     *
     * @return the query parameters of this search
     */
    public PortalQueryParameters getQueryParameters() {
        return mQueryParameters;
    }

    /**
     * Gets the query parameters to execute the next search. If there are no further results this method
     * will return null.
     *
     * @return the next query parameters, or null if this result set contains the last portal items
     */
    public PortalQueryParameters getNextQueryParameters() {
        return mNextQueryParameters;
    }

    /**
     * Gets the number of possible results.
     *
     * @return a number of results.
     */
    public int getTotalResults() {
        return mTotalResults;
    }

    /**
     * A list of portal items or groups as the results of a query.
     */
    public List<T> getResults() {
        return mResults;
    }
}
