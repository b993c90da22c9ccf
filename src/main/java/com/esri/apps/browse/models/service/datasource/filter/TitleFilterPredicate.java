/*
 * Accepts browse items whose title contains a query string, ignoring case; it needs no setup, so
 * init runs its callback at once, and reset and stop do nothing.
 */
package com.esri.apps.browse.models.service.datasource.filter;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;

public class TitleFilterPredicate implements BrowseItemFilterPredicate {

    private String mTitleQuery;

    public void setTitleQuery(String query) {
        mTitleQuery = query;
    }

    @Override
    public void init(@NonNull Runnable runnable) {
        runnable.run();
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean apply(BrowseItem input) {
        if (input == null) {
            return false;
        }

        // With no query set, every non-null item passes, and items with a null title fail any set
        // query; for example, query "Park" matches the title "City parks".
        if (mTitleQuery == null) {
            return true;
        }

        String title = input.getTitle();

        return title != null
                && title.toLowerCase().contains(mTitleQuery.toLowerCase());
    }

    @Override
    public String toString() {
        return "[" + TitleFilterPredicate.class.getSimpleName() + "("
                + Integer.toString(hashCode()) + "): " + mTitleQuery + "]";
    }
}
