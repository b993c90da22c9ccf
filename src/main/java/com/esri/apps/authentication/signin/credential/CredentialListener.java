/*
 * Receives the outcome of a sign-in: either a credential or a failure.
 */
package com.esri.apps.authentication.signin.credential;

import com.esri.arcgisruntime.security.Credential;

public interface CredentialListener {

    void onCredentialReceived(final Credential credential);

    void onError(final Throwable t);
}
