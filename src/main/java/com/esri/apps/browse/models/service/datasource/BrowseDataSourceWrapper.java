/*
 * Passes each BrowseDataSource call on to one wrapped source, so a subclass overrides only what it
 * changes, such as the item list. Property-change callbacks are added to both the wrapper and the
 * wrapped source, so a listener hears changes raised by either. Wrappers can be stacked, and
 * rawSize walks down the chain to the innermost source.
 */
package com.esri.apps.browse.models.service.datasource;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.mvvm.BaseObservable;

import java.util.List;

/**
 * A wrapper around a type of BrowseDataSource.
 */
public abstract class BrowseDataSourceWrapper extends BaseObservable implements BrowseDataSource {
    /**
     * The wrapped source may itself be a wrapper.
     */
    private BrowseDataSource mWrappedBrowseDataSource;

    public BrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource) {
        mWrappedBrowseDataSource = browseDataSource;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        return mWrappedBrowseDataSource.getBrowseItems();
    }

    @Override
    public boolean contains(BrowseItem browseItem) {
        return mWrappedBrowseDataSource.contains(browseItem);
    }

    @Override
    public int size() {
        return mWrappedBrowseDataSource.size();
    }

    /**
     * Finds the raw size of the browse items. Some wrapper implementations will apply a filter;
     * some will not. The Wrapper will attempt to retrieve size from the innermost wrapped browse item
     * data source if possible; else the wrapped data source size will be returned.
     */
    public int rawSize() {
        // For wrapper A around wrapper B around a plain source, A.rawSize calls B.rawSize, which
        // returns the plain source's size and so skips any filtering done by A or B.
        if (mWrappedBrowseDataSource instanceof BrowseDataSourceWrapper) {
            return ((BrowseDataSourceWrapper) mWrappedBrowseDataSource).rawSize();
        } else {
            return mWrappedBrowseDataSource.size();
        }
    }

    @Override
    public void refresh(@NonNull Runnable refreshCompleted) {
        mWrappedBrowseDataSource.refresh(refreshCompleted);
    }

    @Override
    public void fetchNextPage(@NonNull Runnable fetchCompleted) {
        mWrappedBrowseDataSource.fetchNextPage(fetchCompleted);
    }

    @Override
    public Throwable getError() {
        return mWrappedBrowseDataSource.getError();
    }

    @Override
    public boolean canFetchMore() {
        return mWrappedBrowseDataSource.canFetchMore();
    }

    @Override
    public void reset() {
        mWrappedBrowseDataSource.reset();
    }

    @Override
    public void stop() {
        mWrappedBrowseDataSource.stop();
    }

    @Override
    @Bindable
    public String getTitle() {
        return mWrappedBrowseDataSource.getTitle();
    }

    /**
     * The wrapper takes on the wrapped source's text, so log output names the source inside.
     */
    @Override
    public String toString() {
        return mWrappedBrowseDataSource.toString();
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        super.addOnPropertyChangedCallback(callback);
        // Registering on both sides means notifications from the wrapped source reach the same
        // callback as the wrapper's own.
        mWrappedBrowseDataSource.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        super.removeOnPropertyChangedCallback(callback);
        // Removal mirrors registration, so the callback leaves both sides.
        mWrappedBrowseDataSource.removeOnPropertyChangedCallback(callback);
    }
}
