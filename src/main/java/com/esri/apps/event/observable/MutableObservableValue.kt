/*
 * Observable value whose current value callers may also assign.
 */
package com.esri.apps.event.observable

interface MutableObservableValue<T> : ObservableValue<T> {
    override var value: T
}
