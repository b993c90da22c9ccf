/*
 * Wraps a runtime datum transformation behind the app's DatumTransformation interface. The input
 * and output spatial references are wrapped once at construction, while the name and the
 * missing-file flag are read through from the runtime object on each access. Equality and hashing
 * depend only on the wrapped runtime object. The companion invoke picks the geographic subclass
 * when the runtime object is a GeographicTransformation and the plain wrapper otherwise.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.DatumTransformation
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.GeographicTransformation

internal open class AndroidQuartzDatumTransformation(internal val runtimeDatumTransformation: com.esri.arcgisruntime.geometry.DatumTransformation): DatumTransformation {

    override val inputSpatialReference: SpatialReference = AndroidQuartzSpatialReference(runtimeDatumTransformation.inputSpatialReference)

    override val outputSpatialReference: SpatialReference = AndroidQuartzSpatialReference(runtimeDatumTransformation.outputSpatialReference)

    /**
     * Builds a new plain wrapper on every read. The geographic subclass overrides this so that its
     * inverse stays geographic.
     */
    override val inverse: DatumTransformation
        get() = AndroidQuartzDatumTransformation(runtimeDatumTransformation.inverse)

    override val name: String
        get() = runtimeDatumTransformation.name

    override val isMissingProjectionEngineFiles: Boolean
        get() = runtimeDatumTransformation.isMissingProjectionEngineFiles

    /**
     * Any AndroidQuartzDatumTransformation, subclass included, matches when it wraps an equal
     * runtime object. So a plain wrapper and a geographic wrapper of the same transformation
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AndroidQuartzDatumTransformation) {
            other.runtimeDatumTransformation == runtimeDatumTransformation
        }
        else {
            return false
        }
    }

    /**
     * Uses the same runtime object that equals compares, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return runtimeDatumTransformation.hashCode()
    }

    companion object {
        operator fun invoke(runtimeDatumTransformation: com.esri.arcgisruntime.geometry.DatumTransformation): AndroidQuartzDatumTransformation {
            return when (runtimeDatumTransformation) {
                is GeographicTransformation -> AndroidQuartzGeographicDatumTransformation(runtimeDatumTransformation)
                else -> AndroidQuartzDatumTransformation(runtimeDatumTransformation)
            }
        }
    }

}
