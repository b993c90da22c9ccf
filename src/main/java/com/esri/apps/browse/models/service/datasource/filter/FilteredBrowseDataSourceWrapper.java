/*
 * Narrows a wrapped data source to the items a BrowseItemFilterPredicate accepts. Reads of items,
 * size and membership filter the wrapped source's current items through the predicate on every
 * call, so they follow the predicate's latest state. Refresh and page fetches initialise the
 * predicate alongside the wrapped operation and report completion only after both callbacks have
 * fired. A reset between a fetch and its completion silences that fetch's listener.
 */
package com.esri.apps.browse.models.service.datasource.filter;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceWrapper;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FilteredBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    private BrowseItemFilterPredicate mFilterPredicate;
    /**
     * Set by reset and cleared at the start of each fetch; a fetch whose callbacks finish after a
     * reset does not notify its listener.
     */
    private boolean mReset;

    public FilteredBrowseDataSourceWrapper(
            @NonNull BrowseDataSource browseDataSource,
            @NonNull BrowseItemFilterPredicate filterPredicate) {
        super(browseDataSource);
        mFilterPredicate = filterPredicate;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        // Copies the live filtered view into a new list, so callers get a snapshot rather than a
        // view tied to the wrapped items.
        return Lists.newArrayList(getFilteredBrowseItems());
    }

    @Override
    public boolean contains(BrowseItem browseItem) {
        return super.contains(browseItem) && mFilterPredicate.apply(browseItem);
    }

    @Override
    public int size() {
        return getFilteredBrowseItems().size();
    }

    @Override
    public void refresh(@NonNull final Runnable refreshListener) {
        // Predicate init and wrapped refresh must both complete
        final AtomicInteger operationCountdown = new AtomicInteger(2);

        final Runnable countdownListener = new Runnable() {
            @Override
            public void run() {
                // Each of the two callbacks decrements once, and only the one that finishes last
                // runs the listener (2 -> 1 -> 0).
                if (operationCountdown.decrementAndGet() == 0) {
                    refreshListener.run();
                }
            }
        };

        mFilterPredicate.init(countdownListener);
        super.refresh(countdownListener);
    }

    @Override
    public void fetchNextPage(@NonNull final Runnable fetchListener) {
        mReset = false;

        // Predicate init and wrapped fetch must both complete
        final AtomicInteger operationCountdown = new AtomicInteger(2);

        final Runnable countdownListener = new Runnable() {
            @Override
            public void run() {
                if (operationCountdown.decrementAndGet() == 0) {
                    if (!mReset) {
                        fetchListener.run();
                    }
                }
            }
        };

        mFilterPredicate.init(countdownListener);
        super.fetchNextPage(countdownListener);
    }

    @Override
    public void reset() {
        super.reset();
        mFilterPredicate.reset();
        mReset = true;
    }

    @Override
    public void stop() {
        super.stop();
        mFilterPredicate.stop();
        // Stops the wrapped source and the predicate, then resets both, which also marks any
        // pending fetch as reset so its listener stays silent.
        reset();
    }

    @Override
    public String toString() {
        return "["
                + FilteredBrowseDataSourceWrapper.class.getSimpleName() + "("
                + Integer.toString(hashCode()) + "): " + super.toString()
                + " / " + mFilterPredicate.toString() + "]";
    }

    private Collection<BrowseItem> getFilteredBrowseItems() {
        return Collections2.filter(super.getBrowseItems(), mFilterPredicate);
    }
}
