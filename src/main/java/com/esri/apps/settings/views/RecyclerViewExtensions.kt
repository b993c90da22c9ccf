/*
 * Helpers that check a RecyclerView's decorations by equality and add one only if it is not
 * already present.
 */
package com.esri.apps.settings.views

import android.support.v7.widget.RecyclerView

fun RecyclerView.containsItemDecoration(itemDecoration: RecyclerView.ItemDecoration): Boolean {

    for (itemDecorationIndex in 0 until itemDecorationCount) {
        if (getItemDecorationAt(itemDecorationIndex) == itemDecoration)
            return true
    }

    return false
}

fun RecyclerView.addItemDecorationIfAbsent(itemDecoration: RecyclerView.ItemDecoration): Boolean {

    val containsItemDecoration = containsItemDecoration(itemDecoration)

    if (!containsItemDecoration)
        addItemDecoration(itemDecoration)

    // Returns true when the decoration was already there and nothing was added, and false when it
    // was just added.
    return containsItemDecoration
}
