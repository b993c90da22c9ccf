/*
 * Extends the datum transformation wrapper for geographic transformations. Each runtime step is
 * wrapped once when the object is built. The inverse is kept geographic so that it also carries
 * step data.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.GeographicDatumTransformation
import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.arcgisruntime.geometry.DatumTransformation
import com.esri.arcgisruntime.geometry.GeographicTransformation

internal class AndroidQuartzGeographicDatumTransformation internal constructor(runtimeDatumTransformation: DatumTransformation):
    AndroidQuartzDatumTransformation(runtimeDatumTransformation), GeographicDatumTransformation {

    /**
     * The cast fails if the runtime object is not a GeographicTransformation. The list is built
     * once, in step order.
     */
    override val stepData: List<GeographicDatumTransformationStep> = (runtimeDatumTransformation as GeographicTransformation).steps.map { AndroidQuartzGeographicDatumTransformationStep(it) }

    /**
     * Wraps a fresh object on each read, so its step list is rebuilt each time.
     */
    override val inverse: com.esri.apps.asal.geometry.DatumTransformation
        get() = AndroidQuartzGeographicDatumTransformation(runtimeDatumTransformation.inverse)
}
