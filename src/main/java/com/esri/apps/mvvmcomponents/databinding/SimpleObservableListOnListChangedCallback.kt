/*
 * An OnListChangedCallback whose handlers all do nothing, so subclasses override only the list
 * events they need.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.ObservableList

open class SimpleObservableListOnListChangedCallback<T: ObservableList<*>> : ObservableList.OnListChangedCallback<T>() {
    override fun onItemRangeRemoved(sender: T?, positionStart: Int, itemCount: Int) {}

    override fun onItemRangeMoved(sender: T?, fromPosition: Int, toPosition: Int, itemCount: Int) {}

    override fun onItemRangeInserted(sender: T?, positionStart: Int, itemCount: Int) {}

    override fun onItemRangeChanged(sender: T?, positionStart: Int, itemCount: Int) {}

    override fun onChanged(sender: T?) {}

    /**
     * Returns itemCount items starting at positionStart, or null without a sender; positionStart 2
     * and itemCount 3 yields indices 2 to 4.
     */
    protected fun <T> getItems(sender: ObservableList<T>?, positionStart: Int, itemCount: Int): List<T>? =
        sender?.slice(positionStart until positionStart + itemCount)
}
