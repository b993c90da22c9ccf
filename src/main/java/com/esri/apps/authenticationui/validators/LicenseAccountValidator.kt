/*
 * Adapts the listener-based LicenseValidationLayer into a function that returns a
 * ListenableFuture, so callers can treat license validation as an asynchronous result.
 */
package com.esri.apps.authenticationui.validators

import android.content.Context
import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.account.AccountValidationLayer
import com.esri.apps.authentication.license.LicenseValidationLayer
import com.esri.apps.authentication.signin.AccountValidationResult
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * Validator for accounts.  The validation object performs
 * the validation via LicenseValidationLayer
 */
class LicenseAccountValidator(
        private val context: Context,
        private val licenseName: String
    ): (Account) -> ListenableFuture<AccountValidationResult> {

    /**
     * Performs validation on the provided account
     *
     * @param account Account to be validated
     * @return ListenableFuture<AccountValidationResult>
     */
    override fun invoke(account: Account): ListenableFuture<AccountValidationResult> {
        // wrapper holds the result and task is the future handed back; onDone sets wrapper before
        // running task.
        val (wrapper, task) = initListenableFuture<AccountValidationResult>()

        // A new layer is created on every invocation, bound to the configured license name.
        val validator = LicenseValidationLayer(context, licenseName)

        validator.validateAccount(account, object: AccountValidationLayer.Listener {
            override fun onValidationSucceeded(account: Account) {
                onDone(AccountValidationResult(true))
            }

            override fun onValidationFailed(account: Account?, error: Throwable?) {
                // A failure becomes a false result carrying the possibly null error, rather than a
                // failed future.
                onDone(AccountValidationResult(false, error))
            }

            private fun onDone(accountValidationResult: AccountValidationResult) {
                wrapper.set(accountValidationResult)
                task.run()
            }
        })

        // Returned before validation may have finished; callers wait on it for the result.
        return task
    }
}
