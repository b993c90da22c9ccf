/*
 * Read-only access to the last known location, which may be null.
 */
package com.esri.apps.location.repositories

import com.esri.apps.asal.location.Location

interface LastKnownLocationRepository {
    val lastKnownLocation: Location?
}
