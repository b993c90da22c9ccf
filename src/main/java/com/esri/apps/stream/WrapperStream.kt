/*
 * A mapped stream whose output type is the same as its source type.
 */
package com.esri.apps.stream

interface WrapperStream<T> : MappedStream<T, T>
