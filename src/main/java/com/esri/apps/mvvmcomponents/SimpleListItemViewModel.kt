/*
 * Holds the bindable state of one list row: icon, optional icon colour, title, subtitle and
 * clickability flags. Setting any of these through the bindable delegate raises its BR change
 * notification. Bound views call onClick, which fires the click event.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel

class SimpleListItemViewModel(
        @LayoutRes layoutResId : Int = R.layout.simple_list_item_view_model)
    : ViewModel(layoutResId)
{
    // region Properties
    @get:Bindable
    var iconResourceId : Int by bindable(BR.iconResourceId, 0)
    @get:Bindable
    var iconColorResourceId : Int? by bindable(BR.iconColorResourceId, null)
    @get:Bindable
    var title : String by bindable(BR.title, "")
    @get:Bindable
    var subtitle : String by bindable(BR.subtitle, "")
    @get:Bindable
    var isClickable : Boolean by bindable(BR.clickable, false)
    @get:Bindable
    var isDisplayClickableIndicator : Boolean by bindable(BR.displayClickableIndicator, false)
    // endregion

    // region Events
    private val _onClickedEvent = RaisableEventImpl<Unit>()
    /**
     * Callers subscribe through this read-only view, while the raisable implementation stays
     * private to the class.
     */
    val onClickedEvent : Event<Unit> get() = _onClickedEvent.readOnlyEvent
    // endregion

    // region Methods
    fun onClick() {
        // Sends this view model as the sender with a Unit payload.
        _onClickedEvent.raise(this, Unit)
    }
    // endregion
}
