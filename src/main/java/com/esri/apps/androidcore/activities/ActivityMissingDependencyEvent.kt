/*
 * Event carrying an optional description of a missing activity dependency.
 */
package com.esri.apps.androidcore.activities

class ActivityMissingDependencyEvent(val description: String? = null)
