/*
 * Bundles a panel's state, its position and an optional content request id.
 */
package com.esri.navigator.map

import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper

data class PanelStateChangeEventPayload(
    val panelState: BottomSheetViewModelWrapper.State,
    val panelPosition: PanelPosition,
    val contentRequestId: Int?
)
