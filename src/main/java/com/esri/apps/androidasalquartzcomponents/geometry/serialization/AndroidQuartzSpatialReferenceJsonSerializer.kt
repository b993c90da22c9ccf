/*
 * Converts spatial references to and from the runtime's JSON form by unwrapping or wrapping the
 * runtime SpatialReference.
 */
package com.esri.apps.androidasalquartzcomponents.geometry.serialization

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.core.Serializer
import com.esri.arcgisruntime.geometry.SpatialReference as RuntimeSpatialReference

class AndroidQuartzSpatialReferenceJsonSerializer : Serializer<SpatialReference> {

    /**
     * The as? cast together with ?: turns a different type, or a null anywhere in the chain, into
     * IllegalArgumentException.
     */
    override fun serialize(obj: SpatialReference): String =
        (obj as? AndroidQuartzSpatialReference)?.runtimeSpatialReference?.toJson()
            ?: throw IllegalArgumentException("The spatial reference must bean AndroidQuartzSpatialReference")

    override fun deserialize(data: String): SpatialReference =
        AndroidQuartzSpatialReference(RuntimeSpatialReference.fromJson(data))
}
