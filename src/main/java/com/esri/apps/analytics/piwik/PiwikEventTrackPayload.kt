/*
 * Piwik event fields; name and value are optional, action defaults empty.
 */
package com.esri.apps.analytics.piwik

data class PiwikEventTrackPayload(val category: String, val action: String = "", val name: String? = null, val value: Float? = null)
