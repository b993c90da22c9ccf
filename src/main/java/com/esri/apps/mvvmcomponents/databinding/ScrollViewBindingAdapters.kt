/*
 * Two overloads of one binding, for ScrollView and NestedScrollView, smoothly scroll to the
 * descendant view with the given id; a null id or a missing view does nothing.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.ScrollView

@BindingAdapter("bind:scrollToViewId")
fun bindScrollToViewId(scrollView: ScrollView, viewId: Int?) {
    viewId?.let {
        val target: View? = scrollView.findViewById(it)
        if (target != null) {
            // top is measured from the target's parent.
            scrollView.smoothScrollTo(0, target.top)
        }
    }
}

@BindingAdapter("bind:scrollToViewId")
fun bindScrollToViewId(scrollView: NestedScrollView, viewId: Int?) {
    viewId?.let {
        val target: View? = scrollView.findViewById(it)
        if (target != null) {
            scrollView.smoothScrollTo(0, target.top)
        }
    }
}
