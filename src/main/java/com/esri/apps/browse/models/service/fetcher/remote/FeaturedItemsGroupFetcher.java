/*
 * Fetches items from the portal groups found by a configured group search, in two asynchronous
 * steps. fetchFeaturedGroup() runs that search and caches the matching group ids. The ids are then
 * written into the shared GroupsQueryParamsProvider, and the page request is delegated to an inner
 * PortalQueryParamsFetcher built on that same provider. fetchPage() and refresh() each return a
 * ListenableFutureTask that is completed from the inner fetcher's outcome or from a group search
 * failure. reset() drops the cached ids so the next call searches for groups again.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.creator.BrowseItemCreator;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.legacy.function.Supplier;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;

import java.util.Collections;
import java.util.List;

public class FeaturedItemsGroupFetcher implements Fetcher {

    private Supplier<Portal> mPortalProvider;
    private GroupsQueryParamsProvider mQueryParamsProvider;
    private BrowseItemCreator<PortalItem> mBrowseItemCreator;
    /**
     * Used as the whole query text of the group search.
     */
    private String mFeaturedItemsGroupQueryString;
    /**
     * Cached group ids; null until the first search that finds groups, and null again after
     * reset().
     */
    private List<String> mPortalGroupIds;
    /**
     * Shares mQueryParamsProvider, so the group ids set on that provider decide what it searches.
     */
    private Fetcher mInnerFetcher;

    public FeaturedItemsGroupFetcher(@NonNull Supplier<Portal> portalProvider,
                                     @NonNull GroupsQueryParamsProvider groupsQueryParamsProvider,
                                     @NonNull String featuredGroupsTag,
                                     @NonNull BrowseItemCreator<PortalItem> browseItemCreator) {
        mPortalProvider = portalProvider;
        mQueryParamsProvider = groupsQueryParamsProvider;
        this.mFeaturedItemsGroupQueryString = featuredGroupsTag;
        mBrowseItemCreator = browseItemCreator;
        // Built once here; reset() resets it rather than replacing it.
        mInnerFetcher = createInnerFetcher();
    }

    @Override
    public ListenableFuture<FetchResult> fetchPage() {
        //create fetch result which will be filled with result from 'mInnerFetcher' and return as our final result future
        final ListenableFutureTask.Callable<FetchResult> fetchResultCallable = new ListenableFutureTask.Callable<>();
        // The outer task completes only when run() is called after a value has been put in the
        // callable, or when setException() is called.
        final ListenableFutureTask<FetchResult> fetchResultFuture = new ListenableFutureTask<>(fetchResultCallable);
        fetchFeaturedGroup(new FutureCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                // A cancelled task is left alone, so results that arrive after cancellation are
                // dropped.
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                fetchFeaturedItems(result, fetchResultCallable, fetchResultFuture);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                fetchResultFuture.setException(t);
            }
        });
        return fetchResultFuture;
    }

    /**
     * Same flow as fetchPage(), but the inner fetcher is asked to refresh instead of fetching the
     * next page.
     */
    @Override
    public ListenableFuture<FetchResult> refresh() {
        //create fetch result which will be filled with result from 'mInnerFetcher' and return as our final result future
        final ListenableFutureTask.Callable<FetchResult> fetchResultCallable = new ListenableFutureTask.Callable<>();
        final ListenableFutureTask<FetchResult> fetchResultFuture = new ListenableFutureTask<>(fetchResultCallable);
        fetchFeaturedGroup(new FutureCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                refreshFeaturedItems(result, fetchResultCallable, fetchResultFuture);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                fetchResultFuture.setException(t);
            }
        });
        return fetchResultFuture;
    }

    @Override
    public void reset() {
        // Clearing the cache before resetting the inner fetcher makes the next fetch search for
        // groups again.
        mPortalGroupIds = null;
        mInnerFetcher.reset();
    }

    private void fetchFeaturedGroup(@NonNull final FutureCallback<List<String>> groupFetchCallback) {
        // Cached ids are delivered synchronously on the calling thread, without a new search.
        if (mPortalGroupIds != null) {
            groupFetchCallback.onSuccess(mPortalGroupIds);
            return;
        }

        Portal portal = mPortalProvider.get();
        // A missing portal or empty search text is reported as success with null, which the item
        // step turns into an empty result.
        if (portal == null) {
            groupFetchCallback.onSuccess(null);
            return;
        }
        if (StringUtils.isEmpty(mFeaturedItemsGroupQueryString)) {
            groupFetchCallback.onSuccess(null);
            return;
        }
        PortalQueryParameters groupQueryParameters = new PortalQueryParameters();
        groupQueryParameters.setQuery(mFeaturedItemsGroupQueryString);

        //fetch featured groups
        ListenableFuture<PortalQueryResultSet<PortalGroup>> fetchFuture = portal.findGroupsAsync(groupQueryParameters);
        //gets called once the above group fetch is done, may be successful or failure
        FutureCallback<PortalQueryResultSet<PortalGroup>> fetchFilterCallback = new FutureCallback<PortalQueryResultSet<PortalGroup>>() {
            @Override
            public void onSuccess(PortalQueryResultSet<PortalGroup> result) {
                List<PortalGroup> results = result.getResults();
                // Finding no matching group also yields null and leaves the cache unset, so the
                // search is repeated on the next call.
                if (results == null || results.isEmpty()) {
                    groupFetchCallback.onSuccess(null);
                    return;
                }
                // Lists.transform returns a lazy view over the result list, mapping each group to
                // its id on access.
                mPortalGroupIds = Lists.transform(results, new Function<PortalGroup, String>() {
                    @Override
                    public String apply(PortalGroup input) {
                        return input.getGroupId();
                    }
                });
                groupFetchCallback.onSuccess(mPortalGroupIds);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // Search failures are passed on unchanged and nothing is cached.
                groupFetchCallback.onFailure(t);
            }
        };
        FutureUtils.addCallback(fetchFuture, fetchFilterCallback);
    }

    private void fetchFeaturedItems(List<String> callbackResult, @NonNull final ListenableFutureTask.Callable<FetchResult> fetchResultCallable, @NonNull final ListenableFutureTask<FetchResult> fetchResultFuture) {
        // With no group ids, the task completes immediately with an empty list and true, without
        // asking the inner fetcher; this can happen before fetchPage() returns.
        if (callbackResult == null || callbackResult.isEmpty()) {
            fetchResultCallable.set(new FetchResult(Collections.emptyList(), true));
            fetchResultFuture.run();
            return;
        }
        // Must come before fetchPage() on the inner fetcher, which builds its query from the
        // provider's group ids.
        updatePortalQueryParameters(callbackResult);
        //fetch our required result
        ListenableFuture<FetchResult> fetchFuture = mInnerFetcher.fetchPage();
        //a callback which gets invoked once result is ready, may be success or failure
        FutureCallback<FetchResult> fetchCallback = new FutureCallback<FetchResult>() {
            @Override
            public void onSuccess(FetchResult result) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                // Storing the inner result before run() makes the outer task complete with exactly
                // that result.
                fetchResultCallable.set(result);
                fetchResultFuture.run();
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                // Inner fetch failures fail the outer task with the same throwable.
                fetchResultFuture.setException(t);
            }
        };
        FutureUtils.addCallback(fetchFuture, fetchCallback);
    }

    private void refreshFeaturedItems(List<String> callbackResult, @NonNull final ListenableFutureTask.Callable<FetchResult> fetchResultCallable, @NonNull final ListenableFutureTask<FetchResult> fetchResultFuture) {
        if (callbackResult == null || callbackResult.isEmpty()) {
            fetchResultCallable.set(new FetchResult(Collections.emptyList(), true));
            fetchResultFuture.run();
            return;
        }
        // Same ordering rule as in fetchFeaturedItems(): set the ids first, then start the inner
        // refresh.
        updatePortalQueryParameters(callbackResult);
        //fetch our required result
        ListenableFuture<FetchResult> fetchFuture = mInnerFetcher.refresh();
        //a callback which gets invoked once result is ready, may be success or failure
        FutureCallback<FetchResult> fetchCallback = new FutureCallback<FetchResult>() {
            @Override
            public void onSuccess(FetchResult result) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                fetchResultCallable.set(result);
                fetchResultFuture.run();
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (fetchResultFuture.isCancelled()) {
                    return;
                }
                fetchResultFuture.setException(t);
            }
        };
        FutureUtils.addCallback(fetchFuture, fetchCallback);
    }

    /**
     * The inner fetcher gets the same portal supplier, provider and item creator.
     */
    private Fetcher createInnerFetcher() {
        return new PortalQueryParamsFetcher(mPortalProvider, mQueryParamsProvider, mBrowseItemCreator);
    }

    private void updatePortalQueryParameters(@NonNull List<String> portalGroupIds) {
        // Changes the provider shared with the inner fetcher rather than building new parameters.
        mQueryParamsProvider.setGroupIds(portalGroupIds);
    }
}
