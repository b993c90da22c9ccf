package com.esri.apps.commoncomponents

/**
 * Helper data class for passing around old and new values of a certain data type.
 */
data class ValueChangedArgs<T>(val oldValue: T, val newValue: T)
