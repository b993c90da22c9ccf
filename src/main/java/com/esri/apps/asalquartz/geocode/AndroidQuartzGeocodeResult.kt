package com.esri.apps.asalquartz.geocode

import com.esri.apps.asal.geocode.GeocodeResult as ASGeocodeResult
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult

/**
 * Provides a wrapper to the ArcGIS SDK's [GeocodeResult] class.
 */
class AndroidQuartzGeocodeResult internal constructor(
    internal val runtimeGeocodeResult: GeocodeResult
) : ASGeocodeResult {

    /**
     * The label of the candidate - typically the address (descriptive name).
     */
    override val name: String get() = runtimeGeocodeResult.label

    /**
     * The location of the match.
     */
    override val displayLocation: Point get() = AndroidQuartzPoint(runtimeGeocodeResult.displayLocation)

    /**
     * The routing point location of the match.
     */
    override val routeToLocation: Point get() = AndroidQuartzPoint(runtimeGeocodeResult.routeLocation)

    /**
     * The properties associated with this match. If unmodified, the attributes will be
     * the key-value pairs returned from a Locator Service. This property may be
     * modiﬁed to contain other attributes associated with the match.
     */
    override val attributes: Map<String, Any> get() = runtimeGeocodeResult.attributes

    /**
     * Gets a score for the match. The candidates will be returned in order of score,
     * with the highest, between 0-100 (inclusive) a best match will be represented by.
     */
    override val score: Double get() = runtimeGeocodeResult.score
}
