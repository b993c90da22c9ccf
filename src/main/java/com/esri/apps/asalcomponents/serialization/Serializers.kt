/*
 * Gives the rest of the code one global access point to four serializers, and each property reads
 * through to whatever container initSerializers last stored.
 */
package com.esri.apps.asalcomponents.serialization

import com.esri.apps.asal.geometry.GeographicDatumTransformation
import com.esri.apps.asal.geometry.GeographicDatumTransformationStep
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.core.Serializer

object Serializers : SerializersContainer {
    /**
     * Because it is lateinit, reading any serializer before initSerializers has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sSerializersContainer: SerializersContainer

    override val geometrySerializer: Serializer<Geometry>
        get() = sSerializersContainer.geometrySerializer

    override val spatialReferenceSerializer: Serializer<SpatialReference>
        get() = sSerializersContainer.spatialReferenceSerializer

    override val geographicDatumTransformationSerializer: Serializer<GeographicDatumTransformation>
        get() = sSerializersContainer.geographicDatumTransformationSerializer

    override val geographicDatumTransformationStepSerializer: Serializer<GeographicDatumTransformationStep>
        get() = sSerializersContainer.geographicDatumTransformationStepSerializer
}

/**
 * Calling this again replaces the container, and later reads use the new one because the getters
 * never cache.
 */
fun initSerializers(serializersContainer: SerializersContainer) {
    Serializers.sSerializersContainer = serializersContainer
}
