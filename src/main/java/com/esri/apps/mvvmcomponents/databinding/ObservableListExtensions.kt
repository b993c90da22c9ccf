/*
 * Wraps a single lambda as a full list-change listener for an ObservableList and registers it on
 * that list.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.ObservableList

/**
 * All five list events call the same lambda with only the list, so positions and counts are
 * dropped and the caller must re-read the whole list.
 */
fun <T> ObservableList<T>.addListChangedCallback(callback: (sender: ObservableList<T>) -> Unit): ObservableList.OnListChangedCallback<ObservableList<T>> {
    val onListChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            callback(sender)
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            callback(sender)
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            callback(sender)
        }

        override fun onChanged(sender: ObservableList<T>) {
            callback(sender)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            callback(sender)
        }
    }

    // The returned callback is the registered one; keep it to pass to removeOnListChangedCallback,
    // as the lambda alone cannot unregister it.
    addOnListChangedCallback(onListChangedCallback)

    return onListChangedCallback
}
