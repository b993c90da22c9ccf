/*
 * Mutable holder for the current map id, null until assigned.
 */
package com.esri.apps.browse

class CurrentMapIdSupplier {
    var currentMapId: String? = null
}
