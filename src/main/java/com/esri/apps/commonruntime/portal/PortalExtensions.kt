package com.esri.apps.commonruntime.portal

import com.esri.apps.asalquartz.await
import com.esri.apps.core.strings.isNullOrEmpty
import com.esri.arcgisruntime.portal.Portal

/**
 * @returns The living atlas group query, or the default if not found.
 */
val Portal?.livingAtlasGroupQuery: String
	get() = (this?.portalInfo?.unsupportedJson?.get("livingAtlasGroupQuery") as? String)?.takeIf { it.isNotEmpty() }
		?: // Default query used when the portal does not provide one or it is empty
				"(title:\"Featured Maps And Apps\" AND owner:esri) OR (tags:\"gallery\" AND owner:Esri_cy_US)"

/**
 * A null portal or one with no organization id counts as guest or public.
 */
val Portal?.isGuestOrPublic: Boolean
	get() = this?.portalInfo?.organizationId.isNullOrEmpty()

/**
 * Reads the eueiEnabled flag; a null portal, missing key or non-Boolean value gives false.
 */
val Portal?.isAnalyticsAllowed: Boolean
	get() = this?.portalInfo?.unknownJson?.get("eueiEnabled") as? Boolean ?: false

suspend fun Portal.sendRequest(url: String) =
	sendRequestAsync(url).await()
