/*
 * Callback pair through which sign-in reports either a finished account or a failure.
 */
package com.esri.apps.authentication.signin;

import android.support.annotation.NonNull;

import com.esri.apps.authentication.account.Account;

public interface SignInListener {
    void onSignInFinished(@NonNull Account account);
    void onSignInError(Account account, @NonNull Throwable throwable);
}
