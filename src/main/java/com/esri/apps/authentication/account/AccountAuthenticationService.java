package com.esri.apps.authentication.account;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

/**
 * This service exposes the account authenticator to the system through onBind.
 */
public class AccountAuthenticationService extends Service {
 
    private AbstractAccountAuthenticator mAuthenticator;
    
    @Override
    public void onCreate() {
        super.onCreate();
        //create an account authenticator 
        mAuthenticator = createAccountAuthenticator();
    }
 
    @Override
    public IBinder onBind(Intent intent) {
        //return the account authenticator 
        return mAuthenticator.getIBinder();
    }

    /**
     * Creates a basic {@link AccountAuthenticator}. Can be overridden for custom operation.
     * @return the account authenticator used by this service
     */
    @NonNull
    public AbstractAccountAuthenticator createAccountAuthenticator() {
        // Subclasses can override createAccountAuthenticator to bind a different authenticator.
        return new AccountAuthenticator(this);
    }
}
