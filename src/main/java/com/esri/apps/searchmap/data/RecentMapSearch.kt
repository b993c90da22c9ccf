/*
 * Models an entry in the recent-searches list as either a plain text query or a chosen suggestion
 * that carries the resolved place's geometry and details. Both kinds share a label. The Suggestion
 * secondary constructor fills its fields from a SuggestResult and a SearchMapResult.Place, so it
 * is built once a suggestion has been resolved to a place.
 */
package com.esri.apps.searchmap.data

import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

/**
 * A sealed type to unify query and suggestion recent map searches.
 */
sealed class RecentMapSearch(val label: String) {
    
    class Query(label: String) : RecentMapSearch(label)
    
    class Suggestion(
        label: String,
        val geometry: Geometry,
        title: String?,
        val extent: Envelope?,
        val abbreviatedTitle: String?,
        val detail: String?,
        val placeType: String?,
        val address: String?,
        val phone: String?,
        val url: String?
    ) : RecentMapSearch(label) {
        /**
         * Falls back to the label when no title is given, e.g. title null and label "Cafe" gives
         * title "Cafe".
         */
        val title = title ?: label
        
        /**
         * Only the label comes from the suggestion; every other field is copied from the place
         * result.
         */
        constructor(suggestion: SuggestResult, searchMapResult: SearchMapResult.Place) :
            this(
            label = suggestion.label,
            geometry = searchMapResult.geometry,
            title = searchMapResult.title,
            extent = searchMapResult.extent,
            abbreviatedTitle = searchMapResult.abbreviatedTitle,
            detail = searchMapResult.detail,
            placeType = searchMapResult.placeType,
            address = searchMapResult.address,
            phone = searchMapResult.phone,
            url = searchMapResult.url
        )
    }
}
