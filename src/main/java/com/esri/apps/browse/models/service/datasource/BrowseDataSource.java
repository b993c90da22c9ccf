package com.esri.apps.browse.models.service.datasource;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;

import java.util.List;

/**
 * A data source of browse items.
 */
public interface BrowseDataSource extends Observable {
    /**
     * Returns an unmodifiable list of browse items.
     */
    @NonNull
    List<BrowseItem> getBrowseItems();

    /**
     * Returns true if the given browse item is present else false.
     */
    boolean contains(BrowseItem browseItem);

    /**
     * Returns number of browse items in this data source.
     */
    int size();

    /**
     * Reloads the initial set of browse items.
     *
     * @param refreshCompleted is called when the refresh has completed.
     */
    void refresh(@NonNull Runnable refreshCompleted);

    /**
     * Fetches the next set of browse items.
     *
     * @param fetchCompleted is called when the fetch has completed.
     */
    void fetchNextPage(@NonNull Runnable fetchCompleted);

    /**
     * Returns last error that occurred or null.
     */
    Throwable getError();

    /**
     * Returns true if more browse items can be fetched.
     */
    boolean canFetchMore();

    /**
     * Reset the data source to it's initial state.
     */
    void reset();

    /**
     * Stops the data source.
     */
    void stop();

    /**
     * A friendly name for the data source.
     */
    String getTitle();
}
