@file:JvmName("CollectionsKt")

package com.esri.apps.concurrency

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Implementation of `map` which uses [transform] to transform each element of the collection asynchronously.
 */
fun <T, V> Iterable<T>.parallelMap(transform: (T) -> V): List<V> = runBlocking {
    // Blocks the calling thread until all results are awaited; results keep the source order.
    map { async(Dispatchers.Default) { transform(it) } }.map { it.await() }
}
