/*
 * Holds WKIDs treated as Web Mercator; their list is built lazily on first access and backs the
 * spatial reference Web Mercator check.
 */
package com.esri.apps.commonruntime.geometry

internal object Wkids {
    const val WGS_1984_WEB_MERCATOR = 102113
    const val WGS_1984_WEB_MERCATOR_AUXILIARY_SPHERE = 102100
    const val POPULAR_VISUALISATION_CRS_MERCATOR = 3785
    const val WGS_1984_WEB_MERCATOR_AUXILIARY_SPHERE_10 = 3857
    val webMercatorIds by lazy {
        listOf(WGS_1984_WEB_MERCATOR, WGS_1984_WEB_MERCATOR_AUXILIARY_SPHERE, POPULAR_VISUALISATION_CRS_MERCATOR, WGS_1984_WEB_MERCATOR_AUXILIARY_SPHERE_10)
    }
}
