/*
 * Declares readable and writable storage for the identifier of the last opened map.
 */
package com.esri.navigator.map

interface MapInfoRepository {

    var lastOpenedMapId: String?
}
