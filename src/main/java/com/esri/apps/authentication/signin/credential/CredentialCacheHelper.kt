package com.esri.apps.authentication.signin.credential

import android.util.Log

import com.esri.arcgisruntime.security.AuthenticationChallenge
import com.esri.arcgisruntime.security.AuthenticationManager
import com.esri.arcgisruntime.security.Credential
import com.esri.arcgisruntime.security.UserCredential

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads stored credentials back out of the runtime credential cache's JSON form to answer a new
 * challenge.
 */
object CredentialCacheHelper {
    private val TAG = "CredentialCacheHelper"
    private val SERVER_CONTEXT = "serverContext"
    private val CREDENTIAL = "credential"
    private val USERNAME = "username"
    private val PASSWORD = "password"

    /**
     * Returns the first cached entry whose server context is a path prefix of the challenge URI and
     * that holds both a username and a password; otherwise null, including when the challenge has
     * no remote resource or the JSON cannot be parsed.
     */
    fun getCredentialForAuthenticationChallenge(authenticationChallenge: AuthenticationChallenge): Credential? {
        val uri = authenticationChallenge.remoteResource?.uri
        if (uri != null) {
            try {
                // A JSONException here or in any later entry stops the whole search, so one
                // malformed entry hides later matches.
                val jsonArray = JSONArray(AuthenticationManager.CredentialCache.toJson())
                for (i in 0 until jsonArray.length()) {
                    val jsonObj = jsonArray.getJSONObject(i)
                    val serverContext = jsonObj.getString(SERVER_CONTEXT)
                    if (uri == serverContext || uri.startsWith(serverContext.trimEnd('/') + "/")) {
                        val credentialJson = jsonObj.getString(CREDENTIAL)
                        val credentialJsonObj = JSONObject(credentialJson)
                        // Entries without both fields, such as token or certificate credentials,
                        // are skipped rather than returned.
                        if (credentialJsonObj.has(USERNAME) && credentialJsonObj.has(PASSWORD)) {
                            val username = credentialJsonObj.getString(USERNAME)
                            val password = credentialJsonObj.getString(PASSWORD)
                            return UserCredential(username, password)
                        }
                    }
                }
            } catch (e: JSONException) {
                Log.w(TAG, "Failed parsing JSON from AuthenticationManager.CredentialCache", e)
            }
        }

        return null
    }
}
