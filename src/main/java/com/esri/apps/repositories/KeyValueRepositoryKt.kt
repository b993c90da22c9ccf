/*
 * Reified helpers that supply T::class.java to typed reads and delegate constructors, so callers
 * never name the class.
 */
@file:JvmName("KeyValueRepositoryKt")

package com.esri.apps.repositories

inline fun <reified T> KeyValueRepository.get(key: String): T? {
    return get(key, T::class.java)
}

/**
 * Enables repo[key] = value; the inner call resolves to the member set, not this extension.
 */
operator fun <T> KeyValueRepository.set(key: String, value: T) = set(key, value)

inline fun <reified T> KeyValueRepository.delegate(key: String, defaultValue: T): KeyValueRepositoryProperty<T> {
    return KeyValueRepositoryProperty(this, key, defaultValue, T::class.java)
}

inline fun <reified T> KeyValueRepository.lazyDelegate(key: String, noinline initializer: () -> T): KeyValueRepositoryLazyProperty<T> {
    return KeyValueRepositoryLazyProperty(this, key, initializer, T::class.java)
}
