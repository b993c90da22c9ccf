/*
 * Writes one datum transformation step as a one-key JSON object holding either its well-known text
 * or its positive well-known ID. Reads such an object back into a runtime step wrapped in the step
 * type. Output is built with Gson and input is parsed with org.json; the two sides exchange plain
 * JSON text.
 */
package com.esri.apps.androidasalquartzcomponents.geometry.serialization

import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeographicDatumTransformationStep
import com.esri.apps.core.Serializer
import com.esri.arcgisruntime.geometry.GeographicTransformationStep
import com.google.gson.JsonObject
import org.json.JSONObject

class AndroidQuartzGeographicDatumTransformationStepJsonSerializer : Serializer<GeographicDatumTransformationStep> {

    override fun serialize(obj: GeographicDatumTransformationStep)  =
        when {
            // Text takes precedence over the ID, so a step that has both is written as {"wkt":
            // ...} only.
            obj.wkText.isNotEmpty() -> {
                JsonObject().apply { addProperty(WKT, obj.wkText) }
            }
            // With empty text and an ID of zero or below there is nothing to write, so the call
            // throws.
            obj.wkid > 0 -> {
                JsonObject().apply { addProperty(WKID, obj.wkid) }
            }
            else -> throw UnsupportedOperationException("failed to serialize geographic transformation step.")
        }.toString()


    override fun deserialize(data: String): GeographicDatumTransformationStep {
        val jsonObject = JSONObject(data)
        val step: GeographicTransformationStep = when {
            jsonObject.has(WKT) -> GeographicTransformationStep.create(
                jsonObject.get(
                    WKT
                ).toString()
            )
            // The value is read as text and then parsed, so both 108 and "108" give 108, while
            // 108.5 throws NumberFormatException.
            jsonObject.has(WKID) -> GeographicTransformationStep.create(
                jsonObject.get(
                    WKID
                ).toString().toInt()
            )

            else -> throw UnsupportedOperationException("failed to deserialize geographic transformation step.")
        }
        return AndroidQuartzGeographicDatumTransformationStep(step)

    }

    companion object {
        private const val WKID = "wkid"
        private const val WKT = "wkt"
    }
}
