/*
 * Adapts a runtime Envelope to the app's Envelope interface. Bounds, size, center and spatial
 * reference are read from the wrapped object, with each point and spatial reference wrapped anew
 * on each read. Geodetic width and height are measured between corner points and cached. Equality
 * requires the exact same class and an equal runtime envelope.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import kotlin.math.abs
import kotlin.math.absoluteValue

class AndroidQuartzEnvelope internal constructor(internal val runtimeEnvelope: Envelope) : AndroidQuartzGeometry(runtimeEnvelope), com.esri.apps.asal.geometry.Envelope {

    override val xMin: Double
        get() = runtimeEnvelope.xMin

    override val yMin: Double
        get() = runtimeEnvelope.yMin

    override val xMax: Double
        get() = runtimeEnvelope.xMax

    override val yMax: Double
        get() = runtimeEnvelope.yMax

    /**
     * abs keeps the width non-negative whatever sign the runtime reports.
     */
    override val widthSpatialReferenceUnit: Double
        get() = abs(runtimeEnvelope.width)

    override val heightSpatialReferenceUnit: Double
        get() = abs(runtimeEnvelope.height)

    override val spatialReference: SpatialReference
        get() = AndroidQuartzSpatialReference(runtimeEnvelope.spatialReference)

    override val center: Point
        get() = AndroidQuartzPoint(runtimeEnvelope.center)

    /**
     * Computed once on first read, then cached. It is the geodetic length of the western edge,
     * from (xMin, yMin) to (xMin, yMax).
     */
    override val heightGeodeticMeters: Double by lazy {
        AndroidQuartzPoint(com.esri.arcgisruntime.geometry.Point(xMin, yMin, runtimeEnvelope.spatialReference)).getGeodeticDistanceMeters(AndroidQuartzPoint(com.esri.arcgisruntime.geometry.Point(xMin, yMax, runtimeEnvelope.spatialReference))).absoluteValue
    }

    /**
     * Measured along the southern edge, from (xMin, yMin) to (xMax, yMin). In a geographic
     * reference the northern edge can have a different length.
     */
    override val widthGeodeticMeters: Double by lazy {
        AndroidQuartzPoint(com.esri.arcgisruntime.geometry.Point(xMin, yMin, runtimeEnvelope.spatialReference)).getGeodeticDistanceMeters(AndroidQuartzPoint(com.esri.arcgisruntime.geometry.Point(xMax, yMin, runtimeEnvelope.spatialReference))).absoluteValue
    }

    /**
     * Throws ClassCastException if the runtime geometry is not an Envelope.
     */
    override fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry = AndroidQuartzEnvelope(runtimeGeometry as Envelope)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals a plain envelope.
        if (javaClass != other?.javaClass) return false

        other as AndroidQuartzEnvelope

        return (runtimeEnvelope == other.runtimeEnvelope)
    }

    override fun hashCode(): Int {
        // Multiplying by 31 keeps equal envelopes hashing alike, because equals compares only
        // runtimeEnvelope.
        return runtimeEnvelope.hashCode() * 31
    }

    override fun toString(): String {
        return "AndroidQuartzEnvelope(xMin=$xMin, yMin=$yMin, xMax=$xMax, yMax=$yMax)"
    }

    companion object {
        /**
         * Throws ClassCastException when the JSON describes a geometry other than an envelope.
         */
        fun fromJson(json: String): AndroidQuartzEnvelope {
            val runtimeGeometry = Geometry.fromJson(json)
            return AndroidQuartzEnvelope(runtimeGeometry as Envelope)
        }
    }
}
