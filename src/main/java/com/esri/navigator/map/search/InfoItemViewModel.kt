/*
 * A command item for search lists that adds a subtitle, an info line that is recomputed on events,
 * and swipe-to-delete state to CommandViewModel. On activation it subscribes to infoChangedEvent,
 * and each handler call turns the item's own infoBasis into the info text. While the swipe menu is
 * open, executing the item closes the menu instead of running the action. Equality and hashing add
 * infoBasis to the base class's checks.
 */
package com.esri.navigator.map.search

import android.databinding.Bindable
import android.graphics.Bitmap

import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.event.Event
import com.esri.apps.event.subscribeOnce
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.navigator.R

open class InfoItemViewModel(
  title: String,
  action: (Any?) -> Unit,
  subtitle: String? = null,
  private val infoChangedEvent: Event<(Any) -> String>? = null,
  private val infoBasis: Any? = null,  // optional info to use for info update
  iconDrawableResId: Int? = null,
  iconTintColorResId: Int? = null,
  iconBitmap: Bitmap? = null,
  titleColorResId: Int? = null,
  isEnabled: Boolean = true,
  private val isSwipeable: Boolean = false,
  private val swipeMenuOpened: (() -> Unit)? = null,
  meta: Any? = null
) : CommandViewModel(
  title, action, iconDrawableResId, iconTintColorResId, iconBitmap, titleColorResId,
  R.layout.info_item_view_model, isEnabled, meta
), ActivateListener {

  enum class SwipeState { OPEN, CLOSED }

  @get:Bindable
  var isReadyToRecycle = false
    set(value) {
      field = value
      notifyPropertyChanged(199)
    }

  @get:Bindable
  var subtitle: String? by bindable(52, subtitle)

  @get:Bindable
  var info: String? by bindable(184, null as String?)
    private set

  @get:Bindable
  var isLeaveBehindClosed = true
    private set(value) {
      field = value
      notifyPropertyChanged(208)
    }

  @get:Bindable
  var swipeState by bindable(
    228, SwipeState.CLOSED,
    { _, newSwipeState ->
      if (newSwipeState == SwipeState.CLOSED) {
        // Only a change to CLOSED touches the leave-behind flag; a change to OPEN leaves it as it
        // was.
        isLeaveBehindClosed = true
      }
    }
  )

  @Bindable
  fun isSwipeLocked() = !isSwipeable

  fun onSwipeMenuOpened() {
    swipeMenuOpened?.invoke()
  }

  fun onOpenSwipeToDelete() {
    swipeState = SwipeState.OPEN
  }

  fun onCloseSwipeToDelete() {
    swipeState = SwipeState.CLOSED
  }

  fun onPreparedForRecycle() {
    isReadyToRecycle = false
  }

  override fun onActivated() {
    infoChangedEvent?.let {
      subscribeOnce(it, this::onNewInfo)
    }
  }

  private fun onNewInfo(sender: Any, getInfo: (Any) -> String) {
    // infoBasis must be non-null whenever infoChangedEvent is supplied, because the !! throws as
    // soon as the event delivers info.
    info = getInfo(infoBasis!!)
  }

  override fun execute(target: Any) {
    // Tapping an item whose swipe menu is open only sets the state to CLOSED; a second tap, now
    // CLOSED, runs the base action.
    when (swipeState) {
      InfoItemViewModel.SwipeState.OPEN -> swipeState = SwipeState.CLOSED
      else -> super.execute(target)
    }
  }

  override fun onDeactivated() {
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Two items with equal base state but different infoBasis count as different, for example the
    // same title shown for two separate features.
    if (!super.equals(other)) return false

    other as InfoItemViewModel

    if (infoBasis != other.infoBasis) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (infoBasis?.hashCode() ?: 0)
    return result
  }

}
