/*
 * Produces browse data sources that merge any number of sources under one title through
 * CompositeBrowseDataSourceWrapper.
 */
package com.esri.apps.browse.factory

import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.CompositeBrowseDataSourceWrapper

internal class CurrentMapDataSourceFactory(
        private val title: String,
        vararg dataSources: BrowseDataSource) : BrowseDataSourceFactory {

    /**
     * Keeps the vararg sources in constructor order; create() spreads them into the composite in
     * that order.
     */
    private val dataSources: Array<out BrowseDataSource> = dataSources

    override fun create(): BrowseDataSource {
        return CompositeBrowseDataSourceWrapper(title, *dataSources)
    }
}
