package com.esri.apps.androidcore

import android.content.Context
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * Async context provider that simply returns the context that is passed into the class.
 */
class SimpleAsyncContextProvider(
  private val context: Context
) : Function0<ListenableFuture<Context>> {
  override fun invoke(): ListenableFuture<Context> {
    val (hold, task) = initListenableFuture<Context>()

    // The value is set and the task run before returning, so the future is already done for
    // callers.
    hold.set(context)
    task.run()

    return task as ListenableFuture<Context>
  }
}
