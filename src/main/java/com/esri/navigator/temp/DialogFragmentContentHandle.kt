/*
 * Exposes a visibility event carrying a Boolean and a closed event carrying Unit, which the owning
 * holder raises through the two methods below, naming itself as the sender.
 */
package com.esri.navigator.temp

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl

/**
 * A [ContentHolder.ContentHandle] for [DialogFragmentContentHolder].
 *
 * @property holder The [ContentHolder] for this handle.
 */
internal class DialogFragmentContentHandle(private val holder: DialogFragmentContentHolder) : ContentHolder.ContentHandle {
  private val _onContentVisibilityChange: RaisableEventImpl<Boolean> = RaisableEventImpl()
  override val onContentVisibilityChange: Event<Boolean> = _onContentVisibilityChange

  private val _contentClosedEvent: RaisableEventImpl<Unit> = RaisableEventImpl()
  override val contentClosedEvent: Event<Unit> = _contentClosedEvent

  /**
   * Called on every fragment start and stop, so one handle can report true and false many times
   * before it closes.
   */
  fun onVisibilityChange(visibility: Boolean) {
    _onContentVisibilityChange.raise(holder, visibility)
  }

  fun onContentClose() {
    _contentClosedEvent.raise(holder, Unit)
  }
}
