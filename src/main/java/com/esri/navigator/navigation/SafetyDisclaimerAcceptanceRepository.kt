/*
 * Exposes one read-write flag that decides whether the disclaimer is shown.
 */
package com.esri.navigator.navigation

interface SafetyDisclaimerAcceptanceRepository {
    var isShowDisclaimer: Boolean
}
