package com.esri.apps.content.content

import android.view.View
import android.view.ViewGroup

/**
 * Used to get a view for inserting items that have some form of content to display.
 */
interface Content {
    /**
     * Called with the container the view will be inserted into, so implementations can inflate
     * against its context and layout params.
     */
    fun getView(parent: ViewGroup): View
}
