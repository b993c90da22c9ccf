/*
 * Holds the last known location in a mutable field that starts as null.
 */
package com.esri.apps.location.repositories

import com.esri.apps.asal.location.Location

class LastKnownLocationRepositoryImpl : LastKnownLocationRepository {

    override var lastKnownLocation: Location? = null
}
