/*
 * Checked base exception for rejected portal users; the other exception types here extend it, and
 * each constructor forwards to Exception.
 */
package com.esri.apps.authentication.signin.exceptions;

public class InvalidPortalUserException extends Exception {
    public InvalidPortalUserException(Throwable cause) {
        super(cause);
    }

    public InvalidPortalUserException(String message) {
        super(message);
    }

    public InvalidPortalUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
