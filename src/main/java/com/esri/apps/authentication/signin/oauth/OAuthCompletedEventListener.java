package com.esri.apps.authentication.signin.oauth;

import com.esri.apps.commoncomponents.security.SslErrorHandler;

/**
 * Definition for the listeners subscribing to the OAuthView output event.
 */
public interface OAuthCompletedEventListener {

    /**
     * Called when the oauth operation has completed.
     *
     * @param event The resulting event.
     */
    void onOAuthCompleted(final OAuthCompletedEvent event);

    /**
     * Called when a ssl error ocurred.
     *
     * @param sslErrorHandler Object with information relative to the ssl error.
     * @param error           Detailed error information.
     * @param url             The url where the error originated.
     */
    void onOAuthSslError(SslErrorHandler sslErrorHandler, Throwable error, String url);

}
