/*
 * A stream that publishes V values and accepts writes of type T.
 */
package com.esri.apps.stream

interface WritableMappedStream<T, V> : Stream<V> {

    suspend fun write(value: T)

}
