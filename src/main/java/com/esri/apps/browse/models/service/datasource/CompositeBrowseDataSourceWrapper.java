/*
 * Presents several BrowseDataSource instances as one. Item lists are concatenated in the order
 * given and size is their sum, while contains, canFetchMore and getError stop at the first source
 * that answers. refresh starts every source at once and joins their completions with an atomic
 * counter. Paging goes through a MultiDataSourceFetchHelper built on the same list, and refresh
 * and reset both reset that helper.
 */
package com.esri.apps.browse.models.service.datasource;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.mvvm.BaseObservable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps several data sources under one title: their items are shown as one list, in source order,
 * and pages are fetched from one source at a time.
 */
public class CompositeBrowseDataSourceWrapper extends BaseObservable implements BrowseDataSource {

    private final String mTitle;
    /**
     * Fixed-size list from Arrays.asList, backed by the varargs array; if a caller passes an array
     * directly, later writes to that array show through here.
     */
    private final List<BrowseDataSource> mBrowseDataSources;
    private final MultiDataSourceFetchHelper mFetchHelper;

    public CompositeBrowseDataSourceWrapper(@NonNull String title, @NonNull BrowseDataSource... browseDataSources) {
        mTitle = title;
        mBrowseDataSources = Arrays.asList(browseDataSources);
        mFetchHelper = new MultiDataSourceFetchHelper(mBrowseDataSources);
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        // A new list is built on each call, so the result is a snapshot that later source changes
        // do not alter, and each call costs the total item count.
        List<BrowseItem> browseItems = new ArrayList<>();
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseItems.addAll(browseDataSource.getBrowseItems());
        }
        return Collections.unmodifiableList(browseItems);
    }

    @Override
    public boolean contains(BrowseItem browseItem) {
        // Stops at the first source holding the item; an item held by two sources is true once
        // here, yet size counts it twice.
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            if (browseDataSource.contains(browseItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int size() {
        // Example: sources of sizes 3, 0 and 5 give 8; with no sources the result is 0.
        int size = 0;
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            size += browseDataSource.size();
        }
        return size;
    }

    /**
     * Refreshes every source; refreshCompleted runs once, after the last of them has finished.
     */
    @Override
    public void refresh(@NonNull final Runnable refreshCompleted) {
        mFetchHelper.reset();
        // With no sources nothing would ever count down, so completion runs at once.
        if (mBrowseDataSources.isEmpty()) {
            refreshCompleted.run();
            return;
        }
        // Example: three sources start the counter at 3, the completions take it to 2, 1 and 0,
        // and only the one reaching 0, from whichever source finishes last, runs refreshCompleted.
        final AtomicInteger countDown = new AtomicInteger(mBrowseDataSources.size());
        Runnable runnable = new Runnable() {
            @Override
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

    /**
     * Fetches the next page of the first source that can fetch more.
     */
    @Override
    public void fetchNextPage(@NonNull final Runnable fetchCompleted) {
        // The helper's FetchResult is dropped; callers learn only that the fetch ended and can
        // query getError or canFetchMore for the outcome.
        mFetchHelper.fetchNextPage(new Consumer<FetchResult>() {
            @Override
            public void accept(FetchResult fetchResult) {
                fetchCompleted.run();
            }
        });
    }

    /**
     * The first error of any source, in source order.
     */
    @Override
    public Throwable getError() {
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            if (browseDataSource.getError() != null) {
                return browseDataSource.getError();
            }
        }
        return null;
    }

    @Override
    public boolean canFetchMore() {
        // False when there are no sources or when none of them can fetch more.
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            if (browseDataSource.canFetchMore()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        mFetchHelper.reset();
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.reset();
        }
    }

    @Override
    public void stop() {
        // Unlike reset, stop leaves the fetch helper untouched and only forwards to each source.
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.stop();
        }
    }

    @Override
    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        // The hash code tells apart wrappers with the same title; the sources print through the
        // list's own toString.
        return "[CompositeBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): " + mTitle + " / " + mBrowseDataSources + "]";
    }

    /**
     * Like BrowseDataSourceWrapper, registers the callback on this wrapper and on every wrapped
     * source, so changes raised by any of them reach the observer.
     */
    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        super.addOnPropertyChangedCallback(callback);
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.addOnPropertyChangedCallback(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        // Mirrors addOnPropertyChangedCallback by also removing the callback from every source, so
        // that no source keeps notifying it.
        super.removeOnPropertyChangedCallback(callback);
        for (BrowseDataSource browseDataSource : mBrowseDataSources) {
            browseDataSource.removeOnPropertyChangedCallback(callback);
        }
    }
}
