/*
 * Declares the analytics hook reported when a portal user signs in.
 */
package com.esri.navigator.analytics

import com.esri.arcgisruntime.portal.PortalUser

interface AuthenticationAnalytics {

    fun onSignIn(portalUser: PortalUser)
}
