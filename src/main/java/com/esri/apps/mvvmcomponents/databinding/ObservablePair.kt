package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BaseObservable
import kotlin.properties.Delegates

/**
 * Every assignment notifies all properties, even when the value is unchanged.
 */
class ObservablePair<A, B>(first: A? = null, second: B? = null) : BaseObservable() {
    /**
     * Returns the first component of this pair.
     */
    var first by Delegates.observable(first) { _, _, _ ->
        notifyChange()
    }

    /**
     * Returns the second component of this pair.
     */
    var second by Delegates.observable(second) { _, _, _ ->
        notifyChange()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Two ObservablePairs are equal when their first and second values are equal.
        if (other !is ObservablePair<*, *>) {
            return false
        }
        return first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        return Pair(first, second).hashCode()
    }

    override fun toString(): String {
        return Pair(first, second).toString()
    }
}
