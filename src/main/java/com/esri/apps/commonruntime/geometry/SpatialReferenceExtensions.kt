/*
 * Reports whether a spatial reference uses any listed Web Mercator WKID.
 */
package com.esri.apps.commonruntime.geometry

import com.esri.arcgisruntime.geometry.SpatialReference

fun SpatialReference.isAnyWebMercator() = wkid in Wkids.webMercatorIds
