package com.esri.apps.authentication.signin

import com.esri.apps.authentication.account.Account
import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * Validates a signed-in account; the future carries the validation result.
 */
typealias OnValidateAccount = (account: Account) -> ListenableFuture<AccountValidationResult>
