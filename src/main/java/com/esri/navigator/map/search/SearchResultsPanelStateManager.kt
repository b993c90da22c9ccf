/*
 * Events a search results panel raises when it hides, collapses with a reason, or expands.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event

interface SearchResultsPanelStateManager {
    val panelHiddenEvent: Event<Unit>
    val panelCollapsedEvent: Event<SearchResultsBottomPanelStateManager.CollapseReason>
    val panelExpandedEvent: Event<Unit>
}
