/*
 * Describes one searchable layer field: its name, its type, and whether matches must be exact.
 */
package com.esri.apps.searchmap.service.config

interface MapLayerSearchConfiguration {
    val isExactMatch: Boolean
    val fieldName: String
    val fieldType: SearchFieldType
}
