package com.esri.apps.browse.models.service.fetcher;

import com.esri.apps.browse.models.service.FetchResult;
import com.esri.arcgisruntime.concurrent.ListenableFuture;

/**
 * Fetches pages of browse items.
 */
public interface Fetcher {
    /**
     * Each call returns the next page of browse items.
     */
    ListenableFuture<FetchResult> fetchPage(); // get next page

    void reset(); // clear results and start over

    ListenableFuture<FetchResult> refresh();
}
