/*
 * Kotlin lambda wrappers for data binding property-change listeners. Each registers a new callback
 * on the receiver and returns it, so the caller can keep it and later pass it to
 * removeOnPropertyChangedCallback.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.Observable

fun Observable.addOnPropertyChangedCallback(callback: (sender: Observable?, propertyId: Int) -> Unit): Observable.OnPropertyChangedCallback {
    val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback(sender, propertyId)
        }
    }

    // This resolves to the Observable member taking a callback object, not to this extension, so
    // it does not recurse.
    addOnPropertyChangedCallback(propertyChangedCallback)

    return propertyChangedCallback
}

/**
 * Runs action only for one property id and ignores changes to every other property.
 */
fun Observable.addOnPropertyChangedCallback(expectedPropertyId: Int, action: () -> Unit): Observable.OnPropertyChangedCallback {
    val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == expectedPropertyId) {
                action()
            }
        }
    }

    addOnPropertyChangedCallback(propertyChangedCallback)

    return propertyChangedCallback
}
