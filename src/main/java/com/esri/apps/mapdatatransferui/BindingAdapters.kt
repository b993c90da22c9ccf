/*
 * Layout binding adapter that passes a bound constrainingRect value, possibly null, into
 * MapAreaConstrainingView.
 */
package com.esri.apps.mapdatatransferui

import android.databinding.BindingAdapter
import android.graphics.Rect

@BindingAdapter("constrainingRect")
fun bindConstrainingExtent(mapAreaConstrainingView: MapAreaConstrainingView, rect: Rect?) {
    mapAreaConstrainingView.constrainingRect = rect
}
