package com.esri.apps.authentication.signin.oauth;

import com.esri.arcgisruntime.security.OAuthTokenCredential;

import java.util.EventObject;
import java.util.concurrent.CancellationException;

public final class OAuthCompletedEvent extends EventObject {
    /**
     * Matched as a substring of the error message, so any error whose text contains this phrase
     * counts as a cancellation.
     */
    public static final String CANCELLATION_MESSAGE = "user denied";
    private final OAuthTokenCredential mCredential;
    private final Exception mException;

    protected OAuthCompletedEvent(final OAuthView source, final OAuthTokenCredential credential) {
        this(source, credential, null);
    }

    protected OAuthCompletedEvent(final OAuthView source, final Exception error) {
        this(source, null, error);
    }

    /**
     * @param source     The view from which the credential is from.
     * @param credential A valid OAuthTokenCredential.
     * @param error      The error message being reported.
     */
    private OAuthCompletedEvent(final OAuthView source, final OAuthTokenCredential credential,
                                final Exception error) {
        // EventObject rejects a null source, so both constructors need a non-null OAuthView.
        super(source);
        mCredential = credential;
        mException = error;

    }

    /**
     * @return The OAuthView that originated this event.
     */
    @Override
    public OAuthView getSource() {
        return (OAuthView) super.source;
    }

    /**
     * @return True when the sign in operation failed, false otherwise.
     */
    public boolean hasFailed() {
        return mException != null;
    }

    /**
     * @return True when the reported error message contains the cancellation message.
     */
    public boolean isCanceled() {
        // getMessage() may be null, and then this returns false.
        return mException != null && mException.getMessage() != null
                && mException.getMessage().contains(CANCELLATION_MESSAGE);
    }

    /**
     * @return The error that was reported or null when no error occurred.
     */
    public Throwable getError() {
        if (mException == null) {
            return null;
        }

        // A canceled error comes back as a new CancellationException that keeps only the message,
        // not the original cause.
        if (isCanceled()) {
            // Wrap the exception showing it as a CancellationException.
            return new CancellationException(mException.getMessage());
        } else {
            return mException;
        }
    }

    /**
     * @return The credential being returned or null when the sign in operation was not successfull.
     */
    public OAuthTokenCredential getCredential() {
        return mCredential;
    }
}
