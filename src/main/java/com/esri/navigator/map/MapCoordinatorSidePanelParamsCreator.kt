/*
 * Builds the side-panel bottom-sheet parameters for each map content request, choosing by content
 * id which views stay shown when the sheet is collapsed. Every variant starts from the injected
 * default factory, given a callback that reports content state changes for the SIDE panel
 * position, and is then made non-hideable, initially expanded and full height. Navigation controls
 * also expand below a feedback layout, using the spacer view id supplier. The chosen params are
 * then handed to wrapExistingCallback before being returned.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentRequest
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.CollapsedStateParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.ExpandedStateParams
import com.esri.navigator.R

class MapCoordinatorSidePanelParamsCreator(
    private val createDefaultParams: (BottomSheetViewModelWrapper.Callback) -> BottomSheetViewModelWrapper.Params,
    private val getPanelSpacerViewId: () -> Int
) : MapCoordinatorPanelParamsCreator() {

    override fun createParams(contentRequest: ContentRequest): BottomSheetViewModelWrapper.Params {

        // A null or unrecognised id falls through to the plain default params with no
        // collapsed-view override.
        return when (contentRequest.id) {
            R.id.map_element_list_content -> createMapElementListParams(contentRequest.id)
            R.id.map_element_detail_content -> createMapElementDetailParams(contentRequest.id)
            // A dropped pin reuses the element detail params, so both collapse to the same
            // collapsed view.
            R.id.map_drop_pin_content -> createMapElementDetailParams(contentRequest.id)
            R.id.map_navigation_controls_content -> createNavigationControlsParams(contentRequest.id)
            R.id.map_route_result_content -> createRouteResultParams(contentRequest.id)
            R.id.map_search_results_and_route_layers_content -> createSearchResultsAndRouteLayersParams(contentRequest.id)
            else -> createDefaultParams(contentRequest.id)

        }.also { wrapExistingCallback(it) }
    }

    private fun createMapElementListParams(contentRequestId: Int?) =
        createDefaultParams(contentRequestId).apply {
            collapsedStateParams = createBottomPanelCollapsedStateParamsCollapsedId(R.id.map_element_list_header)
        }

    private fun createMapElementDetailParams(contentRequestId: Int?) =
        createDefaultParams(contentRequestId).apply {
            collapsedStateParams = createBottomPanelCollapsedStateParamsCollapsedId(R.id.map_element_collapsed_view)
        }

    private fun createNavigationControlsParams(contentRequestId: Int?) =
        createDefaultParams(contentRequestId).apply {
            collapsedStateParams = createBottomPanelCollapsedStateParamsCollapsedId(R.id.navigation_controls_collapsed_view)
            // The spacer id is passed as the supplier function itself rather than its current
            // value.
            expandedStateParams = ExpandedStateParams.BelowViewId(R.id.navigation_Feedback_layout, getPanelSpacerViewId)
        }

    private fun createRouteResultParams(contentRequestId: Int?) =
        createDefaultParams(contentRequestId).apply {
            collapsedStateParams = createBottomPanelCollapsedStateParamsCollapsedId(R.id.route_summary_collapsed_view)
        }

    private fun createSearchResultsAndRouteLayersParams(contentRequestId: Int?) =
        createDefaultParams(contentRequestId).apply {
            // Two views stay visible when collapsed here, the search tabs and the route layers
            // layout, plus the drag handle added below.
            collapsedStateParams = createBottomPanelCollapsedStateParamsCollapsedId(R.id.search_map_flow_tabs, R.id.update_route_layers_layout)
        }

    /**
     * This overload takes an Int?, while the constructor property takes a Callback, so the inner
     * call resolves to the injected factory and the calls in createParams resolve to this
     * function.
     */
    private fun createDefaultParams(contentRequestId: Int?): BottomSheetViewModelWrapper.Params = createDefaultParams(createCallbackToNotifyContentStateChange(PanelPosition.SIDE, contentRequestId))
        .apply {
            isHideable = false
            initialState = BottomSheetViewModelWrapper.State.EXPANDED
            isExpandedFullHeight = true
        }

    /**
     * Every collapsed state shows the given view ids followed by the drag handle; for example,
     * (search_map_flow_tabs, update_route_layers_layout) yields three ids with panel_drag_handle
     * last.
     */
    private fun createBottomPanelCollapsedStateParamsCollapsedId(vararg collapsedViewId: Int): CollapsedStateParams = CollapsedStateParams.ByShownViewId(
        *collapsedViewId,
        R.id.panel_drag_handle
    )
}
