/*
 * Forwards fetchPage, refresh and reset unchanged to the wrapped fetcher, so subclasses override
 * only what they change.
 */
package com.esri.apps.browse.models.service.fetcher

abstract class FetcherWrapper(
    protected val wrappedFetcher: Fetcher
) : Fetcher {
    override fun fetchPage() = wrappedFetcher.fetchPage()
    override fun refresh() = wrappedFetcher.refresh()
    override fun reset() = wrappedFetcher.reset()
}
