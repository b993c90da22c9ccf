/*
 * Produces the sorted on-device browse data source. The given sources are merged under one title,
 * wrapped by FetchAllBrowseDataSourceWrapper, and then wrapped by
 * ComparableBrowseDataSourceWrapper using sortComparator, which is also registered with the
 * BrowseItemSortManager.
 */
package com.esri.apps.browse.factory

import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.browse.models.service.datasource.ComparableBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.CompositeBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.FetchAllBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.SortComparator

internal class OnDeviceMapPackageDataSourceFactory(
    private val title: String,
    private val browseItemSortManager: BrowseItemSortManager,
    private val sortComparator: SortComparator = SortComparator(),
    vararg dataSources: BrowseDataSource): BrowseDataSourceFactory {

    private val dataSources: Array<out BrowseDataSource> = dataSources

    override fun create(): BrowseDataSource {
        // Registration happens on every create() call, before the wrapper is built; the manager
        // and the returned source share the same comparator instance, which is a new
        // SortComparator by default.
        browseItemSortManager.addSortComparators(sortComparator)

        return ComparableBrowseDataSourceWrapper(
            FetchAllBrowseDataSourceWrapper(
                CompositeBrowseDataSourceWrapper(title, *dataSources)),
            sortComparator)
    }
}
