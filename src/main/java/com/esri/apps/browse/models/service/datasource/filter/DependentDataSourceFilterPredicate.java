/*
 * Rejects browse items that another data source already holds, so one list can exclude what a
 * second list shows. The other source is wrapped in a FetchAllBrowseDataSourceWrapper, and init,
 * reset and stop pass straight through to that wrapper.
 */
package com.esri.apps.browse.models.service.datasource.filter;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.models.service.datasource.FetchAllBrowseDataSourceWrapper;

public class DependentDataSourceFilterPredicate implements
        BrowseItemFilterPredicate {

    private BrowseDataSource mBrowseDataSource;

    public DependentDataSourceFilterPredicate(
            @NonNull BrowseDataSource browseDataSource) {
        mBrowseDataSource = new FetchAllBrowseDataSourceWrapper(browseDataSource);
    }

    @Override
    public boolean apply(BrowseItem input) {
        // Null inputs are rejected, and an item passes only when the wrapped source does not
        // contain it.
        return input != null && !mBrowseDataSource.contains(input);
    }

    @Override
    public void init(@NonNull Runnable runnable) {
        // Once the wrapped source can fetch no more pages, the callback runs at once instead of
        // waiting on a fetch.
        if (mBrowseDataSource.canFetchMore()) {
            mBrowseDataSource.fetchNextPage(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void reset() {
        mBrowseDataSource.reset();
    }

    @Override
    public void stop() {
        mBrowseDataSource.stop();
    }

    @Override
    public String toString() {
        return "[" + DependentDataSourceFilterPredicate.class.getSimpleName()
                + "(" + Integer.toString(hashCode()) + "): "
                + mBrowseDataSource.toString() + "]";
    }
}
