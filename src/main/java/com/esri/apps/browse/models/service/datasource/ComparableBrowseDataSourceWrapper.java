/*
 * Returns the wrapped source's items sorted by the given comparator on each call; every other call
 * passes through the base wrapper unchanged.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Will order the browse items with respect to the comparable browse item comparator.
 */
public class ComparableBrowseDataSourceWrapper extends BrowseDataSourceWrapper {
    private Comparator<BrowseItem> mBrowseItemComparator;

    public ComparableBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource, @NonNull Comparator<BrowseItem> browseItemComparator) {
        super(browseDataSource);
        mBrowseItemComparator = browseItemComparator;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        List<BrowseItem> list = super.getBrowseItems();
        // The items are copied first, because the wrapped list may be unmodifiable, as
        // BrowseDataSourceImpl's list is, and sorting that list in place would throw. The sort
        // runs again on every call.
        ArrayList newList = new ArrayList(list.size());
        newList.addAll(list);
        Collections.sort(newList, mBrowseItemComparator);
        return newList;
    }

    @Override
    public String toString() {
        // Nesting the wrapped source's text shows the whole chain of wrappers in logs.
        return "[ComparableBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): " + super.toString() + "]";
    }

}
