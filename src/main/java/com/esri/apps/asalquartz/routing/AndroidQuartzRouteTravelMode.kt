/*
 * Adapts a runtime TravelMode to the shared RouteTravelMode interface. The name is read from the
 * wrapped object, and the precision is read from it and written back to it. Two wrappers are equal
 * when the wrapped modes are equal, or when they share distance attribute name, impedance
 * attribute name and type.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.arcgisruntime.tasks.networkanalysis.TravelMode

class AndroidQuartzRouteTravelMode(internal val runtimeRouteTravelMode: TravelMode) : RouteTravelMode {
    override val name: String
        get() = runtimeRouteTravelMode.getName()

    override var geometryPrecisionMeters: Double
        get() = runtimeRouteTravelMode.getOutputGeometryPrecision()
        set(value) {
            // Writes to the wrapped TravelMode itself, so anything holding the same runtime object
            // sees the new precision.
            runtimeRouteTravelMode.setOutputGeometryPrecision(value)
        }

    override fun equals(other: Any?): Boolean {
        var result: Boolean = false

        if (this === other) {
            result = true
        } else if (other !is AndroidQuartzRouteTravelMode) {
            // Not same type, we know "this" isn't null
            result = false
        } else {
            // Same type
            val otherRouteTravelMode: AndroidQuartzRouteTravelMode = other
            if (this.runtimeRouteTravelMode == otherRouteTravelMode.runtimeRouteTravelMode) {
                result = true
            } else {
                // This fallback ignores name and precision, so modes that differ only there still
                // count as equal.
                result = this.runtimeRouteTravelMode.distanceAttributeName == otherRouteTravelMode.runtimeRouteTravelMode.distanceAttributeName &&
                        this.runtimeRouteTravelMode.impedanceAttributeName == otherRouteTravelMode.runtimeRouteTravelMode.impedanceAttributeName &&
                        this.runtimeRouteTravelMode.type == otherRouteTravelMode.runtimeRouteTravelMode.type
            }
        }

        return result
    }

    override fun hashCode(): Int {
        // Combines the three fields used by the fallback, with null giving 0, using the usual 31
        // multiplier.
        var result: Int = runtimeRouteTravelMode.distanceAttributeName?.hashCode() ?: 0
        result = 31 * result + (runtimeRouteTravelMode.impedanceAttributeName?.hashCode() ?: 0)
        result = 31 * result + (runtimeRouteTravelMode.type?.hashCode() ?: 0)
        return result
    }
}
