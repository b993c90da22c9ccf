/*
 * Turns a content request into bottom sheet settings by picking a builder from the request id.
 * Most ids start from private defaults: a callback that raises bottom-position state changes goes
 * into the constructor-supplied factory, and the result is forced to be collapsed, not hideable
 * and full height. Navigation controls and route results then replace the collapsed or expanded
 * layout. Every result passes through the base class's close-event wrapper last.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentRequest
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.navigator.R

class MapCoordinatorBottomPanelParamsCreator(
        private val createDefaultParams: (callback: BottomSheetViewModelWrapper.Callback?) ->
            BottomSheetViewModelWrapper.Params,
        private val createSearchResultsAndRouteLayersParams: (callback:
        BottomSheetViewModelWrapper.Callback) ->
            BottomSheetViewModelWrapper.Params,
        private val getPanelSpacerViewId: () -> Int
) : MapCoordinatorPanelParamsCreator() {

    /**
     * Built on first use and then shared, so every default params object points at this one
     * instance, which ties the collapsed height to a ratio of 50 against the map view.
     */
    private val bottomPanelCollapsedStateParams50Percent by lazy {
        BottomSheetViewModelWrapper.CollapsedStateParams.ByRatioOfOtherView(50, R.id
                .eaf_map_view_model_map_view)
    }

    /**
     * The also step runs on whichever branch is chosen, so every content id gets the close-event
     * wrapper.
     */
    override fun createParams(contentRequest: ContentRequest): BottomSheetViewModelWrapper.Params = when (contentRequest.id) {
        R.id.map_element_list_content -> createMapElementListParams(contentRequest.id)
        R.id.map_element_detail_content -> createMapElementDetailParams(contentRequest.id)
        // A drop pin gets the same settings as an element detail.
        R.id.map_drop_pin_content -> createMapElementDetailParams(contentRequest.id)
        R.id.map_navigation_controls_content -> createNavigationControlsParams(contentRequest.id)
        R.id.map_route_result_content -> createRouteResultParams(contentRequest.id)
        // This branch bypasses the private defaults and hands the state-change callback straight
        // to its own factory, so the collapse, hide and height settings come only from that
        // factory.
        R.id.map_search_results_and_route_layers_content ->
            createSearchResultsAndRouteLayersParams(createCallbackToNotifyContentStateChange
            (PanelPosition.BOTTOM, contentRequest.id))
        else -> createDefaultParams(contentRequest.id)
    }.also(::wrapExistingCallback)

    private fun createMapElementListParams(contentRequestId: Int?) =
            createDefaultParams(contentRequestId)

    private fun createMapElementDetailParams(contentRequestId: Int?) =
            createDefaultParams(contentRequestId)

    private fun createNavigationControlsParams(contentRequestId: Int?) =
            createDefaultParams(contentRequestId).apply {
                collapsedStateParams =
                        createBottomPanelCollapsedStateParamsCollapsedId(R.id
                                .navigation_controls_collapsed_view)
                // Expands only to below the feedback layout, and it is given the spacer provider
                // function rather than a read value.
                expandedStateParams =
                        BottomSheetViewModelWrapper.ExpandedStateParams.BelowViewId(R.id
                                .navigation_Feedback_layout, getPanelSpacerViewId)
            }

    private fun createRouteResultParams(contentRequestId: Int?) =
            createDefaultParams(contentRequestId).apply {
                collapsedStateParams =
                        createBottomPanelCollapsedStateParamsCollapsedId(R.id
                                .route_summary_collapsed_view)
            }

    /**
     * An Int? argument selects this overload, while the Callback passed inside reaches the
     * constructor-supplied factory of the same name.
     */
    private fun createDefaultParams(contentRequestId: Int?) =
            createDefaultParams(
                    createCallbackToNotifyContentStateChange(PanelPosition.BOTTOM,
                            contentRequestId)
            ).apply {
                isHideable = false
                initialState = BottomSheetViewModelWrapper.State.COLLAPSED
                collapsedStateParams = bottomPanelCollapsedStateParams50Percent
                isExpandedFullHeight = true
            }

    private fun createBottomPanelCollapsedStateParamsCollapsedId(collapsedViewId: Int): BottomSheetViewModelWrapper.CollapsedStateParams =
            BottomSheetViewModelWrapper.CollapsedStateParams.ByShownViewId(collapsedViewId)
}
