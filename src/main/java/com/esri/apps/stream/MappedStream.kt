/*
 * A stream of V values drawn from a replaceable source stream of T.
 */
package com.esri.apps.stream

interface MappedStream<T, V> : Stream<V> {

    var sourceStream: Stream<T>

}
