/*
 * Answers Android account manager requests for this account type, served to the system through the
 * binder of AccountAuthenticationService. Only addAccount does work: it returns an intent for the
 * activity chosen by getAuthenticationActivity, carrying the caller's response so that activity
 * can report its outcome. The other requests return null, and hasFeatures answers false.
 */
package com.esri.apps.authentication.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse,
                             String accountType, String authType, String[] requiredFeatures, Bundle options) {

     //create an intent to launch the authentication activity
        Class<? extends Activity> authenticationActivityClass = getAuthenticationActivity();
        // The stored context builds an explicit intent, and because the bundle holds it under
        // KEY_INTENT rather than an account result, the account manager launches it for the
        // caller.
        Intent intent = new Intent(mContext, authenticationActivityClass);
        // The response travels as an extra so the activity can reply;
        // AccountAuthenticationActivity passes these extras back through
        // setAccountAuthenticatorResult on success.
        intent.putExtra(android.accounts.AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse);
        Bundle bundle = new Bundle();
        bundle.putParcelable(android.accounts.AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @NonNull
    public Class<? extends Activity> getAuthenticationActivity() {
        return AccountAuthenticationActivity.class;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                     android.accounts.Account account, Bundle bundle) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse,
                               android.accounts.Account account, String authType, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                    android.accounts.Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse,
                              android.accounts.Account account, String[] features) {
        // Reports false for any requested features, including an empty array.
        final Bundle result = new Bundle();
        result.putBoolean(android.accounts.AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
