/*
 * Keeps an ordered, duplicate-free set of browse items filled from a Fetcher, either by a refresh
 * that replaces the set or by page fetches that append to it. Each kind of operation runs at most
 * one fetcher future at a time. Callers that arrive while one is running are queued as listeners,
 * and all of them are submitted to a multi-thread executor when that future finishes, fails or is
 * cancelled by a refresh. A page fetch asked for during a refresh joins the refresh instead. reset
 * clears items, listeners and flags and resets the fetcher; stop also blocks later page fetches
 * and makes canFetchMore false.
 */
package com.esri.apps.browse.models.service.datasource;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.mvvm.BaseObservable;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Default implementation of BrowseDataSource.
 */
public class BrowseDataSourceImpl extends BaseObservable implements BrowseDataSource {

    /**
     * A LinkedHashSet keeps items in arrival order and holds each equal item once, so an item
     * repeated by a later page is not added again.
     */
    private final Collection<BrowseItem> mBrowseItems;
    /**
     * Runnables waiting on the current refresh; emptied once they are submitted, or dropped by
     * reset.
     */
    private final List<Runnable> mRefreshListeners = new ArrayList<>();
    private final List<Runnable> mNextPageListeners = new ArrayList<>();
    private String mTitle;
    private Fetcher mFetcher;
    private boolean mFetchingNextPage;
    private boolean mRefreshing;
    /**
     * Taken from the last result's isLastPage flag; only a successful refresh or reset sets it
     * back to false.
     */
    private boolean mReachedPaginationEnd;
    /**
     * Atomic, so the flag set by stop is seen by canFetchMore and fetchNextPage's early check.
     */
    private AtomicBoolean mStopped = new AtomicBoolean(false);
    private Future<FetchResult> mCurrentNextPageFuture;
    /**
     * Compared by identity in the refresh callbacks to tell the current request from one that
     * reset has already cancelled.
     */
    private Future<FetchResult> mCurrentRefreshFuture;
    private Throwable mError;

    public BrowseDataSourceImpl(@NonNull String title, @NonNull Fetcher fetcher) {
        mTitle = title;
        mFetcher = fetcher;
        mBrowseItems = new LinkedHashSet<>();
    }

    @Override
    @NonNull
    public List<BrowseItem> getBrowseItems() {
        // The copy is made under the lock so it is not taken while a callback is adding to or
        // clearing the set.
        synchronized (this) {
            return Collections.unmodifiableList(new ArrayList<>(mBrowseItems));
        }
    }

    @Override
    public boolean contains(BrowseItem browseItem) {
        return mBrowseItems.contains(browseItem);
    }

    @Override
    public int size() {
        return mBrowseItems.size();
    }

    @Override
    public Throwable getError() {
        return mError;
    }

