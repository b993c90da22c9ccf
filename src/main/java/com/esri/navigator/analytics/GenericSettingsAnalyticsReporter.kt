package com.esri.navigator.analytics

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.navigator.R

/**
 *  A listener for [ObservableKeyValueRepository] that reports to Navigator analytics if any of
 *  the following settings is changed
 * 1- Sort-order of the browse services
 * 2- Navigation setting /optimize route/
 *  */
class GenericSettingsAnalyticsReporter(
    private val navigatorAnalytics: NavigatorAnalytics,
    private val resourceProvider: ResourceProvider,
    private val repository: ObservableKeyValueRepository
) {

    /**
     * Stays subscribed for the life of the repository, since the subscription is never removed.
     */
    init {
        repository.valueChangedEvent.subscribe { _, eventArgs ->
            when (eventArgs.key) {
                "app_current_sort_type_key" -> onChangeBrowseSort()
                // The optimize-route key comes from resources and is read again on every change
                // event, not cached.
                getString(R.string.optimize_route_key) -> onChangeOptimizeRouteSetting()
            }
        }
    }

    private fun getString(id: Int): String = resourceProvider.getString(id)

    /** Called when the sort type in browse is changed */
    private fun onChangeBrowseSort() {
        // Reads the stored value back after the change; a null or missing value reports nothing.
        repository.get(
            key = "app_current_sort_type_key",
            clazz = String::class.java)?.run(navigatorAnalytics::onSortBrowseItems)
    }

    /** Called when the /optimize route/ setting for route calculation is changed */
    private fun onChangeOptimizeRouteSetting() {
        // Boxed Boolean class so a missing value comes back as null and is skipped rather than
        // sent.
        repository.get(key = getString(R.string.optimize_route_key),
                       clazz = Boolean::class.javaObjectType)?.run(navigatorAnalytics::onChangeOptimizeRouteSetting)
    }
}
