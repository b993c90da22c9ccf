/*
 * Holds the flag that records a past location grant and selects the first rationale.
 */
package com.esri.navigator.location

interface LocationPermissionRepository {
    var hasBeenGrantedPreviously: Boolean
}
