/*
 * Defines constant string keys for naming the attributes stored on map elements.
 */
package com.esri.apps.asalcomponents.map.geoelement

/**
 * @suppress
 */
object MapElementAttributeKeys {
    const val TYPE_ATTRIBUTE = "type"
    const val ADDRESS_ATTRIBUTE = "address"
    const val PLACE_TYPE_ATTRIBUTE = "placeType"
    const val TYPE_LABEL_ATTRIBUTE = "typeLabel"
}
