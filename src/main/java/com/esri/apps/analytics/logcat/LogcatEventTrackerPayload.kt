/*
 * Logcat event fields; only category is required.
 */
package com.esri.apps.analytics.logcat

class LogcatEventTrackerPayload(val category: String, val action: String = "", val name: String? = null, val value: Float? = null)
