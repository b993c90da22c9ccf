package com.esri.apps.authentication.account;

import android.support.annotation.NonNull;

/**
 * Tests whether an account is valid by checking if it can be logged in with.
 */
public interface AccountValidationLayer {

    /**
     * Tests whether an account is valid by checking if it can be logged in with.
     *
     * @param account  The account to check.
     * @param listener Listens for the results of validation.
     */
    void validateAccount(@NonNull Account account, Listener listener);

    /**
     * Callbacks for when an account is validated or invalidated.
     */
    interface Listener {
        /**
         * Notifies the listener when an account is successfully validated.
         *
         * @param account The account that was validated successfully.
         */
        void onValidationSucceeded(@NonNull Account account);

        /**
         * Notifies the listener when an account could not be validated.
         *
         * @param account The account being validated.
         * @param error   The error encountered when logging into the account.
         */
        void onValidationFailed(Account account, Throwable error);
    }
}
