/*
 * Sorts browse items by how their extents relate to the current location, and falls back to title
 * order when that relation cannot decide. compare asks locationProvider for a location. If there
 * is one, compareExtents projects both item extents into the location's spatial reference and
 * ranks them. An item whose extent contains the location comes first, a smaller containing extent
 * beats a larger one, and otherwise the nearer boundary wins. Items without an extent sort last. A
 * null location, or any exception on this path, makes the title comparator decide.
 */
package com.esri.apps.browse.models.data

import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.geometry.project
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point

/**
 * A [BrowseItemComparator] that compares [BrowseItem]s by their
 * distance from where the app is located.
 *
 * @param locationProvider the current location
 */
class BrowseItemDistanceComparator(private val locationProvider: () -> Location?) :
        BrowseItemComparator() {
    private val browseItemTitleComparator = BrowseItemTitleComparator()

    override fun compare(browseItem1: BrowseItem, browseItem2: BrowseItem): Int {
        // Stays null when there is no location or when projection, geometry calls or the
        // equal-distance check throw; the elvis below then uses title order.
        var compare: Int? = null
        locationProvider()?.let {
            try {
                val compareExtentsResult = compareExtents(it, browseItem1, browseItem2)
                if (compareExtentsResult != null) {
                    compare = compareExtentsResult
                }
            } catch (e: Exception) {}
        }

        return compare ?: defaultCompare(browseItem1, browseItem2)
    }

    private fun compareExtents(
            currentLocation: Location,
            browseItem1: BrowseItem,
            browseItem2: BrowseItem
    ): Int {
        val currentLocationGeometry = currentLocation.geometry.toQuartzType()
        // Both extents are projected into the point's spatial reference so that containment and
        // distance are measured in one coordinate system.
        var extent1: Envelope? = browseItem1.extent
                ?.let { it.project(currentLocationGeometry.spatialReference) }
        var extent2: Envelope? = browseItem2.extent
                ?.let { it.project(currentLocationGeometry.spatialReference) }

        return when {
            extent1 == null && extent2 == null -> defaultCompare(browseItem1, browseItem2)
            // An item lacking an extent goes after one that has it; for example, extent1 null and
            // extent2 present returns 1.
            extent1 == null -> 1
            extent2 == null -> -1
            else -> compareIfCurrentLocationContainsInExtents(
                    currentLocationGeometry,
                    extent1,
                    extent2
            )
        }
    }

    private fun compareIfCurrentLocationContainsInExtents(
            currentLocationGeometry: Point,
            extent1: Envelope,
            extent2: Envelope
    ): Int {
        val contains1 = GeometryEngine.contains(extent1, currentLocationGeometry)
        val contains2 = GeometryEngine.contains(extent2, currentLocationGeometry)

        return when {
            // When only the first extent contains the location, -1 places it first; when both
            // contain it, the more specific (smaller) extent is tried next.
            contains1 && !contains2 -> -1
            contains2 && !contains1 -> 1
            contains1 && contains2 -> compareArea(currentLocationGeometry, extent1, extent2)
            else -> compareDistanceToBoundary(currentLocationGeometry, extent1, extent2)
        }
    }

    private fun compareArea(
            currentLocationGeometry: Point,
            extent1: Envelope,
            extent2: Envelope
    ): Int {
        // Area is the absolute value of height times width; for example, 2x3 gives 6 and 4x4 gives
        // 16, so the 6 extent sorts first with -1.
        val compare = Math.abs(extent1.height * extent1.width).compareTo(
                Math.abs(extent2.height * extent2.width)
        )
        return if (compare == 0)
            compareDistanceToBoundary(currentLocationGeometry, extent1, extent2) else compare
    }

    private fun compareDistanceToBoundary(
            currentLocationGeometry: Point,
            extent1: Envelope,
            extent2: Envelope
    ): Int {
        val boundary1 = GeometryEngine.boundary(extent1)
        val boundary2 = GeometryEngine.boundary(extent2)
        // Distance is measured to the envelope outline, not its interior, so a point inside still
        // gets a nonzero distance unless it lies on the edge.
        val distance1 = GeometryEngine.distanceBetween(currentLocationGeometry, boundary1)
        val distance2 = GeometryEngine.distanceBetween(currentLocationGeometry, boundary2)
        val compare = distance1.compareTo(distance2)

        // Equal distances throw instead of returning 0, which compare catches so that titles break
        // the tie.
        if (compare == 0) {
            // will force default comparison
            throw Exception("No extent comparison possible")
        }
        return compare
    }

    private fun defaultCompare(bi1: BrowseItem, bi2: BrowseItem): Int {
        return browseItemTitleComparator.compare(bi1, bi2)
    }
}
