/*
 * Describes a location profile: its active flag, its optional name, its map and receiver spatial
 * references, and a datum transformation.
 */
package com.esri.apps.location.models

import com.esri.apps.asal.geometry.DatumTransformation
import com.esri.apps.asal.geometry.SpatialReference

interface LocationProfile {

    var isActive: Boolean
        get

    var profileName: String?
        get

    var mapSpatialReference: SpatialReference?
        get

    var receiverSpatialReference: SpatialReference?
        get

    var datumTransformation: DatumTransformation?
        get

}
