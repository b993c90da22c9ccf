package com.esri.apps.core.strings

/**
 * Null-safe emptiness check, also reachable from Java as CharSequenceExtensionsKt.isNullOrEmpty.
 */
fun CharSequence?.isNullOrEmpty(): Boolean = this == null || length == 0
