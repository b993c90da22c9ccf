/*
 * ViewModel for a FAB layout that exposes the active flag, a visibility listener and the current
 * FabParams. A callback is moved from the old FabParams onto the new one when the property
 * changes. Any property change inside the FabParams is then reported as a change of fabParams, so
 * the whole params binding runs again.
 */
package com.esri.apps.mvvmcomponents.fab

import android.databinding.Bindable
import android.databinding.Observable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

/**
 * A ViewModel that manages a FAB (FloatingActionButton).
 */
class FabViewModel() : ViewModel(R.layout.fab_view_model) {

    @get:Bindable
    var isActive = false
        private set(value) {
            field = value
            // Notifies BR.active, not BR.isActive, so layouts bind to the name "active".
            notifyPropertyChanged(BR.active)
        }

    fun setActive(isActive: Boolean, visibilityListener: ((Boolean) -> Unit)? = null) {
        this.isActive = isActive
        // Both setters are private, so this is the only way to change the flag and listener
        // together.
        this.visibilityListener = visibilityListener
    }

    @get:Bindable
    var visibilityListener: ((Boolean) -> Unit)? by bindable(BR.visibilityListener, null)
        private set

    @get:Bindable
    var fabParams: FabParams? by bindable<FabParams?>(BR.fabParams, null) { oldValue, newValue ->
        oldValue?.removeOnPropertyChangedCallback(onPropertyChangedCallback)
        // Without this move, edits to the old params would keep refreshing the FAB, and edits to
        // the new ones would not.
        newValue?.addOnPropertyChangedCallback(onPropertyChangedCallback)
    }

    private val onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            notifyPropertyChanged(BR.fabParams)
        }
    }
}
