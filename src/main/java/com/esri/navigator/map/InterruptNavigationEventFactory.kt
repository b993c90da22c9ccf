/*
 * Each invocation supplies a new RaisableEventImpl<Any>, so callers never share an event instance.
 */
package com.esri.navigator.map

import com.esri.apps.event.RaisableEventImpl

internal object InterruptNavigationEventFactory : () -> RaisableEventImpl<Any> {

  override fun invoke(): RaisableEventImpl<Any> = RaisableEventImpl()

}
