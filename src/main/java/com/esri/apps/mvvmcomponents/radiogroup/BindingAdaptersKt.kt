/*
 * Fills a RadioGroup from view models and binds its checked id two-way through the "check"
 * attribute, where each button's id is its list index.
 */
@file:JvmName("BindingAdaptersKt")

package com.esri.apps.mvvmcomponents.radiogroup

import android.databinding.BindingAdapter
import android.databinding.InverseBindingAdapter
import android.databinding.InverseBindingListener
import android.widget.RadioButton
import android.widget.RadioGroup

import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

@BindingAdapter("items")
fun bindRadioButtons(radioGroup: RadioGroup, items: List<RadioButtonViewModel>) {
    items.withIndex().map {
        val view = DataBindingUtils.createView(radioGroup.context, radioGroup, it.value)
        // Only RadioButton views get the index as id; other views keep their own id and are still
        // added to the group.
        when(view) {
            is RadioButton -> view.id = it.index
        }
        view
    }.forEach { radioGroup.addView(it) }
}

/**
 * Returns the checked item's index, or -1 when nothing is checked.
 */
@InverseBindingAdapter(attribute = "check")
fun getCheckedId(radioGroup: RadioGroup): Int = radioGroup.checkedRadioButtonId

@BindingAdapter("bind:checkAttrChanged")
fun setLayoutChangeListener(radioGroup: RadioGroup, listener: InverseBindingListener?) {
    // A null listener leaves the group's current listener in place.
    when(listener) {
        null -> {}
        else -> radioGroup.setOnCheckedChangeListener { _, _ -> listener.onChange() }
    }
}
