/*
 * Delegates to MappedStreamImpl with an identity conversion, so values pass through unchanged.
 */
package com.esri.apps.stream

class WrapperStreamImpl<T>(
    sourceStream: Stream<T>
) : MappedStream<T, T> by MappedStreamImpl(sourceStream, { value ->
    value
}), WrapperStream<T>
