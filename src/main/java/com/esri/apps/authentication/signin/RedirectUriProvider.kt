/*
 * Declares choosing, asynchronously, the OAuth redirect URI to use for a portal URL.
 */
package com.esri.apps.authentication.signin

import com.esri.arcgisruntime.concurrent.ListenableFuture

interface RedirectUriProvider {
  fun getRedirectUri(url:String): ListenableFuture<String>
}
