/*
 * Hands geometry JSON conversion to AndroidQuartzGeometry, casting on write so that any other
 * Geometry type throws ClassCastException.
 */
package com.esri.apps.androidasalquartzcomponents.geometry.serialization

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.core.Serializer

class AndroidQuartzGeometryJsonSerializer : Serializer<Geometry> {
    override fun serialize(obj: Geometry): String = (obj as AndroidQuartzGeometry).toJson()

    override fun deserialize(data: String): Geometry = AndroidQuartzGeometry.fromJson(data)

}
