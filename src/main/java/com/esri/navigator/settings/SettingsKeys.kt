/*
 * Holds preference key names: fixed string constants, plus unit keys that are read from string
 * resources through resourceProvider each time they are accessed.
 */
package com.esri.navigator.settings

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.navigator.R

object SettingsKeys {

  const val UNIQUE_USER_ID = "unique_user_id"

  const val IS_OPTIMIZE_ROUTE = "settings_optimize_route_key"

  const val IS_DEVELOPER_SETTINGS_ENABLED = "developer_settings_enabled"

  const val IS_NAVIGATION_LOGGING_ENABLED = "runtime_routing_logging_enabled"

  const val IS_ANALYTICS_ALLOWED = "is_analytics_allowed"

  const val CACHED_PORTAL_USER_IDENTIFIER = "portal_user_identifier"

  val unitsKey: String
    get() = resourceProvider.getString(R.string.units_key)

  val unitsKeyMetric: String
    get() = resourceProvider.getString(R.string.unit_metric_key)

  val unitsKeyUsStandard: String
    get() = resourceProvider.getString(R.string.unit_us_standard_key)

  /**
   * Must be assigned before unitsKey, unitsKeyMetric or unitsKeyUsStandard is read, or the
   * lateinit access throws UninitializedPropertyAccessException.
   */
  lateinit var resourceProvider: ResourceProvider
}
