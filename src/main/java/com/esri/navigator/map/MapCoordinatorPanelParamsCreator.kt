/*
 * Base for panel settings builders that exposes two read-only events: a close raised when a panel
 * reaches the hidden state, and a state change carrying the new state, panel position and content
 * id. Subclasses build params with the notifying callback and then wrap them, so both events fire
 * alongside any callback already set.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentRequest
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper

abstract class MapCoordinatorPanelParamsCreator {
    private val _panelCloseEvent: RaisableEvent<Unit> = RaisableEventImpl()
    val panelCloseEvent: Event<Unit> = _panelCloseEvent

    private val _panelStateChangeEvent = RaisableEventImpl<PanelStateChangeEventPayload>()
    val panelStateChangeEvent: Event<PanelStateChangeEventPayload> = _panelStateChangeEvent.readOnlyEvent

    abstract fun createParams(contentRequest: ContentRequest):
            BottomSheetViewModelWrapper.Params

    // Raises the panel close event once the panel is hidden, then forwards every call to the original callback.
    protected fun wrapExistingCallback(params: BottomSheetViewModelWrapper.Params) {
        // Read before replacement because the new callback closes over this old one, so every
        // state, slide and height call still reaches it.
        val callback = params.callback
        params.callback = BottomSheetViewModelWrapper.SimpleCallback(
                onStateChanged = {
                    if (it == BottomSheetViewModelWrapper.State.HIDDEN) {
                        // Listeners receive the params object as the sender.
                        _panelCloseEvent.raise(params, Unit)
                    }
                    callback?.onStateChanged(it)
                },
                onSlide = { bottomSheet, slideOffset -> callback?.onSlide(bottomSheet, slideOffset) },
                onHeightChanged = { height -> callback?.onHeightChanged(height) }
        )
    }

    /**
     * Only a state listener is supplied, the content id in the payload may be null, and the sender
     * is this creator rather than the params.
     */
    protected fun createCallbackToNotifyContentStateChange(
            panelPosition: PanelPosition,
            contentRequestId: Int?
    ): BottomSheetViewModelWrapper.Callback = BottomSheetViewModelWrapper.SimpleCallback({ newState ->
        _panelStateChangeEvent.raise(
                this, PanelStateChangeEventPayload(newState, panelPosition, contentRequestId))
    })

}
