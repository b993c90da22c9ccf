/*
 * Another InvalidPortalUserException subtype whose constructors only forward message and cause, so
 * only its type tells it apart.
 */
package com.esri.apps.authentication.signin.exceptions;

public class UnlicensedPortalUserException extends InvalidPortalUserException {
    public UnlicensedPortalUserException(Throwable cause) {
        super(cause);
    }

    public UnlicensedPortalUserException(String message) {
        super(message);
    }

    public UnlicensedPortalUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
