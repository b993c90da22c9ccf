/*
 * Adds a user level read from extra JSON and a suspending thumbnail fetch to PortalUser, and
 * builds an identifier of the form username@host.
 */
package com.esri.apps.commonruntime.portal

import com.esri.apps.asalquartz.await
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.core.strings.toSafeFileName
import com.esri.arcgisruntime.portal.PortalUser

val PortalUser?.userLevel: String?
	get() = this?.unknownJson?.get("level") as? String

/**
 * A unique identifier for a [PortalUser]
 */
val PortalUser.uniqueIdentifier
	get() : String {
		// On a portal the host part is its hostname; otherwise it is the organization id, or
		// "agol" when that id is empty, so "user1" becomes "user1@agol".
		val hostname = portal.run {
			if (portalInfo.isPortal)
				portal.portalInfo.portalHostname
			else
				portalInfo.organizationId.emptyToNull() ?: "agol"
		}.toSafeFileName()
		return "%s@%s".format(username, hostname)
	}

suspend fun PortalUser.awaitThumbnail() =
	fetchThumbnailAsync().await()
