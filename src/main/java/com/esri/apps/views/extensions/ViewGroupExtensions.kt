/*
 * Searches a ViewGroup's descendants. findChild returns the first match: it checks all direct
 * children before it descends into each child group in order. findViewsById collects every
 * descendant that has the given id.
 */
package com.esri.apps.views.extensions

import android.view.View
import android.view.ViewGroup

fun <V> ViewGroup.findChild(predicate: (View) -> Boolean): V? {
    for (i in (0 until childCount).map { getChildAt(it) }) {
        if (predicate(i)) {
            @Suppress("UNCHECKED_CAST")
            return i as V
        }
    }

    for (i in (0 until childCount).map { getChildAt(it) }) {
        if (i is ViewGroup) {
            // A match inside a nested group ends the search; if there is none, the next child
            // group is tried.
            i.findChild<V>(predicate)?.let() {
                @Suppress("UNCHECKED_CAST")
                return it
            }
        }
    }
    return null
}

fun ViewGroup.findViewsById(id: Int):Collection<View> {
        val childViews = mutableSetOf<View>()
        (0 until childCount).forEach {
            val view = getChildAt(it)
            if(view.id == id) {
                childViews.add(view)
            }
            if(view is ViewGroup) {
                childViews.addAll(view.findViewsById(id))
            }
        }
    return childViews
}
