package com.esri.apps.androidcomponents.ui

import android.graphics.Point
import android.view.MotionEvent

/**
 * Return the MotionEvent's x/y coordinates as a Point
 */
val MotionEvent.point: Point
    get() = Point(x.toInt(), y.toInt())
