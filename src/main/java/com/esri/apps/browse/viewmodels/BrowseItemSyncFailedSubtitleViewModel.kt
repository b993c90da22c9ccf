/*
 * Bindable view model for a sync-failed subtitle row, where subtitle and error start null and
 * selectability starts true.
 */
package com.esri.apps.browse.viewmodels

import android.databinding.Bindable
import android.support.annotation.LayoutRes

import com.esri.apps.browse.BR
import com.esri.apps.browse.R
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

/**
 * The layout defaults to the sync-failed subtitle layout, and callers may pass another layout
 * resource.
 */
class BrowseItemSyncFailedSubtitleViewModel(@LayoutRes layoutResId: Int = R.layout.browse_item_sync_failed_subtitle_view_model) : ViewModel(layoutResId) {

    @get:Bindable
    var subtitle: String? by bindable(BR.subtitle, null as String?)
    @get:Bindable
    var error: String? by bindable(BR.error, null as String?)

    @get:Bindable
    var isSelectable: Boolean by bindable(BR.selectable, true)
}
