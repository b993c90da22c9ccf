/*
 * A datum transformation built from a list of geographic steps.
 */
package com.esri.apps.asal.geometry

interface GeographicDatumTransformation: DatumTransformation {
    val stepData: List<GeographicDatumTransformationStep>
}
