/*
 * Groups several browse data sources so they can be paged, refreshed, reset and stopped together.
 * Page fetches go through a MultiDataSourceFetchHelper whose callback gets a FetchResult. Each
 * result is passed on as a map keyed by the source that produced it. With fetch-all on, the
 * manager keeps asking for pages while any source can fetch more. A fetching flag and event mark
 * when a fetch run starts and ends, and the maps order sources by their position in the manager's
 * list.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.function.Consumer;
import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages BrowseDataSource objects and allows for group operations, for example fetch nextPage, refresh.
 */
public class BrowseDataSourceManager {

    /**
     * Copy-on-write so that clear can remove entries while iterating; addIfAbsent keeps each
     * source once, and list position sets the order in the maps.
     */
    private final CopyOnWriteArrayList<BrowseDataSource> mBrowseDataSources = new CopyOnWriteArrayList<>();
    private boolean mFetchAll;
    private MultiDataSourceFetchHelper mMultiDataSourceFetchHelper;
    /**
     * Set by reset so a page callback arriving afterwards does nothing; cleared again when the
     * next fetchNextPage starts.
     */
    private boolean mReset = false;
    private boolean mFetching;
    private RaisableEventImpl<Boolean> mFetchingEvent = new RaisableEventImpl<>();
    private Comparator<BrowseDataSource> mDataSourceComparator;

    public BrowseDataSourceManager() {
        // The comparator holds the live list, so map order follows the sources' current positions.
        mDataSourceComparator = new DataSourceComparator(mBrowseDataSources);
        mMultiDataSourceFetchHelper = new MultiDataSourceFetchHelper();
    }

    public void add(@NonNull BrowseDataSource item) {
        mBrowseDataSources.addIfAbsent(item);
        mMultiDataSourceFetchHelper.addBrowseDataSource(item);
    }

    public void remove(BrowseDataSource item) {
        mBrowseDataSources.remove(item);
        mMultiDataSourceFetchHelper.removeBrowseDataSource(item);
    }

    public void setFetchAll(boolean fetchAll) {
        mFetchAll = fetchAll;
    }

    public Event<Boolean> getFetchingEvent() {
        return mFetchingEvent.getReadOnlyEvent();
    }

    public boolean isFetching() {
        return mFetching;
    }

    public void fetchNextPage(@NonNull final Consumer<Map<BrowseDataSource, List<BrowseItem>>> fetchCompleted) {
        mReset = false;
        // When no source can fetch more, the caller gets null right away and the fetching flag is
        // never raised.
        if (!canFetchMore()) {
            fetchCompleted.accept(null);
            return;
        }
        onFetchStatusChange(true);
        mMultiDataSourceFetchHelper.fetchNextPage(new Consumer<FetchResult>() {
            @Override
            public void accept(FetchResult fetchResult) {
                // Check if reset
                if (mReset) {
                    // Don't do anything if we've been asked to reset
                    return;
                }
                if (fetchResult != null) {
                    // The map holds only the one source that produced this result, not every
                    // managed source.
                    Map<BrowseDataSource, List<BrowseItem>> map = createBrowseItemMap();
                    map.put(fetchResult.getBrowseDataSource(), fetchResult.getBrowseItems());
                    // With fetch-all, the next request is issued before this page is delivered,
                    // and the fetching flag stays true throughout. For example, with three pages
                    // the caller gets three maps, and the flag drops only when the last page
                    // leaves no source able to fetch more.
                    if (mFetchAll && canFetchMore()) {
                        fetchNextPage(fetchCompleted);
                    } else {
                        onFetchStatusChange(false);
                    }
                    fetchCompleted.accept(map);
                } else {
                    onFetchStatusChange(false);
                    fetchCompleted.accept(null);
                }
            }
        });
    }

    public void stop() {
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            // Only wrappers get stop here; every source, wrapped or not, is then reset below.
            if (browseDataSource instanceof BrowseDataSourceWrapper) {
                ((BrowseDataSourceWrapper) browseDataSource).stop();
            }
        }
        reset();
    }

    public void reset() {
        mReset = true;
        onFetchStatusChange(false);
        mMultiDataSourceFetchHelper.reset();
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.reset();
        }
    }

    public void clear() {
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            remove(browseDataSource);
        }
    }

    public void refresh(@NonNull final Runnable refreshCompleted) {
        // Each source's completion lowers the count, and the caller runs when it reaches zero.
        // With two sources, the second completion runs it. With no sources no refresh is started,
        // so refreshCompleted is not run.
        final AtomicInteger countDown = new AtomicInteger(mBrowseDataSources.size());
        Runnable runnable = new Runnable() {
            public void run() {
                if (countDown.decrementAndGet() == 0) {
                    refreshCompleted.run();
                }
            }
        };
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.refresh(runnable);
        }
    }

    public Map<BrowseDataSource, List<BrowseItem>> getBrowseItemMap() {
        return createMapAllBrowseItems();
    }

    /**
     * Returns a map of all the browse data sources and their browse items.
     */
    private Map<BrowseDataSource, List<BrowseItem>> createMapAllBrowseItems() {
        Map<BrowseDataSource, List<BrowseItem>> map = createBrowseItemMap();
        for (int i = 0, size = mBrowseDataSources.size(); i < size; i++) {
            BrowseDataSource browseDataSource = mBrowseDataSources.get(i);
            map.put(browseDataSource, browseDataSource.getBrowseItems());
        }
        return map;
    }

    /**
     * Returns an empty map that keeps browse data sources in a sorted order.
     */
    private Map<BrowseDataSource, List<BrowseItem>> createBrowseItemMap() {
        return Maps.newTreeMap(mDataSourceComparator);
    }

    private boolean canFetchMore() {
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            if (browseDataSource.canFetchMore()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Raising only on an actual change stops repeated true calls during a fetch-all run from
     * firing repeated events.
     */
    private void onFetchStatusChange(boolean newStatus) {
        if (mFetching != newStatus) {
            mFetching = newStatus;
            mFetchingEvent.raise(this, newStatus);
        }
    }

    class DataSourceComparator implements Comparator<BrowseDataSource> {

        private List<BrowseDataSource> mBrowseDataSources;

        DataSourceComparator(List<BrowseDataSource> browseDataSources) {
            this.mBrowseDataSources = browseDataSources;
        }

        @Override
        public int compare(BrowseDataSource o1, BrowseDataSource o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            // Ordering comes from list position: a source at index 0 against one at index 2 gives
            // -2, so the first sorts earlier. Nulls sort last.
            return mBrowseDataSources.indexOf(o1) - mBrowseDataSources.indexOf(o2);
        }

    }

}
