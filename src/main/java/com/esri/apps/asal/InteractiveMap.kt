/*
 * Joins content, identify, point conversion and callout access into one map-facing type.
 */
package com.esri.apps.asal

interface InteractiveMap :
    InteractiveMapContent,
    MapIdentifier,
    PointConverter,
    CalloutProvider
