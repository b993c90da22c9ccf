/*
 * Wraps the callback-based thumbnail load of the shared ThumbnailCache for a portal user in a
 * ListenableFuture. The caller receives the future, which is settled only through the success or
 * failure callback below.
 */
package com.esri.apps.legacy

import android.graphics.Bitmap
import com.esri.apps.legacy.cache.SimpleCacheLoadCallback
import com.esri.apps.legacy.cache.ThumbnailCache
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.PortalUser
import com.google.common.util.concurrent.FutureCallback

fun PortalUser.fetchThumbnail(): ListenableFuture<Bitmap> {
    val (c, f) = initListenableFuture<Bitmap>()
    ThumbnailCache.getInstance().load(this, SimpleCacheLoadCallback.create(object : FutureCallback<Bitmap> {
        override fun onSuccess(result: Bitmap?) {
            // The bitmap is handed over before run is called, and a null bitmap is passed on as
            // is.
            c.set(result)
            f.run()
        }

        override fun onFailure(t: Throwable?) {
            // A failed load ends the future with the cache's exception.
            f.setException(t)
        }
    }))
    return f
}
