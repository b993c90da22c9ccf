/*
 * Turns a single page fetch into fetching every remaining page. Each completed page triggers
 * another until the source reports no more, and refresh runs the same loop after reloading.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

public class FetchAllBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    public FetchAllBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource) {
        super(browseDataSource);
    }

    @Override
    public void fetchNextPage(@NonNull final Runnable runnable) {
        // With three pages left, this runs three nested fetches, then calls runnable once when
        // canFetchMore turns false.
        if (canFetchMore()) {
            super.fetchNextPage(new Runnable() {
                @Override
                public void run() { fetchNextPage(runnable); }
            });
        } else
            runnable.run();
    }

    @Override
    public void refresh(@NonNull final Runnable runnable) {
        // After the reload, fetching continues so the caller's runnable runs only once everything
        // is loaded.
        super.refresh(new Runnable() {
            @Override
            public void run() { fetchNextPage(runnable); }
        });
    }

    @Override
    public String toString() {
        return "[FetchAllBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): " + super.toString() + "]";
    }
}
