/*
 * Copies a list's elements in order into a new ObservableArrayList, leaving the source list
 * untouched.
 */
package com.esri.apps.androidcomponents.collections

import android.databinding.ObservableArrayList
import android.databinding.ObservableList

fun <T> List<T>.toObservableList(): ObservableList<T> {
    val list = ObservableArrayList<T>()
    list.addAll(this)
    return list
}
