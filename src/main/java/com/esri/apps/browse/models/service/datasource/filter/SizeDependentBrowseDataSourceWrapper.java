/*
 * Hides a wrapped data source's items until a second, dependent source holds at least a given
 * number of items. Every read checks the dependent source's current size, so the wrapped items
 * appear or vanish as that source grows or is reset. Refresh and page fetches drive both sources
 * together and notify the listener once both have finished. Reset and stop act on the dependent
 * source first.
 */
package com.esri.apps.browse.models.service.datasource.filter;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SizeDependentBrowseDataSourceWrapper extends
        BrowseDataSourceWrapper {

    @NonNull
    private final BrowseDataSource mDependentBrowseDataSource;
    /**
     * Minimum size of the dependent source before wrapped items are exposed; with 5, a dependent
     * size of 4 yields an empty list and size 0, while 5 exposes all wrapped items.
     */
    private final int mSize;

    public SizeDependentBrowseDataSourceWrapper(
            @NonNull BrowseDataSource browseDataSource,
            @NonNull BrowseDataSource dependentBrowseDataSource, int size) {
        super(browseDataSource);
        mDependentBrowseDataSource = dependentBrowseDataSource;
        mSize = size;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        if (shouldAllowWrappedBrowseItems()) {
            return super.getBrowseItems();
        } else {
            // A fresh empty list is returned rather than the wrapped list, so callers see no items
            // while the threshold is unmet.
            return new ArrayList<BrowseItem>();
        }
    }

    @Override
    public boolean contains(BrowseItem browseItem) {
        return shouldAllowWrappedBrowseItems() && super.contains(browseItem);
    }

    @Override
    public int size() {
        if (shouldAllowWrappedBrowseItems()) {
            return super.size();
        } else {
            return 0;
        }
    }

    private boolean shouldAllowWrappedBrowseItems() {
        return mDependentBrowseDataSource.size() >= mSize;
    }

    @Override
    public void refresh(@NonNull final Runnable refreshListener) {
        // Dependent and wrapped refresh must both complete
        final AtomicInteger operationCountdown = new AtomicInteger(2);

        final Runnable countdownListener = new Runnable() {
            @Override
            public void run() {
                if (operationCountdown.decrementAndGet() == 0) {
                    refreshListener.run();
                }
            }
        };

        mDependentBrowseDataSource.refresh(countdownListener);
        super.refresh(countdownListener);
    }

    @Override
    public void reset() {
        mDependentBrowseDataSource.reset();
        super.reset();
    }

    @Override
    public void stop() {
        mDependentBrowseDataSource.stop();
        super.stop();
        reset();
    }

    @Override
    public void fetchNextPage(@NonNull final Runnable fetchListener) {
        // Dependent and wrapped fetch must both complete
        final AtomicInteger operationCountdown = new AtomicInteger(2);

        final Runnable countdownListener = new Runnable() {
            @Override
            public void run() {
                if (operationCountdown.decrementAndGet() == 0) {
                    fetchListener.run();
                }
            }
        };

        // When the dependent source already has enough items, its share of the countdown is
        // consumed at once instead of fetching another page; this check counts getBrowseItems()
        // while reads use size().
        if (mDependentBrowseDataSource.getBrowseItems().size() >= mSize) {
            countdownListener.run();
        } else {
            mDependentBrowseDataSource.fetchNextPage(countdownListener);
        }

        // The wrapped fetch always runs, so with the threshold met only its callback remains to
        // bring the count to zero.
        super.fetchNextPage(countdownListener);
    }

    @Override
    public String toString() {
        return "["
                + SizeDependentBrowseDataSourceWrapper.class.getSimpleName()
                + "(" + Integer.toString(hashCode()) + "): "
                + super.toString() + " / "
                + mDependentBrowseDataSource.toString() + "]";
    }
}
