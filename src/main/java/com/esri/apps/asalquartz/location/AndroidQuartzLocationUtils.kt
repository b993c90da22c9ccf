/*
 * Converts accuracy and fix types in both directions between the ArcGIS Runtime
 * NmeaDataSource.Location enums and the app's own AccuracyType and FixType enums, matching
 * constants one to one by name. Each function is an exhaustive when over its receiver enum. Adding
 * a constant to a receiver enum therefore stops compilation until a branch is added. A new
 * constant added only to the target enum still compiles but is never produced.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.arcgisruntime.location.NmeaDataSource

/**
 * Inverse of AccuracyType.toRuntimeType, so a round trip returns the starting constant: Runtime
 * GSA becomes app GSA and converts back to Runtime GSA.
 */
fun NmeaDataSource.Location.AccuracyType.toAccuracyType(): AccuracyType {
    return when(this) {
        NmeaDataSource.Location.AccuracyType.GST -> AccuracyType.GST
        NmeaDataSource.Location.AccuracyType.GSA -> AccuracyType.GSA
        NmeaDataSource.Location.AccuracyType.GGA -> AccuracyType.GGA
    }
}

fun AccuracyType.toRuntimeType(): NmeaDataSource.Location.AccuracyType {
    return when(this) {
        AccuracyType.GST -> NmeaDataSource.Location.AccuracyType.GST
        AccuracyType.GSA -> NmeaDataSource.Location.AccuracyType.GSA
        AccuracyType.GGA -> NmeaDataSource.Location.AccuracyType.GGA
    }
}

/**
 * Each of the nine Runtime fix types has its own branch, so no value falls through to INVALID by
 * default. FixType.toRuntimeType undoes this mapping exactly.
 */
fun NmeaDataSource.Location.FixType.toFixType(): FixType {
    return when(this) {
        NmeaDataSource.Location.FixType.INVALID -> FixType.INVALID
        NmeaDataSource.Location.FixType.STANDARD -> FixType.STANDARD
        NmeaDataSource.Location.FixType.DGPS -> FixType.DGPS
        NmeaDataSource.Location.FixType.PPS -> FixType.PPS
        NmeaDataSource.Location.FixType.RTK -> FixType.RTK
        NmeaDataSource.Location.FixType.FRTK -> FixType.FRTK
        NmeaDataSource.Location.FixType.ESTIMATED -> FixType.ESTIMATED
        NmeaDataSource.Location.FixType.MANUAL -> FixType.MANUAL
        NmeaDataSource.Location.FixType.SIMULATION -> FixType.SIMULATION
    }
}

/**
 * Mirrors toFixType branch for branch; keep both in step when either enum changes.
 */
fun FixType.toRuntimeType(): NmeaDataSource.Location.FixType {
    return when(this) {
        FixType.INVALID -> NmeaDataSource.Location.FixType.INVALID
        FixType.STANDARD -> NmeaDataSource.Location.FixType.STANDARD
        FixType.DGPS -> NmeaDataSource.Location.FixType.DGPS
        FixType.PPS -> NmeaDataSource.Location.FixType.PPS
        FixType.RTK -> NmeaDataSource.Location.FixType.RTK
        FixType.FRTK -> NmeaDataSource.Location.FixType.FRTK
        FixType.ESTIMATED -> NmeaDataSource.Location.FixType.ESTIMATED
        FixType.MANUAL -> NmeaDataSource.Location.FixType.MANUAL
        FixType.SIMULATION -> NmeaDataSource.Location.FixType.SIMULATION
    }
}
