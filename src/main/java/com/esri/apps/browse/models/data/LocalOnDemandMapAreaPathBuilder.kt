/*
 * Builds an on-demand map area's absolute folder path from a base path and area id.
 */
package com.esri.apps.browse.models.data

import java.io.File

class LocalOnDemandMapAreaPathBuilder(
    private val path: String,
    private val areaId: String
) {
    fun build(): String = File(path, areaId).absolutePath
}
