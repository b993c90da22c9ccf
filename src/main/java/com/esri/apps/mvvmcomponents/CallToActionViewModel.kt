/*
 * View model for a clickable action that forwards clicks to a callback and can ignore every click
 * after the first.
 */
package com.esri.apps.mvvmcomponents

import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel

class CallToActionViewModel(val label: String? = null,
                            private val isDisableCallToActionAfterFirstCall: Boolean = false,
                            @LayoutRes layoutId: Int, private val onClick: () -> Unit) : ViewModel(layoutId) {
    private var isCallToActionClicked = false

    fun onClick() {
        if (isDisableCallToActionAfterFirstCall && isCallToActionClicked) return

        onClick.invoke()
        // Set only after the callback returns, so a callback that throws leaves the action
        // clickable.
        isCallToActionClicked = true
    }
}
