/*
 * Configures the ArcGIS Runtime environment once, during construction. The init block sets the
 * license, then appends user-agent info built from the app label, its version name and the user
 * id, then adds a referer header to the global request configuration.
 */
package com.esri.apps.asalquartz

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment
import com.esri.arcgisruntime.io.RequestConfiguration

import java.io.IOException

/**
 * The extension list is optional; when it is null, the license is set without extensions.
 */
internal class ArcGisApplicationInitializer(
  private val application: Application,
  runtimeLicense: String,
  private val arcGisReferrer: String,
  private val uniqueUserId: String,
  runtimeLicenseExtensions: List<String>? = null
) {
  // First word of the lower-cased application label
  private val applicationName = application.applicationInfo.loadLabel(application.packageManager).toString()
    .toLowerCase().trim().split(" ")[0]

  companion object {
    private const val TAG = "ArcGisAppInitializer"
  }

  init {
    setLicenseInfo(runtimeLicense, runtimeLicenseExtensions)
    setUserAgent()
    setReferer()
  }

  private fun setLicenseInfo(runtimeLicense: String, runtimeLicenseExtensions: List<String>?) {
    // A non-null list selects the two-argument overload, and the elvis branch only runs when the
    // list is null.
    runtimeLicenseExtensions?.also {
      ArcGISRuntimeEnvironment.setLicense(runtimeLicense, it)
    } ?: ArcGISRuntimeEnvironment.setLicense(runtimeLicense)
  }

  private fun setReferer() {
    val requestConfiguration = RequestConfiguration.getGlobalRequestConfiguration()
    // The existing headers are copied so that other global headers survive; the whole map is then
    // assigned back.
    val headers = HashMap(requestConfiguration.headers)
    headers["referer"] = arcGisReferrer
    RequestConfiguration.getGlobalRequestConfiguration().headers = headers
  }

  private fun setUserAgent() {
    try {
      RequestConfiguration.setAdditionalUserAgentInfo(createUserAgent())
    } catch (e: IOException) {
      Log.e(TAG, "Unable to set user agent", e)
    }
  }

  private fun createUserAgent(): String {
    // The version stays empty if the package lookup fails or returns null.
    var version = ""
    try {
      val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
      if (packageInfo != null) {
        version = packageInfo.versionName!!
      }
    } catch (e: PackageManager.NameNotFoundException) {
      //do nothing
    }

    // For example, the label "My Survey App" with version "1.2" and id "abc" gives "arcgis-my/1.2
    // (abc)".
    return String.format("arcgis-%s/%s (%s)", applicationName, version, uniqueUserId)
  }
}
