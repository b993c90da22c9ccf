/*
 * Pages through a list of browse data sources one page at a time, in list order. Each request
 * fetches from the first source that can still fetch and has not stalled, and passes only the
 * newly added items to a consumer. A source whose raw size does not grow after a fetch is
 * excluded, and the next one is tried within the same request, so each call ends with a result or
 * null. Every source visited is recorded until reset is called.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.legacy.function.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiDataSourceFetchHelper {

    /**
     * Copy-on-write, so sources can be added or removed while a fetch loop iterates, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<BrowseDataSource> mBrowseDataSources;
    /**
     * Holds each source the loop visited, including skipped ones; cleared only by reset.
     */
    private final Set<BrowseDataSource> mBrowseDataSourcesFetched;

    public MultiDataSourceFetchHelper() {
        mBrowseDataSources = new CopyOnWriteArrayList<>();
        mBrowseDataSourcesFetched = new HashSet<>();
    }

    public MultiDataSourceFetchHelper(@NonNull List<BrowseDataSource> browseDataSources) {
        mBrowseDataSources = new CopyOnWriteArrayList<>();
        mBrowseDataSources.addAll(browseDataSources);
        mBrowseDataSourcesFetched = new HashSet<>();
    }

    public void addBrowseDataSource(@NonNull BrowseDataSource browseDataSource) {
        // addIfAbsent keeps a source from being listed twice.
        mBrowseDataSources.addIfAbsent(browseDataSource);
    }

    public void removeBrowseDataSource(BrowseDataSource browseDataSource) {
        mBrowseDataSources.remove(browseDataSource);
    }

    /**
     * Attempt to fetch more pages of items.  Calls a consumer with a fetch result.  The result will
     * be null and the process completes if none of the data sources have more results.
     */
    public void fetchNextPage(@NonNull final Consumer<FetchResult> resultConsumer) {
        if (mBrowseDataSources.isEmpty())
            resultConsumer.accept(null);
        else
            fetchNextPage(resultConsumer, new ArrayList<BrowseDataSource>(mBrowseDataSources.size()));
    }

    public void reset() { mBrowseDataSourcesFetched.clear(); }

    /**
     * Get the list of all data sources that have been queried, whether any results were found or not
     */
    public Collection<BrowseDataSource> getBrowseDataSourcesFetched() {
        return Collections.unmodifiableCollection(mBrowseDataSourcesFetched);
    }

    private void fetchNextPage(@NonNull final Consumer<FetchResult> resultConsumer,
                               @NonNull final List<BrowseDataSource> dataSourcesToExclude) {
        // Once every source has stalled, for example A and B both returned no new items, the
        // request ends with null.
        if (dataSourcesToExclude.containsAll(mBrowseDataSources)) {
            resultConsumer.accept(null);
            return;
        }

        boolean initiatedFetch = false;
        for (final BrowseDataSource browseDataSource : mBrowseDataSources) {
            // The source is marked before the check, so every source up to and including the one
            // fetched counts as fetched.
            mBrowseDataSourcesFetched.add(browseDataSource);
            if (browseDataSource.canFetchMore() && !dataSourcesToExclude.contains(browseDataSource)) {
                final List<BrowseItem> browseItemsBeforeFetch = browseDataSource.getBrowseItems();
                final int rawSizeBeforeFetch = rawSize(browseDataSource);
                browseDataSource.fetchNextPage(new Runnable() {
                    @Override
                    public void run() {
                        // Example: A held 20 items before the fetch and still holds 20, so A is
                        // excluded and the search restarts, moving on to B.
                        if (rawSizeBeforeFetch == rawSize(browseDataSource)) {
                            dataSourcesToExclude.add(browseDataSource);
                            fetchNextPage(resultConsumer, dataSourcesToExclude);
                        } else {
                            List<BrowseItem> newBrowseItems = browseDataSource.getBrowseItems();
                            List<BrowseItem> addedBrowseItems = new ArrayList<>(newBrowseItems);
                            // Keeps only items absent from the pre-fetch list; the last argument
                            // tells the consumer this source has no more pages.
                            addedBrowseItems.removeAll(browseItemsBeforeFetch);
                            resultConsumer.accept(new FetchResult(browseDataSource, addedBrowseItems, !browseDataSource.canFetchMore()));
                        }
                    }
                });
                initiatedFetch = true;
                // Only one fetch starts per attempt; later sources wait for a later call.
                break;
            }
        }
        // Reached when no remaining source can fetch more, even if some were never excluded.
        if (!initiatedFetch)
            resultConsumer.accept(null);
    }

    private int rawSize(BrowseDataSource browseDataSource) {
        // Wrappers are measured by rawSize instead of size, because size can be capped, as in the
        // fixed-size wrapper, and would hide growth past the cap.
        return (browseDataSource instanceof BrowseDataSourceWrapper) ? ((BrowseDataSourceWrapper)browseDataSource).rawSize() : browseDataSource.size();
    }

}
