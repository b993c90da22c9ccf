/*
 * Builds an ObservableKeyValueRepositoryValue for a key, supplying the value's class from the
 * reified type.
 */
@file:JvmName("ObservableKeyValueRepositoryValueKt")

package com.esri.apps.repositories

internal inline fun <reified T> ObservableKeyValueRepository.observableValue(key: String, defaultValue: T): ObservableKeyValueRepositoryValue<T> {
    return ObservableKeyValueRepositoryValue(this, key, defaultValue, T::class.java)
}
