/*
 * Formats a polyline's length as text, either in the user's chosen distance unit or, in automatic
 * mode, in a metric or imperial unit chosen by the length. getGeometryInformation reads
 * getDistanceMeasurementUnit, the automatic path then reads isMetric, and every path finishes with
 * a precisionMap lookup before unitFormatter.formatValue. Both lambdas are read on each call.
 */
package com.esri.apps.commonruntime.geoelement

import com.esri.apps.commonruntime.geometry.measure
import com.esri.apps.commonruntime.units.DistanceMeasurementUnit
import com.esri.apps.commonruntime.units.LinearUnits
import com.esri.apps.commonruntime.units.UnitFormatter
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.Polyline

/**
 * A [PolylineInformationProvider] provides detail information (in the form of a String) for
 * polylines.
 */

class PolylineInformationProvider(
    private val unitFormatter: UnitFormatter,
    private val isMetric: () -> Boolean,
    private val getDistanceMeasurementUnit: () -> DistanceMeasurementUnit
) : GeometryInformationProvider {

  override fun getGeometryInformation(geometry: Geometry): String? {
    // Any non-polyline geometry returns null without being measured.
    val polyline = geometry as? Polyline ?: return null
    // A non-automatic choice whose linearUnit is null yields null.
    return when (val linearUnit = getDistanceMeasurementUnit()) {
      DistanceMeasurementUnit.Automatic -> lengthDetailInAutomatic(polyline)
      else -> linearUnit.linearUnit?.let { lengthDetailInUnit(polyline, it) }
    }
  }

  // the precision for different measurement units
  private val precisionMap: Map<LinearUnit, Int> by lazy {
    // A unit missing here makes formatting return null instead of text.
    mapOf(
        LinearUnits.feet to 1,
        LinearUnits.kilometers to 2,
        LinearUnits.meters to 1,
        LinearUnits.miles to 2,
        LinearUnits.yards to 1
    )
  }

  private fun lengthDetailInAutomatic(polyline: Polyline): String? {
    return if (isMetric()) {
      lengthDetailInAutomaticMetric(polyline)
    } else {
      lengthDetailInAutomaticImperial(polyline)
    }
  }

  private fun lengthDetailInAutomaticMetric(polyline: Polyline): String? {
    var units: LinearUnit = LinearUnits.kilometers
    var length = polyline.measure(units)

    // Lengths under one kilometer are re-measured in meters, e.g. 0.4 km becomes 400 m with one
    // decimal; long lines stay in kilometers.
    if (length < 1.0) {
      units = LinearUnits.meters
      length = polyline.measure(units)
    }

    return precisionMap[units]?.let { precision ->
      unitFormatter.formatValue(units, length, precision)
    }
  }

  private fun lengthDetailInAutomaticImperial(polyline: Polyline): String? {
    var units: LinearUnit = LinearUnits.miles
    var length = polyline.measure(units)

    // Under 0.1 mile the line is re-measured in feet, e.g. 0.05 mi becomes 264 ft with one
    // decimal.
    if (length < 0.1) {
      units = LinearUnits.feet
      length = polyline.measure(units)
    }

    return precisionMap[units]?.let { precision ->
      unitFormatter.formatValue(units, length, precision)
    }
  }

  private fun lengthDetailInUnit(polyline: Polyline, linearUnit: LinearUnit): String? {
    // An explicit unit skips the thresholds and measures once.
    return precisionMap[linearUnit]?.let { precision ->
      unitFormatter.formatValue(linearUnit, polyline.measure(linearUnit), precision)
    }
  }
}
