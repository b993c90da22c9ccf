/*
 * One geographic transformation step, identified by wkid and wkText, listing the projection engine
 * filenames it needs.
 */
package com.esri.apps.asal.geometry

interface GeographicDatumTransformationStep {
    val inverse: GeographicDatumTransformationStep
    val isMissingProjectionEngineFiles: Boolean
    val projectionEngineFilenames: List<String>
    val wkText: String
    val wkid: Int
}
