/*
 * Wraps a fixed Portal, which may be null, as a Supplier that returns the same reference on every
 * get call.
 */
package com.esri.apps.browse.models.service.fetcher.remote

import com.esri.apps.legacy.function.Supplier
import com.esri.arcgisruntime.portal.Portal

/**
 * Provides the same [Portal] every time.
 */
class SimplePortalProvider(
    val portal: Portal?
) : Supplier<Portal?> {

    override fun get(): Portal? {
        return portal
    }
}
