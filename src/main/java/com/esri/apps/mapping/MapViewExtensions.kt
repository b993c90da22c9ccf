/*
 * Extension setters that change one MapView inset at a time. Each divides the given pixel value by
 * display density and passes it to setViewInsets, keeping the other three current insets.
 */
package com.esri.apps.mapping

import com.esri.arcgisruntime.mapping.view.MapView

fun MapView.setViewInsetLeft(inset: Double) {
    setViewInsets(convertPxToDp(inset), viewInsetTop, viewInsetRight, viewInsetBottom)
}

fun MapView.setViewInsetTop(inset: Double) {
    setViewInsets(viewInsetLeft, convertPxToDp(inset), viewInsetRight, viewInsetBottom)
}

fun MapView.setViewInsetRight(inset: Double) {
    setViewInsets(viewInsetLeft, viewInsetTop, convertPxToDp(inset), viewInsetBottom)
}

fun MapView.setViewInsetBottom(inset: Double) {
    setViewInsets(viewInsetLeft, viewInsetTop, viewInsetRight, convertPxToDp(inset))
}

/**
 * Divides pixels by density, so 300 px at density 2.0 becomes 150.
 */
private fun MapView.convertPxToDp(px: Double) = px / resources.displayMetrics.density
