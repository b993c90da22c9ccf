/*
 * Classifies an ArcGISRuntimeException by its error domain and numeric code, or by the
 * JsonEmbeddedException and IOException found in its cause chain. The composite checks, such as
 * reloadable and sign-in, combine the simpler single-code checks.
 */
package com.esri.apps.commonruntime

import com.esri.apps.commoncomponents.throwable.extractCauseByType
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.io.JsonEmbeddedException
import java.io.IOException

fun ArcGISRuntimeException.isUserCancelledError(): Boolean =
    errorDomain == ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME && errorCode == 17

fun ArcGISRuntimeException.isArcGISNetworkConnectionError(): Boolean {

    // Only runtime-domain errors can count as network errors here; server-domain errors return
    // false at once.
    if (errorDomain != ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME) {
        return false
    }

    val jsonEmbeddedException = extractCauseByType(JsonEmbeddedException::class.java)

    // A JSON error whose message mentions permission is treated as an access problem, not a
    // network one, even when an IOException is also in the chain.
    if (jsonEmbeddedException?.isJsonEmbeddedExceptionWithPermissionMessage() == true) {
        return false
    }

    val ioException = extractCauseByType(IOException::class.java)

    return ioException != null
}

/**
 * Only the immediate cause is checked, so a matching code deeper in the chain gives false.
 */
fun ArcGISRuntimeException.isItemNotAccessible(): Boolean =
    (cause as? JsonEmbeddedException)?.code == 400

fun ArcGISRuntimeException.isItemNotPermitted(): Boolean =
    (cause as? JsonEmbeddedException)?.code == 403

fun ArcGISRuntimeException.isStopUnlocated(): Boolean =
    errorCode == 5007

/**
 * True for any of the three server sign-in codes or the runtime timeout code.
 */
fun ArcGISRuntimeException.isReloadableError(): Boolean {
    return isSignInError() || isTimeoutError()
}

fun ArcGISRuntimeException.isTimeoutError(): Boolean {
    return errorDomain == ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME && errorCode == 9
}

fun ArcGISRuntimeException.isSignInError(): Boolean {
    return isUnauthorizedError() || isTokenRequiredError() || isInvalidTokenError()
}

fun ArcGISRuntimeException.isUnauthorizedError(): Boolean {
    return errorDomain == ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER && errorCode == 401
}

fun ArcGISRuntimeException.isTokenRequiredError(): Boolean {
    return errorDomain == ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER && errorCode == 499
}

fun ArcGISRuntimeException.isInvalidTokenError(): Boolean {
    return errorDomain == ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER && errorCode == 498
}
