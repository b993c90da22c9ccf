package com.esri.apps.mvvmcomponents.databinding

import android.databinding.ObservableArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Adds a few additional functions to [ObservableArrayList].
 *
 * [replaceWith] This notifies the individual removals and insertions.
 * [muffledReplaceWith] This only notifies a single change.
 */
open class EnhancedObservableArrayList<T> : ObservableArrayList<T>() {

    @Transient
    private val listeners = CopyOnWriteArrayList<EnhancedOnListChangedCallback<EnhancedObservableArrayList<T>>>()

    /**
     * Replaces the contents with [newValues].
     */
    fun muffledReplaceWith(newValues: List<T>) {
        // Equality here compares contents, so an identical list sends no notifications.
        if (this == newValues) return

        synchronized(listeners) {
            // Copies the listeners because removing them below changes the live list.
            val listenerCopies = listeners.toList()
            // Listeners are detached while clearing and adding so they get only the single
            // onChanged afterwards.
            listenerCopies.forEach { removeOnListChangedCallback(it) }
            clear()

            addAll(newValues)
            listenerCopies.forEach { addOnListChangedCallback(it) }
            notifyChanged()
        }
    }

    /**
     * Replaces the contents with [newValues]. This will notify the
     * individual removals and insertions.
     */
    fun replaceWith(newValues: List<T>) {
        if (this == newValues) return

        // Checks membership by equality against the current contents, so duplicate values are not
        // counted separately.
        val additions = newValues.filterNot { this.contains(it) }
        val removalIndicies = ArrayList<Int>()
        val removals = this.filterNot { newValues.contains(it) }
        removals.forEach { removalItem ->
            val index = indexOf(removalItem)
            // Pre-removal is sent while listeners are still attached and the items still exist.
            notifyPreRemove(index, 1)
            removalIndicies.add(index)
        }

        synchronized(listeners) {
            val listenerCopies = listeners.toList()
            listenerCopies.forEach { removeOnListChangedCallback(it) }

            clear()

            // Indices from the old list are shifted down by the removals already reported, one by
            // one, after the whole list is cleared.
            removalIndicies.forEachIndexed { reported, removalIndex ->
                listenerCopies.forEach { listener ->
                    listener.onItemRangeRemoved(this, removalIndex - reported, 1)
                }
            }

            addAll(newValues)
            listenerCopies.forEach { addOnListChangedCallback(it) }

            // Insert positions are looked up in the new contents, after the listeners are
            // reattached.
            additions.forEach { addedItem ->
                listeners.forEach { listener ->
                    listener.onItemRangeInserted(this, this.indexOf(addedItem), 1)
                }
            }
        }
    }

    private fun notifyChanged() {
        listeners.forEach {
            it.onChanged(this)
        }
    }

    open class EnhancedOnListChangedCallback<L : EnhancedObservableArrayList<*>> : SimpleObservableListOnListChangedCallback<L>() {

        open fun onPreItemRangeRemoved(sender: L?, positionStart: Int, itemCount: Int) {}
    }

    /**
     * Reads the size from the backing list.
     */
    override val size: Int
        get() = super.size

    /**
     * Registers [listener] for both the standard and the pre-removal notifications.
     */
    fun addOnListChangedCallback(listener: EnhancedOnListChangedCallback<EnhancedObservableArrayList<T>>) {
        synchronized(listeners) {
            listeners.add(listener)
            super.addOnListChangedCallback(listener)
        }
    }

    /**
     * Unregisters [listener] from both the standard and the pre-removal notifications.
     */
    fun removeOnListChangedCallback(listener: EnhancedOnListChangedCallback<EnhancedObservableArrayList<T>>) {
        synchronized(listeners) {
            listeners.remove(listener)
            super.removeOnListChangedCallback(listener)
        }
    }

    /**
     * Pre-notify the removal of all elements before clearing.
     */
    override fun clear() {
        // Fires before the items go, so listeners can still read them.
        notifyPreRemove(0, size)
        super.clear()
    }

    /**
     * Pre-notify when an element is deleted.
     */
    override fun removeAt(index: Int): T {
        notifyPreRemove(index, 1)
        return super.removeAt(index)
    }

    override fun remove(element: T): Boolean {
        val indexToRemove = indexOf(element)
        return if (indexToRemove >= 0) {
            removeAt(indexToRemove)
            true
        } else {
            false
        }
    }

    /**
     * Remove some data and notify the range removed.
     */
    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        // The end index is exclusive, so removing 2 until 5 reports 3 items starting at 2.
        notifyPreRemove(fromIndex, toIndex - fromIndex)
        super.removeRange(fromIndex, toIndex)
    }

    /**
     * Send a notification to the observer before data changes
     *
     * @param positionStart Starting point of the removal.
     * @param itemCount     Number of items removed.
     */
    private fun notifyPreRemove(positionStart: Int, itemCount: Int) {
        listeners.forEach {
            it.onPreItemRangeRemoved(this, positionStart, itemCount)
        }
    }
}
