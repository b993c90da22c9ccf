package com.esri.apps.browse.factory

import com.esri.apps.browse.models.service.datasource.BrowseDataSource

/**
 * Base factory for creating a `BrowseDataSource`.
 */
interface BrowseDataSourceFactory {

    /**
     * Create a `BrowseDataSource`.
     *
     * @return a configured `BrowseDataSource`
     */
    fun create(): BrowseDataSource
}
