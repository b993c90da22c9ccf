/*
 * Produces browse data sources that put a local map package source behind
 * FilteredBrowseDataSourceWrapper together with the current mobile map package predicate.
 */
package com.esri.apps.browse.factory

import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.filter.CurrentMobileMapPackageFilterPredicate
import com.esri.apps.browse.models.service.datasource.filter.FilteredBrowseDataSourceWrapper

internal class CurrentLocalMapPackageDataSourceFactory(
        private val localMapPackageDataSource: BrowseDataSource,
        private val currentMobileMapPackageFilterPredicate: CurrentMobileMapPackageFilterPredicate) : BrowseDataSourceFactory {

    override fun create(): BrowseDataSource {
        // Each call builds a new wrapper, but every wrapper shares the same source and predicate
        // instances.
        return FilteredBrowseDataSourceWrapper(localMapPackageDataSource,
                currentMobileMapPackageFilterPredicate)
    }
}
