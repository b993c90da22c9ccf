/*
 * Picks the OAuth redirect URI for a portal URL by fetching the portal's self data and checking
 * whether it supports browser sign-in. A result future is created up front and completed from the
 * fetch callbacks. It gets the browser-capable URI when browser sign-in is supported, and the
 * default URI otherwise or when the fetch fails. Both URIs and the minimum portal version come
 * from string resources, and each is read lazily on first use.
 */
package com.esri.apps.authentication.signin

import android.util.Log
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.R
import com.esri.apps.authentication.VersionComparator
import com.esri.apps.legacy.utils.PortalUtils
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import org.json.JSONException
import org.json.JSONObject

class RedirectUriProviderImpl(
  private val resourceProvider: ResourceProvider
) : RedirectUriProvider {
  companion object {
    private const val TAG = "RedirectUriProviderImpl"
  }

  private val minimumPortalVersionForBrowserAuth: String by lazy {
    resourceProvider.getString(R.string.eaf_minimum_portal_version_for_browser_auth)
  }

  private val defaultRedirectUri: String by lazy {
    resourceProvider.getString(R.string.eaf_default_oauth_redirect_uri)
  }

  private val browserSupportedRedirectUri: String by lazy {
    resourceProvider.getString(R.string.eaf_oauth_redirect_uri)
  }

  override fun getRedirectUri(url: String): ListenableFuture<String> {
    val (callable, task) = initListenableFuture<String>()

    // Every path through the two callbacks ends here, so the returned future receives a value
    // whether or not the fetch succeeds.
    fun completeFuture(redirectUri: String) {
      callable.set(redirectUri)
      task.run()
    }

    // False is passed as the Portal's login-required flag, so the self data is fetched without
    // signing in.
    val portalSelfDataFuture = PortalUtils.fetchPortalSelfData(Portal(url, false))
    portalSelfDataFuture.addCallback(
      { jsonObject: JSONObject? ->
        if (isBrowserAuthSupported(jsonObject)) {
          Log.d(TAG, "Browser auth supported for $url")
          completeFuture(browserSupportedRedirectUri)
        } else {
          Log.d(TAG, "Browser auth not supported for $url")
          completeFuture(defaultRedirectUri)
        }
      },
      { e: Throwable? ->
        Log.e(TAG, "Failure fetching Portal's self data", e)
        completeFuture(defaultRedirectUri)
      }
    )

    return task
  }

  private fun isBrowserAuthSupported(jsonObject: JSONObject?): Boolean {
    if (jsonObject == null) {
      return false
    }
    // Any failure here yields false, which selects the default redirect URI. Examples are a
    // missing isPortal or currentVersion field, or an exception from the version comparison.
    return try {
      isBrowserAuthSupported(getIsPortal(jsonObject), getCurrentVersion(jsonObject))
    } catch (error: Throwable) {
      false
    }
  }

  // Non-portal servers always support browser auth; portals only from the minimum version on
  private fun isBrowserAuthSupported(
    isPortal: Boolean,
    currentVersion: String
  ): Boolean {
    // When isPortal is false, the version comparison is skipped. A compare result of zero counts
    // as supported, so a portal exactly at the minimum version qualifies.
    return !isPortal || VersionComparator()
      .compare(currentVersion, minimumPortalVersionForBrowserAuth) >= 0
  }

  @Throws(JSONException::class)
  private fun getIsPortal(jsonObject: JSONObject): Boolean {
    // getBoolean throws JSONException when the field is missing or is not boolean-like. The caller
    // catches it.
    return jsonObject.getBoolean("isPortal")
  }

  @Throws(JSONException::class)
  private fun getCurrentVersion(jsonObject: JSONObject): String {
    // getString turns non-string values into strings, so it throws only when the field is missing
    // or null.
    return jsonObject.getString("currentVersion")
  }
}
