/*
 * Shared store for the selected search panel tab, with a change event.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event

interface SearchPanelTabRepository {

	var currentTab: Tab?

	val tabChangeEvent: Event<Tab?>

	enum class Tab {
		ROUTE_LAYERS,
		SEARCH_RESULTS,
	}
}
