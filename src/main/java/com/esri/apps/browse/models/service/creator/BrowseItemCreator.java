package com.esri.apps.browse.models.service.creator;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.google.common.util.concurrent.FutureCallback;

/**
 * A utility responsible for creating {@link BrowseItem}s for objects
 */
public interface BrowseItemCreator<T> {

  /**
   * Delivers the result through the callback, which may be invoked synchronously or later.
   */
  void create(@NonNull T source, @NonNull FutureCallback<BrowseItem> callback);

}
