/*
 * Wraps a browse data source so it yields items only while the supplied connectivity check returns
 * true.
 */
package com.esri.apps.browse.models.service.datasource.filter

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceWrapper

class NetworkStateListenerBrowseDataSourceWrapper(
        wrappedBrowseDataSource: BrowseDataSource,
        private val isNetworkConnectionActive: () -> Boolean
) : BrowseDataSourceWrapper(wrappedBrowseDataSource) {

    /**
     * The check runs on each call, and when it is false a fresh empty list is returned instead of
     * the wrapped items.
     */
    override fun getBrowseItems(): List<BrowseItem> =
            if (isNetworkConnectionActive()) super.getBrowseItems()
            else mutableListOf()

}
