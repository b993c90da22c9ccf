/*
 * Wraps a callback-based activity lookup in a ListenableFuture that each invoke call returns,
 * filled with the activity once the provider delivers it.
 */
package com.esri.apps.androidcore

import android.app.Activity
import android.content.Context
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * Provides the context of the activity supplied by [asyncActivityProvider]
 * once that activity is available.
 */
class AsyncActivityContextProvider(
  private val asyncActivityProvider: AsyncActivityProvider
) : Function0<ListenableFuture<Context>> {
  override fun invoke(): ListenableFuture<Context> {
    val (hold, task) = initListenableFuture<Activity>()

    asyncActivityProvider.get { activity ->
      hold.set(activity)
      task.run()
    }

    // An Activity is a Context, so the future is returned as a Context future.
    return task as ListenableFuture<Context>
  }
}
