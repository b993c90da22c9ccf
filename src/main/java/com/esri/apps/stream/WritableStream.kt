/*
 * A writable stream whose written and published values share one type.
 */
package com.esri.apps.stream

interface WritableStream<T> : WritableMappedStream<T, T>
