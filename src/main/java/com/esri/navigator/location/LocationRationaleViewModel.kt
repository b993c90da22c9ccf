/*
 * Holds the bindable state of the rationale screen: title, message, call-to-action text and busy
 * flag, each of which notifies its BR field when set. onClickCallToAction raises the event that
 * subscribers see through the read-only onClickCallToAction property.
 */
package com.esri.navigator.location

import android.databinding.Bindable
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.BR
import com.esri.navigator.R

class LocationRationaleViewModel : ViewModel(R.layout.location_rationale_view_model) {

  private val _onClickCallToAction = RaisableEventImpl<Unit>()

  val onClickCallToAction: Event<Unit> = _onClickCallToAction

  @get:Bindable
  var title by bindable<String?>(BR.title, null)

  @get:Bindable
  var message by bindable<String?>(BR.message, null)

  @get:Bindable
  var callToAction by bindable<String?>(BR.callToAction, null)

  @get:Bindable
  var isBusy by bindable(BR.busy, false)

  fun onClickCallToAction() {
    _onClickCallToAction.raise(this, Unit)
  }
}
