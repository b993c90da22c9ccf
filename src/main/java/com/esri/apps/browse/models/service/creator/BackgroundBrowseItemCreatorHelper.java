/*
 * Runs a BrowseItemCreator over a list of sources and gathers the results into one future. Each
 * creator callback decrements a shared countdown; the callback that brings it to zero assembles
 * the list in the order of the sources and completes the task, whatever order the callbacks
 * arrived in.
 */
package com.esri.apps.browse.models.service.creator;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundBrowseItemCreatorHelper<T> {

  public ListenableFuture<List<BrowseItem>> create(@NonNull final BrowseItemCreator<T> browseItemCreator,
      @NonNull final List<T> sources) {
    final ListenableFutureTask.Callable<List<BrowseItem>> callable = new ListenableFutureTask.Callable<>();
    final ListenableFutureTask<List<BrowseItem>> future = new ListenableFutureTask<>(callable);

    // With no sources the future completes at once with an empty list, and the loop below does
    // nothing.
    if (sources.isEmpty()) {
      callable.set(new ArrayList<>());
      future.run();
    }

    final AtomicInteger operationCountdown = new AtomicInteger(sources.size());
    final Map<T, BrowseItem> sourceBrowseItemMap = new HashMap<>(sources.size());

    final Runnable checkCountdownRunnable = new Runnable() {
      @Override
      public void run() {
        // Once cancelled, callbacks stop counting down, so the result is never assembled.
        if (future.isCancelled()) {
          return;
        }

        if (operationCountdown.decrementAndGet() == 0) {
          // Failed sources have no map entry and are dropped: for sources [a, b, c] with b
          // failing, the result is [A, C].
          List<BrowseItem> list = new ArrayList<>(sourceBrowseItemMap.size());
          for (T src : sources) {
            BrowseItem browseItem = sourceBrowseItemMap.get(src);
            if (browseItem != null) {
              list.add(browseItem);
            }
          }

          callable.set(list);
          future.run();
        }
      }
    };

    for (T source : sources) {
      browseItemCreator.create(source, new FutureCallback<BrowseItem>() {
        @Override
        public void onSuccess(BrowseItem result) {
          sourceBrowseItemMap.put(source, result);
          checkCountdownRunnable.run();
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
          checkCountdownRunnable.run();
        }
      });
    }

    return future;
  }

}
