package com.esri.apps.core.collections

import java.util.Collections

/**
 * Returns null for an empty collection, else the collection itself.
 */
fun <C : Collection<*>> C.emptyToNull(): C? = if (isEmpty()) null else this

/**
 * Renamed for the JVM, because it would otherwise clash with the extension's static signature.
 */
@JvmName("emptyToNullOf")
fun <C : Collection<*>> emptyToNull(collection: C): C? = collection.emptyToNull()

/**
 * Throws IndexOutOfBoundsException for an index outside the list.
 */
fun <T> MutableList<T>.swap(index1: Int, index2: Int) = Collections.swap(this, index1, index2)
