/*
 * Applies a spinnerItems binding to a Spinner by creating the adapter once, then swapping new
 * lists into that same adapter.
 */
package com.esri.apps.mvvmcomponents.spinner

import android.databinding.BindingAdapter
import android.widget.Spinner

@BindingAdapter("bind:spinnerItems")
fun bindSpinnerItems(spinner: Spinner, spinnerItems: List<SpinnerItem>) {
    // Any adapter already set must be a SpinnerItemAdapter, or the cast throws.
    if (spinner.adapter == null) {
        spinner.adapter = SpinnerItemAdapter(spinnerItems)
    } else {
        (spinner.adapter as SpinnerItemAdapter).apply {
            this.spinnerItems = spinnerItems
            notifyDataSetChanged()
        }
    }
}
