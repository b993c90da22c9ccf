/*
 * Applies a consumer to every item each time the wrapped source's items are read, then returns
 * that same list. Callers therefore see the items changed in place.
 */
package com.esri.apps.browse.models.service.datasource;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.legacy.function.Consumer;

import java.util.List;

public class MutatorBrowseDataSourceWrapper extends BrowseDataSourceWrapper {

    /**
     * Runs on each item at every getBrowseItems call, not once per item, so repeated reads apply
     * it again.
     */
    private Consumer<BrowseItem> mMutator;

    public MutatorBrowseDataSourceWrapper(@NonNull BrowseDataSource browseDataSource, @NonNull Consumer<BrowseItem> mutator) {
        super(browseDataSource);
        this.mMutator = mutator;
    }

    @NonNull
    @Override
    public List<BrowseItem> getBrowseItems() {
        List<BrowseItem> items = super.getBrowseItems();
        mutateBrowseItems(items);
        return items;
    }

    @Override
    public String toString() {
        return "[MutatorBrowseDataSourceWrapper(" + Integer.toString(hashCode()) + "): " + super.toString() + " / " + mMutator.toString() + "]";
    }

    private void mutateBrowseItems(List<BrowseItem> items) {
        // A null list is returned without running the mutator.
        if (items == null)
            return;
        for (BrowseItem browseItem : items) {
            mMutator.accept(browseItem);
        }
    }

}
