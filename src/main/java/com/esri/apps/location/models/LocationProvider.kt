/*
 * Describes a location provider by name, active flag and antenna height.
 */
package com.esri.apps.location.models

interface LocationProvider {
    var providerName: String
        get

    var isActive: Boolean
        get

    var antennaHeight: Float
        get
}
