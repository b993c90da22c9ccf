/*
 * Wraps an ObservableKeyValueRepository and passes all its members through to it unchanged. It
 * adds get, set and contains overloads keyed by a string resource id. Each overload turns the id
 * into its string through resourceProvider, then calls the matching string-keyed member of the
 * wrapped repository.
 */
package com.esri.apps.androidcomponents

import android.support.annotation.StringRes

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.ObservableKeyValueRepository

open class ResourceKeyedObservableKeyValueRepository(
    protected val resourceProvider: ResourceProvider,
    private val repository: ObservableKeyValueRepository) : ObservableKeyValueRepository by repository {
    private inline fun <reified T : Any> KeyValueRepository.get(@StringRes key: Int): T? =
        get(key, T::class.java)

    /**
     * Looks the value up under the resolved string, so an id and its literal string reach the same
     * entry.
     */
    operator fun <T : Any> get(@StringRes key: Int, clazz: Class<T>) =
        get(resourceProvider.getString(key), clazz)

    operator fun <T> set(@StringRes key: Int, value: T) =
        set(resourceProvider.getString(key), value)

    /**
     * Checks the resolved string key, the same key that set writes under.
     */
    operator fun contains(@StringRes key: Int): Boolean =
        contains(resourceProvider.getString(key))

    private inline fun <reified T : Any> getOrDefault(key: String, default: T): T =
        get(key, T::class.java) ?: default

    private inline fun <reified T : Any> getOrDefault(@StringRes key: Int, default: T): T =
        get(key, T::class.java) ?: default
}
