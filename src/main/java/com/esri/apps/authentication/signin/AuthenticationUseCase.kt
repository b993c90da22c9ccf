/*
 * Declares the sign-in flow for ArcGIS Online or a given portal URL. It exposes events for errors,
 * SSL denial, loading and sign-in, along with validators that check the URL before loading and
 * check the account afterward.
 */
package com.esri.apps.authentication.signin

import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.errors.AuthenticationErrorHandler
import com.esri.apps.event.Event
import com.esri.arcgisruntime.concurrent.ListenableFuture

interface AuthenticationUseCase {
  val errorEvent: Event<AuthenticationErrorEventPayload>
  val onSslCertificateDeniedEvent: Event<Unit>
  val onSignInEvent: Event<Unit>
  val loadingPortalEvent: Event<Boolean>
  var authenticationErrorHandler: AuthenticationErrorHandler
  val preLoadValidators: Collection<suspend (url: String) -> PreLoadValidationResult>
  /**
   * This collection is mutable, so callers can add account checks. preLoadValidators is read-only,
   * and its entries are suspend functions that take a URL.
   */
  val accountValidators: MutableCollection<(account: Account) -> ListenableFuture<AccountValidationResult>>

  fun retry()
  fun cancel()

  fun authenticateForAgol()
  fun authenticateForPortal(portalUrl: String)
}
