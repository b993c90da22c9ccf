/*
 * Declares signing accounts in and out. Outcomes are reported through events, and asynchronous
 * results come back as futures.
 */
package com.esri.apps.authentication.signin

import com.esri.apps.authentication.account.Account
import com.esri.apps.event.Event
import com.esri.arcgisruntime.concurrent.ListenableFuture

interface AuthenticationService {
  val signOutEvent: Event<Account>
  val signInSuccessEvent: Event<Account>
  /**
   * Each error event pairs the account that failed, which may be null, with its cause.
   */
  val signInErrorEvent: Event<Pair<Account?, Throwable>>
  val canceledSignOutEvent: Event<Unit>
  val startSignInEvent: Event<Unit>

  val lastUsedAccount: Account?
  var isNetworkConnectionRequiredForSignIn: Boolean

  fun signIn(account: Account): ListenableFuture<Account>
  /**
   * Each validator returns a future result for the account, and the returned future's account
   * value may be null.
   */
  fun signInWithLastUsedAccount(accountValidators: Collection<(Account) -> ListenableFuture<AccountValidationResult>>? = null): ListenableFuture<Account?>
  fun signOut()
  fun canceledSignOut()
}
