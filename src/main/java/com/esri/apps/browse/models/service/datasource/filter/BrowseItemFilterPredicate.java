/*
 * Guava predicate over browse items, with lifecycle hooks: init signals readiness through a
 * callback, plus reset and stop.
 */
package com.esri.apps.browse.models.service.datasource.filter;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.google.common.base.Predicate;

public interface BrowseItemFilterPredicate extends Predicate<BrowseItem> {
    void init(@NonNull Runnable runnable);

    void reset();

    void stop();
}
