/*
 * Holds a bindable subtitle and selectable flag for the subtitle layout.
 */
package com.esri.apps.browse.viewmodels

import android.databinding.Bindable
import android.support.annotation.LayoutRes

import com.esri.apps.browse.BR
import com.esri.apps.browse.R
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

internal class BrowseItemSubtitleViewModel(
    @LayoutRes layoutResId: Int = R.layout.browse_item_subtitle_view_model
) : ViewModel(layoutResId) {

    /**
     * Setting either property raises a change for its BR field, so bound views update.
     */
    @get:Bindable
    var subtitle: String? by bindable(BR.subtitle, null)

    @get:Bindable
    var isSelectable: Boolean by bindable(BR.selectable, true)
}
