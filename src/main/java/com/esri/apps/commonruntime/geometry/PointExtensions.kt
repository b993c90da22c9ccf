package com.esri.apps.commonruntime.geometry

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.Point

/**
 * Gets the appropriate west/east label for [Point] location.
 *
 * @return east or west label for the [Point]
 */
fun Point.getEastWestLabel(resourceProvider: ResourceProvider): String? =
    if (!isEmpty && !x.isNaN()) {
        // Exactly 0 gets no label, since the meridian is neither east nor west.
        if (x > 0) {
            resourceProvider.getString(R.string.coordinate_east_label)
        } else if (x < 0) {
            resourceProvider.getString(R.string.coordinate_west_label)
        }
        else null
    }
    else null

/**
 * Gets the appropriate south/north label for [Point] location.
 *
 * @return south or north label for the [Point]
 */
fun Point.getNorthSouthLabel(resourceProvider: ResourceProvider): String? =
    if (!isEmpty && !y.isNaN()) {
        // Exactly 0 gets no label, since the equator is neither north nor south; an empty point or
        // a NaN coordinate also gives null.
        if (y > 0) {
            resourceProvider.getString(R.string.coordinate_north_label)
        } else if (y < 0) {
            resourceProvider.getString(R.string.coordinate_south_label)
        }
        else null
    }
    else null
