/*
 * Contract for loading more items; attaching a scroll listener does nothing by default.
 */
package com.esri.apps.mvvmcomponents

interface EndlessScrollingViewModel {
    fun onLoadMore()

    fun setEndlessRecyclerViewScrollListener(endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener) { }
}
