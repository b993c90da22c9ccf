/*
 * Subtype of InvalidPortalUserException that adds no state; callers can catch it on its own or
 * through the base type.
 */
package com.esri.apps.authentication.signin.exceptions;

public class PublicPortalUserDeniedException extends InvalidPortalUserException {
    public PublicPortalUserDeniedException(Throwable cause) {
        super(cause);
    }

    public PublicPortalUserDeniedException(String message) {
        super(message);
    }

    public PublicPortalUserDeniedException(String message, Throwable cause) {
        super(message, cause);
    }
}
