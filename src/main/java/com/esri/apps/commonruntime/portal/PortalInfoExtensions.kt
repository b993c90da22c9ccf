/*
 * Reads the portal hostname and current version from a nullable PortalInfo's extra JSON maps,
 * giving null when the info or key is missing or the value is not a String.
 */
package com.esri.apps.commonruntime.portal

import com.esri.arcgisruntime.portal.PortalInfo

private const val PORTAL_HOSTNAME_PROPERTY = "portalHostname"
val PortalInfo?.portalHostname
	get() = this?.unsupportedJson?.get(PORTAL_HOSTNAME_PROPERTY) as? String

private const val PORTAL_CURRENT_VERSION_PROPERTY = "currentVersion"
val PortalInfo?.currentVersion
	get() = this?.unknownJson?.get(PORTAL_CURRENT_VERSION_PROPERTY) as? String
