/*
 * Outcome of an initialization: either the produced value or the error thrown.
 */
package com.esri.apps.asal

sealed class InitResult<T> {
    class Success<T>(val result: T) : InitResult<T>()
    class Failure<T>(val error: Throwable) :InitResult<T>()
}
