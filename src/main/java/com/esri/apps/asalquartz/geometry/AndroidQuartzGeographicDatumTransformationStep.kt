/*
 * Wraps a single runtime geographic transformation step. Its code fields are read from the runtime
 * step on each access, and the step is paired with a wrapper for its inverse.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.arcgisruntime.geometry.GeographicTransformationStep

internal class AndroidQuartzGeographicDatumTransformationStep internal constructor(internal val runtimeStep: GeographicTransformationStep, inverseStep: GeographicDatumTransformationStep?): GeographicDatumTransformationStep {
    /**
     * Passing null makes the primary constructor build the inverse wrapper itself.
     */
    internal constructor(runtimeStep: GeographicTransformationStep): this(runtimeStep, null)

    /**
     * When no inverse is given, the new inverse receives this object as its own inverse. The two
     * then point to each other and construction stops after one level instead of recursing. The
     * field is left out of serialization.
     */
    @Transient
    override val inverse = inverseStep?: AndroidQuartzGeographicDatumTransformationStep(runtimeStep.inverse, this)

    override val wkid: Int
        get() = runtimeStep.wkid

    override val wkText: String
        get() = runtimeStep.wkText

    override val isMissingProjectionEngineFiles: Boolean
        get() = runtimeStep.isMissingProjectionEngineFiles

    override val projectionEngineFilenames: List<String>
        get() = runtimeStep.projectionEngineFilenames

    /**
     * Returns false for null or for other types, because the safe cast yields null.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? AndroidQuartzGeographicDatumTransformationStep)?.runtimeStep == runtimeStep
    }

    override fun hashCode(): Int {
        return runtimeStep.hashCode()
    }
}
