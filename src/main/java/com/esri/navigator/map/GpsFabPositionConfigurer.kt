/*
 * Places the GPS floating action button by changing the fields of a registered FabParams. On
 * phones the button anchors to the top end of the bottom panel, or to the bottom end corner of the
 * map view while that panel is hidden, and gets a negated margin as its Y translation delta. On
 * tablets it always sits in the map's bottom corner with tablet margins and no translation. The
 * layout is recomputed on registration, when a configuration change ends, and when the bottom
 * panel's state changes.
 */
package com.esri.navigator.map

import android.view.Gravity
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.event.Event
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.navigator.R

class GpsFabPositionConfigurer(
    private val resourceProvider: ResourceProvider,
    deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
    panelStateChangeEvent: Event<PanelStateChangeEventPayload>,
    private val isTablet: () -> Boolean) {

    /**
     * Null until registerFabParams is called; updates before then do nothing, and the latest panel
     * state is applied once params arrive.
     */
    private var fabParams: FabParams? = null
    private val bottomPanelFabAnchor = FabParams.Anchor(
        R.id.bottom_panel,
        Gravity.TOP or Gravity.END)
    private val bottomScreenCornerAnchor = FabParams.Anchor(
        R.id.eaf_map_view_model_map_view,
        Gravity.BOTTOM or Gravity.END)

    /**
     * Null until the first bottom-panel event. getPhoneFabAnchor treats null as not hidden, so
     * phones start anchored to the panel.
     */
    private var currentBottomPanelState: BottomSheetViewModelWrapper.State? = null

    init {
        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (type == DeviceConfigurationChangedEvent.Type.END)
                updateFabParams()

        }

        // Only bottom-panel events are tracked; events for other panel positions are ignored.
        panelStateChangeEvent.subscribe { _, payload ->
            if (payload.panelPosition == PanelPosition.BOTTOM) {
                currentBottomPanelState = payload.panelState
                updateFabParams()
            }
        }
    }

    fun registerFabParams(gpsFabParams: FabParams) {

        this.fabParams = gpsFabParams
        updateFabParams()
    }

    private fun updateFabParams() {
        fabParams?.let {
            // isTablet is read again on every update, so a configuration change can switch between
            // the phone and tablet layouts.
            if (!isTablet())
                updateFabParamsForPhone(it)
            else
                updateFabParamsForTablet(it)
        }
    }

    private fun updateFabParamsForPhone(fabParams: FabParams) {
        fabParams.anchor = getPhoneFabAnchor()
        fabParams.endMargin =
            resourceProvider.getDimension(R.dimen.fab_end_margin_phone).toInt()
        fabParams.bottomMargin = 0
        // The margin dimension is applied negated, and only on phones; the tablet path resets the
        // delta to 0.
        fabParams.translationYDelta =
            -resourceProvider.getDimension(R.dimen.fab_bottom_margin_above_bottom_panel)
    }

    private fun getPhoneFabAnchor(): FabParams.Anchor {
        return if (currentBottomPanelState == BottomSheetViewModelWrapper.State.HIDDEN) {
            bottomScreenCornerAnchor
        } else {
            bottomPanelFabAnchor
        }
    }

    private fun updateFabParamsForTablet(fabParams: FabParams) {
        fabParams.anchor = bottomScreenCornerAnchor
        fabParams.endMargin =
            resourceProvider.getDimension(R.dimen.fab_end_margin_tablet).toInt()
        fabParams.bottomMargin =
            resourceProvider.getDimension(R.dimen.fab_bottom_margin_tablet).toInt()
        fabParams.translationYDelta = 0f
    }

}
