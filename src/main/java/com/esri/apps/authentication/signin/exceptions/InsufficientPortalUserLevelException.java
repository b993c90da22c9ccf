/*
 * Checked exception that extends InvalidPortalUserException, so catching the base also catches it;
 * each constructor passes its arguments straight to the base.
 */
package com.esri.apps.authentication.signin.exceptions;

public class InsufficientPortalUserLevelException extends InvalidPortalUserException {
    public InsufficientPortalUserLevelException(Throwable cause) {
        super(cause);
    }

    public InsufficientPortalUserLevelException(String message) {
        super(message);
    }

    public InsufficientPortalUserLevelException(String message, Throwable cause) {
        super(message, cause);
    }

}
