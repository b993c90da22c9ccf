/*
 * Replaces the wrapped source's title with a fixed string given at construction; all other
 * behaviour comes from the base wrapper.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

public class TitleOverrideBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    private String mTitle;

    public TitleOverrideBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource, @NonNull String title) {
        super(browseDataSource);
        this.mTitle = title;
    }

    @Override
    public String getTitle() {
        // The title never changes, so unlike the dynamic-title wrapper no change notification is
        // sent.
        return mTitle;
    }

    @Override
    public String toString() {
        return "[TitleOverrideBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): title: " + mTitle +  " / " + super.toString() + "]";
    }

}
