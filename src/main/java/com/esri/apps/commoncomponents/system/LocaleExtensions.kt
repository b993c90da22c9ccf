/*
 * True only for locales whose country code is US, LR or MM.
 */
package com.esri.apps.commoncomponents.system

import java.util.Locale

val Locale.usesImperialUnits: Boolean
    get() = country in listOf("US", "LR", "MM")
