/*
 * Reified shortcut that builds a SpecificErrorTypeErrorHandler from a type parameter rather than a
 * Class argument.
 */
@file:JvmName("SpecificErrorTypeErrorHandlerKt")

package com.esri.apps.authentication.errors

private inline fun <reified T : Throwable> errorTypeHandler(noinline callback: (Throwable) -> Unit): SpecificErrorTypeErrorHandler<T> {
    return SpecificErrorTypeErrorHandler(T::class.java, callback)
}
