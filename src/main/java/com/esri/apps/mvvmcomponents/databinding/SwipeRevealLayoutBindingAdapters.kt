/*
 * Maps four listener attributes in layouts to setters on SwipeRevealLayout, so data binding calls,
 * for example, setSwipeListener for onSwipeMenuOpened.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingMethod
import android.databinding.BindingMethods

import com.esri.apps.views.SwipeRevealLayout

@BindingMethods(value = [
    BindingMethod(
            type = SwipeRevealLayout::class,
            attribute = "onSwipeMenuOpened",
            method = "setSwipeListener"
    ),
    BindingMethod(
            type = SwipeRevealLayout::class,
            attribute = "onOpen",
            method = "setOpenListener"
    ),
    BindingMethod(
            type = SwipeRevealLayout::class,
            attribute = "onClose",
            method = "setCloseListener"
    ),
    BindingMethod(
            type = SwipeRevealLayout::class,
            attribute = "onPreparedForRecycle",
            method = "setRecycleListener"
    )
])
/**
 * The class is empty; only its annotation is read by data binding.
 */
class SwipeRevealLayoutBindingAdapters
