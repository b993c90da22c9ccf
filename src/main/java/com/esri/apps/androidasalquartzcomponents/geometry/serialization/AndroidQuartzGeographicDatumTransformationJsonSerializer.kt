/*
 * Converts a geographic datum transformation to and from JSON that holds its steps, either as one
 * step object under "step" or as an array under "stepData". Each step goes through the step
 * serializer. Its string output is parsed back into a JSONObject so that it nests as structure and
 * not as quoted text. Reading builds runtime steps, creates a runtime transformation from them and
 * wraps that transformation again.
 */
package com.esri.apps.androidasalquartzcomponents.geometry.serialization

import com.esri.apps.asal.geometry.GeographicDatumTransformation
import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeographicDatumTransformation
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeographicDatumTransformationStep
import com.esri.apps.core.Serializer
import com.esri.arcgisruntime.geometry.GeographicTransformation
import com.esri.arcgisruntime.geometry.GeographicTransformationStep
import org.json.JSONArray
import org.json.JSONObject

class AndroidQuartzGeographicDatumTransformationJsonSerializer : Serializer<GeographicDatumTransformation> {

    override fun serialize(obj: GeographicDatumTransformation): String {
        // Only the wrapped type exposes stepData, so any other implementation is rejected before
        // any output is built.
        if (obj !is AndroidQuartzGeographicDatumTransformation) {
            throw java.lang.IllegalArgumentException("The datumTransformation must be an AndroidQuartzGeographicDatumTransformation")
        }
        return JSONObject().apply {
            val stepSerializer = AndroidQuartzGeographicDatumTransformationStepJsonSerializer()
            val steps = obj.stepData
            // A single step is written as an object, any other count as an array.
            if (steps.size == 1) {
                put(
                    GEOGRAPHIC_TRANSFORMATION_STEP,
                    steps.first().geographicTransformationStepToJsonElement(stepSerializer)
                )
            } else {
                // Zero steps also take this branch and give {"stepData":[]}, while three steps
                // give an array of three objects in their original order.
                put(GEOGRAPHIC_TRANSFORMATION_STEPS, JSONArray().apply {
                        for (step in steps) {
                            put(step.geographicTransformationStepToJsonElement(stepSerializer))
                        }
                    }
                )
            }
        }.toString()
    }

    override fun deserialize(data: String): GeographicDatumTransformation {
        val json = JSONObject(data)

        val stepSerializer = AndroidQuartzGeographicDatumTransformationStepJsonSerializer()
        // The "step" key is tested first, so input that holds both keys uses only the single step.
        val transformation: GeographicTransformation = when {
            json.has(GEOGRAPHIC_TRANSFORMATION_STEP) -> {
                json.getJSONObject(GEOGRAPHIC_TRANSFORMATION_STEP).toString()
                    .jsonToGeographicTransformationStep(stepSerializer)
                    .let { step -> GeographicTransformation.create(step) }
            }
            json.has(GEOGRAPHIC_TRANSFORMATION_STEPS) -> {
                // Array order is kept, so the runtime transformation gets its steps in the order
                // they were written.
                json.getJSONArray(GEOGRAPHIC_TRANSFORMATION_STEPS).listOfGeographicTransformationSteps(stepSerializer)
                    .let { steps -> GeographicTransformation.create(steps) }
            }
            else -> throw UnsupportedOperationException("failed to deserialize geographic transformation.")
        }
        return AndroidQuartzGeographicDatumTransformation(transformation)
    }

    /**
     * Each element is turned back into text and handed to the step deserializer, which parses it
     * again.
     */
    private fun JSONArray.listOfGeographicTransformationSteps(
        stepDeserializer: Serializer<GeographicDatumTransformationStep>
    ): MutableList<GeographicTransformationStep> =
        MutableList(length()) { index -> get(index).toString().jsonToGeographicTransformationStep(stepDeserializer) }

    private fun GeographicDatumTransformationStep.geographicTransformationStepToJsonElement(
        stepJsonSerializer: AndroidQuartzGeographicDatumTransformationStepJsonSerializer
    ) = JSONObject(stepJsonSerializer.serialize(this))

    /**
     * The cast requires the deserializer to return the wrapped step type, as the step serializer
     * in this package does; any other result throws ClassCastException.
     */
    private fun String.jsonToGeographicTransformationStep(stepJsonDeserializer: Serializer<GeographicDatumTransformationStep>) =
        (stepJsonDeserializer.deserialize(this) as AndroidQuartzGeographicDatumTransformationStep).runtimeStep


    companion object {
        /**
         * These key names are the stored format, so renaming either one stops older JSON from
         * being read.
         */
        const val GEOGRAPHIC_TRANSFORMATION_STEPS = "stepData"
        const val GEOGRAPHIC_TRANSFORMATION_STEP: String = "step"
    }
}
