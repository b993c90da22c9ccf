/*
 * Caps a browse data source to its first mMaxSize items. While the wrapped source holds no more
 * than the cap, everything passes through; beyond it, items, membership and size are cut to the
 * cap. Fetching stops once the visible list reaches the cap.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;

import java.util.List;

public class FixedSizeBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    private int mMaxSize;

    public FixedSizeBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource, int maxSize) {
        super(browseDataSource);
        this.mMaxSize = maxSize;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        List<BrowseItem> allBrowseItems = super.getBrowseItems();
        // With a cap of 10 and 25 wrapped items, this returns a view of the first 10.
        return shouldUseAllBrowseItems() ? allBrowseItems : getTrimmedBrowseItems(allBrowseItems);
    }

    @Override
    public boolean contains(BrowseItem item) {
        // Membership is checked against the trimmed list, so an item beyond the cap reports false.
        return shouldUseAllBrowseItems() ? super.contains(item) : getTrimmedBrowseItems(super.getBrowseItems()).contains(item);
    }

    @Override
    public int size() {
        // Reports the cap rather than the underlying count once the wrapped source exceeds it.
        return shouldUseAllBrowseItems() ? super.size() : mMaxSize;
    }

    @Override
    public boolean canFetchMore() {
        // Below the cap, the wrapped source decides whether more pages exist.
        return getBrowseItems().size() == mMaxSize ? false : super.canFetchMore();
    }

    @Override
    public String toString() {
        return "[FixedSizeBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): size: " + Integer.toString(mMaxSize) + " / " + super.toString() + "]";
    }

    private boolean shouldUseAllBrowseItems() {
        return super.size() <= mMaxSize;
    }

    private List<BrowseItem> getTrimmedBrowseItems(List<BrowseItem> items) {
        // Returns a live view of the list, not a copy, and needs the list to hold at least
        // mMaxSize items.
        return items.subList(0, mMaxSize);
    }

}
