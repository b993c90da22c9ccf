/*
 * Pages through portal item searches. A BaseQueryParamsProvider builds PortalQueryParameters for
 * the portal the supplier returns at call time. The fetcher then moves the start index past the
 * items already fetched, runs findItemsAsync, and converts the PortalItem results into BrowseItems
 * on a BackgroundBrowseItemCreatorHelper before completing the returned task. The running item
 * count and the server's reported total are shared between calls; they decide both the next start
 * index and whether the last page was reached. reset() clears that state so the next fetchPage()
 * starts from the first item, while refresh() re-queries everything already shown in one request.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper;
import com.esri.apps.browse.models.service.creator.BrowseItemCreator;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.legacy.function.Supplier;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.google.common.util.concurrent.FutureCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PortalQueryParamsFetcher implements Fetcher {

    private static final String TAG = PortalQueryParamsFetcher.class.getSimpleName();




    /**
     * Set by every query, including ones that end with an empty result; refresh() makes no request
     * until this is true, and reset() clears it.
     */
    private final AtomicBoolean mFetchedFirstPage = new AtomicBoolean(false);

    private BrowseItemCreator<PortalItem> mBrowseItemCreator;
    protected BaseQueryParamsProvider mQueryParamsProvider;
    private Supplier<Portal> mPortalProvider;
    /**
     * Running total of BrowseItems delivered since the last reset or refresh; it drives the next
     * page's start index and the last-page check.
     */
    private int mCountItemsFetched;
    /**
     * Total result count from the most recent successful response; it is null until the first page
     * arrives or after reset(), and while null isFetchedLastPage always reports false.
     */
    private Integer mMaxAvailableItems;




    public PortalQueryParamsFetcher(
            @NonNull Supplier<Portal> portalProvider,
            @NonNull BaseQueryParamsProvider queryParamsProvider,
            @NonNull BrowseItemCreator<PortalItem> browseItemCreator) {
        mPortalProvider = portalProvider;
        mQueryParamsProvider = queryParamsProvider;
        mBrowseItemCreator = browseItemCreator;
    }




    public BaseQueryParamsProvider getQueryParamsProvider() {
        return mQueryParamsProvider;
    }




    @Override
    public ListenableFuture<FetchResult> fetchPage() {
        return doQuery(getPagedPortalQueryParams());
    }

    @Override
    public void reset() {
        mFetchedFirstPage.set(false);
        mCountItemsFetched = 0;
        mMaxAvailableItems = null;
    }

    @Override
    public ListenableFuture<FetchResult> refresh() {
        // Nothing has been shown yet, so there is nothing to refresh: the task is run at once
        // without a portal request.
        if (!mFetchedFirstPage.get()) {
            ListenableFutureTask<FetchResult> result = new ListenableFutureTask<>
                    (new ListenableFutureTask.Callable<FetchResult>());
            result.run();
            return result;
        }

        PortalQueryParameters portalQueryParams = createPortalQueryParameters();
        if (portalQueryParams != null) {

            // Widens the page size to cover every item already loaded so one request replaces them
            // all, e.g. 60 items fetched with a limit of 20 query again with a limit of 60; the
            // start index is left as the provider created it.
            if (mCountItemsFetched > portalQueryParams.getLimit()) {
                portalQueryParams.setLimit(mCountItemsFetched);
            }

            // we fetched an initial page with this number so reset
            // it to zero because we are now fetching a new set of items
            mCountItemsFetched = 0;
        }

        return doQuery(portalQueryParams);
    }




    /**
     * Returns null when the supplier has no portal; the provider itself may also return null, as
     * TagsQueryParamsProvider does for an empty tag.
     */
    @Nullable
    private PortalQueryParameters createPortalQueryParameters() {
        PortalQueryParameters portalQueryParameters = null;
        Portal portal = mPortalProvider.get();
        if (portal != null) {
            portalQueryParameters = mQueryParamsProvider.create(portal);
        }
        return portalQueryParameters;
    }



    protected PortalQueryParameters getPagedPortalQueryParams() {
        PortalQueryParameters portalQueryParams = createPortalQueryParameters();
        if (portalQueryParams != null) {
            int limit = portalQueryParams.getLimit();
            int nextPage = calculateNextPageNumber(limit);
            // Start indexes are one-based: with a limit of 20 and 40 items fetched, the next page
            // number is 2 and the start is 41; with nothing fetched the start is 1.
            int start = (nextPage * limit) + 1;
            portalQueryParams.setStartIndex(start);
        }
        return portalQueryParams;
    }

    private ListenableFuture<FetchResult> doQuery(PortalQueryParameters portalQueryParameters) {

        // Marked before any check, so even an empty or failed query lets a later refresh() run.
        mFetchedFirstPage.set(true);

        final ListenableFutureTask.Callable<FetchResult> callable =
                new ListenableFutureTask.Callable<>();
        final ListenableFutureTask<FetchResult> result = new ListenableFutureTask<>(callable);

        Portal portal = mPortalProvider.get();
        // A missing portal, missing parameters or a blank query (SearchQueryParamsProvider yields
        // one for an empty keyword) completes at once with an empty list flagged as the last page,
        // so callers stop paging.
        if (portal == null ||
                portalQueryParameters == null ||
                StringUtils.isEmpty(portalQueryParameters.getQuery())) {
            callable.set(new FetchResult(Collections.<BrowseItem>emptyList(), true));
            result.run();
            return result;
        }

        // Captured before the async call so the last-page check compares against the page size
        // that was actually requested.
        final int itemsPerPageLimit = portalQueryParameters.getLimit();
        ListenableFuture<PortalQueryResultSet<PortalItem>> future =
                portal.findItemsAsync(portalQueryParameters);
        FutureUtils.addCallback(future, new FutureCallback<PortalQueryResultSet<PortalItem>>() {
                @Override
                public void onSuccess(PortalQueryResultSet<PortalItem> portalQueryResultSet) {
                    // Once the caller cancels, results are dropped and the count and total stay
                    // unchanged.
                    if (result.isCancelled()) {
                        return;
                    }

                    List<PortalItem> portalItems = portalQueryResultSet.getResults();
                    BackgroundBrowseItemCreatorHelper<PortalItem> helper =
                            createBackgroundBrowseItemCreatorHelper();
                    ListenableFuture<List<BrowseItem>> future =
                            helper.create(mBrowseItemCreator, portalItems);
                    FutureUtils.addCallback(future, new FutureCallback<List<BrowseItem>>() {
                        @Override
                        public void onSuccess(List<BrowseItem> browseItems) {
                            if (result.isCancelled()) {
                                return;
                            }
                            // The count and total are updated before isFetchedLastPage reads them,
                            // so the check already includes this page.
                            mCountItemsFetched += browseItems.size();
                            mMaxAvailableItems = portalQueryResultSet.getTotalResults();
                            callable.set(new FetchResult(
                                    browseItems, isFetchedLastPage(browseItems, itemsPerPageLimit)));
                            result.run();
                        }

                        @Override
                        public void onFailure(@NonNull Throwable throwable) {
                            if (result.isCancelled()) {
                                return;
                            }
                            result.setException(throwable);
                        }
                    });
                }

                @Override
                public void onFailure(@NonNull Throwable throwable) {
                    if (result.isCancelled()) {
                        return;
                    }
                    result.setException(throwable);
                }
            });

        return result;
    }

    private BackgroundBrowseItemCreatorHelper<PortalItem> createBackgroundBrowseItemCreatorHelper() {
        return new BackgroundBrowseItemCreatorHelper<>();
    }

    /**
     * Rounds up so a partly filled page still advances the page number, e.g. 25 items at 20 per
     * page gives 2; a zero or negative limit gives page 0.
     */
    private int calculateNextPageNumber(int itemsPerPageLimit) {
        return itemsPerPageLimit > 0 ?
                (int) Math.ceil((double) mCountItemsFetched / itemsPerPageLimit) : 0;
    }

    /**
     * Last page when the running count reaches the server's total or the page came back short:
     * with a total of 45 and a limit of 20, the third page holds 5 items and the count equals 45.
     */
    private boolean isFetchedLastPage(List<BrowseItem> browseItems, int itemsPerPageLimit) {
        Integer maxItems = mMaxAvailableItems;
        return maxItems != null &&
                (mCountItemsFetched == maxItems || browseItems.size() < itemsPerPageLimit);
    }

}
