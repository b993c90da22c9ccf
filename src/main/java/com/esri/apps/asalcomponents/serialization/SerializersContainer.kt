/*
 * Declares the four serializers, for geometries, spatial references, datum transformations and
 * their steps, that Serializers hands out once initSerializers supplies an implementation.
 */
package com.esri.apps.asalcomponents.serialization

import com.esri.apps.asal.geometry.GeographicDatumTransformation
import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.core.Serializer

interface SerializersContainer {
    val geometrySerializer: Serializer<Geometry>

    val spatialReferenceSerializer: Serializer<SpatialReference>

    val geographicDatumTransformationSerializer: Serializer<GeographicDatumTransformation>

    val geographicDatumTransformationStepSerializer: Serializer<GeographicDatumTransformationStep>
}
