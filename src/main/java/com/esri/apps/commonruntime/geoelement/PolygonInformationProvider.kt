/*
 * Formats a polygon's area as text, either in the user's chosen area unit or, in automatic mode,
 * in a metric or imperial unit picked by the area's size. getGeometryInformation first reads
 * getAreaMeasurementUnit, the automatic path then reads isMetric, and each path ends by looking up
 * a precision in precisionMap and passing unit, area and precision to unitFormatter. The lambdas
 * are invoked on every call, so preference changes apply without rebuilding the provider.
 */
package com.esri.apps.commonruntime.geoelement

import com.esri.apps.commonruntime.geometry.measure
import com.esri.apps.commonruntime.units.AreaMeasurementUnit
import com.esri.apps.commonruntime.units.AreaUnits
import com.esri.apps.commonruntime.units.UnitFormatter
import com.esri.arcgisruntime.geometry.AreaUnit
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.Polygon

/**
 * A [PolygonInformationProvider] provides detail information (in the form of a String) for
 * polygons.
 */
class PolygonInformationProvider(
    private val unitFormatter: UnitFormatter,
    private val isMetric: () -> Boolean,
    private val getAreaMeasurementUnit: () -> AreaMeasurementUnit
) : GeometryInformationProvider {

    // the precision for different measurement units
    private val precisionMap: Map<AreaUnit, Int> by lazy {
        // A unit absent from this map makes formatting return null instead of text, so any
        // selectable unit needs an entry.
        mapOf(
            AreaUnits.acres to 2,
            AreaUnits.feet to 1,
            AreaUnits.hectares to 2,
            AreaUnits.kilometers to 2,
            AreaUnits.meters to 1,
            AreaUnits.miles to 2,
            AreaUnits.yards to 1
        )
    }

    override fun getGeometryInformation(geometry: Geometry): String? {
        // Any non-polygon geometry returns null without being measured.
        val polygon = geometry as? Polygon ?: return null
        return when (val preferredUnit = getAreaMeasurementUnit()) {
            // Automatic picks a unit from the area's size; any other choice uses its areaUnit, and
            // a null areaUnit gives null.
            AreaMeasurementUnit.Automatic -> areaDetailInAutomatic(polygon)
            else -> preferredUnit.areaUnit?.let { areaDetailInUnit(polygon, it) }
        }
    }

    private fun areaDetailInAutomatic(polygon: Polygon) = if (isMetric()) {
        areaDetailInAutomaticMetric(polygon)
    } else {
        areaDetailInAutomaticImperial(polygon)
    }

    private fun areaDetailInAutomaticMetric(polygon: Polygon): String? {
        var units: AreaUnit = AreaUnits.hectares
        var area = polygon.measure(units)

        // Hectares are kept only between 0.25 and 1000 and the polygon is re-measured otherwise,
        // e.g. 1500 ha becomes 15 square kilometers and 0.1 ha becomes 1000 square meters.
        if (area > 1000) {
            units = AreaUnits.kilometers
            area = polygon.measure(units)
        } else if (area < 0.25) {
            units = AreaUnits.meters
            area = polygon.measure(units)
        }

        return precisionMap[units]?.let { precision ->
            unitFormatter.formatValue(units, area, precision)
        }
    }

    private fun areaDetailInAutomaticImperial(polygon: Polygon): String? {
        var units: AreaUnit = AreaUnits.acres
        var area = polygon.measure(units)

        // The same 0.25 and 1000 acre thresholds apply, e.g. 0.1 acre is re-measured as about 4356
        // square feet with one decimal.
        if (area > 1000) {
            units = AreaUnits.miles
            area = polygon.measure(units)
        } else if (area < 0.25) {
            units = AreaUnits.feet
            area = polygon.measure(units)
        }

        return precisionMap[units]?.let { precision ->
            unitFormatter.formatValue(units, area, precision)
        }
    }

    private fun areaDetailInUnit(polygon: Polygon, areaUnit: AreaUnit): String? {
        val area = polygon.measure(areaUnit)

        // An explicit unit skips the size thresholds but still needs a precision entry.
        return precisionMap[areaUnit]?.let { precision ->
            unitFormatter.formatValue(areaUnit, area, precision)
        }
    }
}
