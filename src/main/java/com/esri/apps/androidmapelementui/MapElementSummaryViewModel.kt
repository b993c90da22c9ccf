/*
 * Exposes the title, thumbnail, detail lines and info text of one map element summary as bindable
 * properties, each starting from the matching constructor argument. As an ActivateListener, it
 * turns onActivated and onDeactivated calls into activatedEvent and deactivatedEvent.
 * MapElementSummaryViewModelInfoUpdater uses these events to start and stop updating info. A click
 * is forwarded to the optional onClick lambda.
 */
package com.esri.apps.androidmapelementui

import android.databinding.Bindable
import android.graphics.Bitmap
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class MapElementSummaryViewModel(title: String? = null,
                                 thumbnail: Bitmap? = null,
                                 thumbnailResId: Int? = null,
                                 thumbnailTintColorId: Int? = null,
                                 detail1: String? = null,
                                 detail2: String? = null,
                                 info: String? = null,
                                 layoutResId: Int? = null,
                                 private val onClick: (() -> Unit)? = null)
    : ViewModel(layoutResId ?: R.layout.map_element_summary_view_model), ActivateListener {

    private val _activatedEvent = RaisableEventImpl<Unit>()
    val activatedEvent: Event<Unit> = _activatedEvent

    private val _deactivatedEvent = RaisableEventImpl<Unit>()
    val deactivatedEvent: Event<Unit> = _deactivatedEvent

    @get:Bindable
    var thumbnail: Bitmap? by bindable(BR.thumbnail, thumbnail)

    @get:Bindable
    var thumbnailResId: Int? by bindable(BR.thumbnailResId, thumbnailResId)

    @get:Bindable
    var thumbnailTintColorId: Int? by bindable(BR.thumbnailTintColorId, thumbnailTintColorId)

    @get:Bindable
    var title: String? by bindable(BR.title, title)

    @get:Bindable
    var detail1: String? by bindable(BR.detail1, detail1)

    @get:Bindable
    var detail2: String? by bindable(BR.detail2, detail2)

    @get:Bindable
    var info: String? by bindable(BR.info, info)

    // region ActivateListener

    override fun onActivated() {
        // The view model itself is passed as the sender.
        _activatedEvent.raise(this, Unit)
    }

    override fun onDeactivated() {
        _deactivatedEvent.raise(this, Unit)
    }

    // endregion ActivateListener

    fun onClick(): Unit? {
        // Returns null when no click handler was given, and otherwise the handler's Unit result.
        return onClick?.invoke()
    }
}
