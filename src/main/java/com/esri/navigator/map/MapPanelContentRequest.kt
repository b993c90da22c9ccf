package com.esri.navigator.map

import com.esri.apps.content.contentstack.ContentEntry
import com.esri.navigator.R

internal val ContentEntry.isSearchResults: Boolean
    get() = contentRequest.id == R.id.map_search_results_and_route_layers_content

internal val ContentEntry.isElementList: Boolean
    get() = contentRequest.id == R.id.map_element_list_content

internal val ContentEntry.isRelatedElementList: Boolean
    get() = contentRequest.id == R.id.related_map_element_list_content

internal val ContentEntry.isDroppedPin: Boolean
    get() = contentRequest.id == R.id.map_drop_pin_content

/**
 * Dropped-pin entries also count as element detail, so a check here matches both ids.
 */
internal val ContentEntry.isElementDetail: Boolean
    get() = contentRequest.id in arrayOf(R.id.map_element_detail_content, R.id.map_drop_pin_content)

private val ContentEntry.isRelatedElementDetail: Boolean
    get() = contentRequest.id == R.id.related_map_element_detail_content

internal val ContentEntry.isRoute: Boolean
    get() = contentRequest.id == R.id.map_route_result_content

internal val ContentEntry.isNavigation: Boolean
    get() = contentRequest.id == R.id.map_navigation_controls_content

/**
 * The entry just below the top of the stack, or null when the list holds fewer than two entries.
 */
internal val List<ContentEntry>.previousEntry: ContentEntry?
    get() = if (size > 1) this[size - 2] else null