    @Override
    public synchronized void refresh(@NonNull final Runnable refreshCompleted) {
        // Passing true means callers waiting on a cancelled page fetch are still run, even though
        // their page never arrives.
        cancelNextPageFuture(true);
        addRefreshListener(refreshCompleted);
        // While a refresh is running, a new caller only joins the listener list; one fetcher
        // refresh serves them all.
        if (!mRefreshing) {
            mRefreshing = true;
            final Future<FetchResult> refreshFuture = mFetcher.refresh();
            mCurrentRefreshFuture = refreshFuture;
            FutureUtils.addCallback(mCurrentRefreshFuture, new FutureCallback<FetchResult>() {
                @Override
                public void onSuccess(FetchResult fetchResult) {
                    synchronized (BrowseDataSourceImpl.this) {
                        // After reset cancels this future, the field is null or holds a newer
                        // future, so a late result from this one is ignored.
                        if (mCurrentRefreshFuture != refreshFuture) {
                            return;
                        }
                        mReachedPaginationEnd = false;
                        // Clearing before adding makes a refresh replace the contents rather than
                        // append to them.
                        mBrowseItems.clear();
                        handleFetchResult(fetchResult);
                        onDone();
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    synchronized (BrowseDataSourceImpl.this) {
                        if (mCurrentRefreshFuture != refreshFuture) {
                            return;
                        }
                        // On failure the current items are kept; only the error is recorded before
                        // listeners run.
                        mError = t;
                        onDone();
                    }
                }

                private void onDone() {
                    synchronized (BrowseDataSourceImpl.this) {
                        mCurrentRefreshFuture = null;
                        mRefreshing = false;
                        callRefreshListeners();
                    }
                }
            });
        }
    }

    @Override
    public synchronized void fetchNextPage(@NonNull final Runnable fetchCompleted) {
        // Once stopped, the caller's runnable is neither queued nor run.
        if (mStopped.get()) {
            return;
        }
        // The caller joins the running refresh as a listener; refresh starts no second fetch
        // because mRefreshing is already true.
        if (mRefreshing) {
            refresh(fetchCompleted);
            return;
        }
        addNextPageListener(fetchCompleted);
        if (!mFetchingNextPage) {
            mFetchingNextPage = true;
            mCurrentNextPageFuture = mFetcher.fetchPage();
            FutureUtils.addCallback(mCurrentNextPageFuture, new FutureCallback<FetchResult>() {
                @Override
                public void onSuccess(FetchResult fetchResult) {
                    // handleFetchResult takes the lock itself, so this callback needs no
                    // synchronized block before merging the page.
                    handleFetchResult(fetchResult);
                    onDone();
                }

                @Override
                public void onFailure(@NonNull Throwable ex) {
                    mError = ex;
                    onDone();
                }

                private void onDone() {
                    synchronized (BrowseDataSourceImpl.this) {
                        mCurrentNextPageFuture = null;
                        mFetchingNextPage = false;
                        callNextPageListeners();
                    }
                }
            });
        }
    }

    @Override
    public synchronized void reset() {
        // Passing false drops waiting listeners instead of running them, so callers of a cancelled
        // operation are not called back.
        cancelNextPageFuture(false);
        cancelRefreshFuture(false);

        mReachedPaginationEnd = false;

        // Items are closed before being discarded.
        for (BrowseItem item : mBrowseItems) {
            item.close();
        }
        mBrowseItems.clear();

        mRefreshing = false;
        mFetchingNextPage = false;
        mRefreshListeners.clear();
        mNextPageListeners.clear();
        mFetcher.reset();
    }

    @Override
    public void stop() {
        // The flag is set before reset, so a fetchNextPage waiting on the lock sees stopped once
        // reset releases it and returns.
        mStopped.set(true);
        reset();
    }

    @Override
    public boolean canFetchMore() {
        if (mStopped.get()) {
            return false;
        }
        return !mReachedPaginationEnd;
    }

    @Override
    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "[BrowseDataSourceImpl(" + Integer.toString(hashCode()) + "): " + getTitle() + "]";
    }

    /**
     * A null result changes nothing. Otherwise the error is cleared and the end flag follows the
     * page: a page marked last makes canFetchMore false until refresh or reset.
     */
    private synchronized void handleFetchResult(FetchResult fetchResult) {
        if (fetchResult != null) {
            mBrowseItems.addAll(fetchResult.getBrowseItems());
            mError = null;
            mReachedPaginationEnd = fetchResult.isLastPage();
        }
    }

    /**
     * Runnables are submitted, not run in place, so listener code runs on executor threads rather
     * than under this object's lock.
     */
    private synchronized void callNextPageListeners() {
        for (Runnable runnable : mNextPageListeners) {
            ThreadingUtils.getMultipleThreadExecutor().submit(runnable);
        }
        mNextPageListeners.clear();
    }

    private synchronized void callRefreshListeners() {
        for (Runnable runnable : mRefreshListeners) {
            ThreadingUtils.getMultipleThreadExecutor().submit(runnable);
        }
        mRefreshListeners.clear();
    }

    /**
     * Called only from refresh and reset, which already hold the object's lock.
     */
    private void cancelNextPageFuture(boolean callListeners) {
        if (mCurrentNextPageFuture != null) {
            mCurrentNextPageFuture.cancel(true);
            mCurrentNextPageFuture = null;
            if (callListeners) {
                callNextPageListeners();
            } else {
                mNextPageListeners.clear();
            }
        }
    }

    private void cancelRefreshFuture(boolean callListeners) {
        if (mCurrentRefreshFuture != null) {
            mCurrentRefreshFuture.cancel(true);
            mCurrentRefreshFuture = null;
            if (callListeners) {
                callRefreshListeners();
            } else {
                mRefreshListeners.clear();
            }
        }
    }

    private void addRefreshListener(@NonNull Runnable listener) {
        mRefreshListeners.add(listener);
    }

    private void addNextPageListener(@NonNull Runnable listener) {
        mNextPageListeners.add(listener);
    }

}
