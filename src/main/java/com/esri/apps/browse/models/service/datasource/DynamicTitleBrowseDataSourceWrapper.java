/*
 * Wraps a browse data source so its title is read from a supplier on every request. After each
 * refresh or page fetch completes, it tells data-binding observers that the title may have
 * changed.
 */
package com.esri.apps.browse.models.service.datasource;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.BR;
import com.esri.apps.legacy.function.Supplier;

public class DynamicTitleBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    /**
     * Called each time getTitle runs; the value is not cached here.
     */
    private Supplier<String> mTitleSupplier;

    public DynamicTitleBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource, @NonNull Supplier<String> titleSupplier) {
        super(browseDataSource);
        this.mTitleSupplier = titleSupplier;
    }

    @Override
    public void refresh(@NonNull final Runnable refreshListener) {
        // The title notification fires before the caller's listener, so a listener that reads
        // getTitle sees the recomputed value.
        super.refresh(new Runnable() {
            @Override
            public void run() { DynamicTitleBrowseDataSourceWrapper.this.notifyPropertyChanged(BR.title); refreshListener.run(); }
        });
    }

    @Override
    public void fetchNextPage(@NonNull final Runnable fetchListener) {
        // Same ordering as refresh: notify the title first, then run the caller's listener.
        super.fetchNextPage(new Runnable() {
            @Override
            public void run() { DynamicTitleBrowseDataSourceWrapper.this.notifyPropertyChanged(BR.title); fetchListener.run(); }
        });
    }

    @Bindable
    @Override
    public String getTitle() {
        // Marked Bindable so the BR.title notifications above reach observers bound to this
        // getter.
        return mTitleSupplier.get();
    }

    @Override
    public String toString() {
        return "[DynamicTitleBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): " + super.toString() + "]";
    }

}
