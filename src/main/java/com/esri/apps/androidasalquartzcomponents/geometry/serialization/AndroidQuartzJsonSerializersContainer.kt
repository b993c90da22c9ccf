/*
 * Supplies one JSON serializer each for geometries, spatial references, datum transformations and
 * their steps through SerializersContainer.
 */
package com.esri.apps.androidasalquartzcomponents.geometry.serialization

import com.esri.apps.asalcomponents.serialization.SerializersContainer

/**
 * As an object it is created once, so every caller shares these instances, and the concrete
 * property types spare callers a cast.
 */
object AndroidQuartzJsonSerializersContainer : SerializersContainer {
    override val geometrySerializer: AndroidQuartzGeometryJsonSerializer =
        AndroidQuartzGeometryJsonSerializer()

    override val spatialReferenceSerializer: AndroidQuartzSpatialReferenceJsonSerializer =
        AndroidQuartzSpatialReferenceJsonSerializer()

    override val geographicDatumTransformationSerializer: AndroidQuartzGeographicDatumTransformationJsonSerializer =
        AndroidQuartzGeographicDatumTransformationJsonSerializer()

    override val geographicDatumTransformationStepSerializer: AndroidQuartzGeographicDatumTransformationStepJsonSerializer =
        AndroidQuartzGeographicDatumTransformationStepJsonSerializer()

}
