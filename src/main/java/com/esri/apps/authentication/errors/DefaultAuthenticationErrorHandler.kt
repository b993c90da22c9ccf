/*
 * Turns sign-in and portal-loading failures into user-facing outcomes by pairing each known
 * exception type with a callback that either reports a localized message or signals lost
 * connectivity. Each handler is built once as a field from the injected resource provider and
 * callbacks. The init block then registers them, followed by any caller-supplied handlers, into
 * one inner composite. Both public methods forward to that composite, so the registration order in
 * init decides which handler answers an error.
 */
package com.esri.apps.authentication.errors

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.R
import com.esri.apps.authentication.license.ExpiredLicenseException
import com.esri.apps.authentication.signin.exceptions.InvalidCertificateException
import com.esri.apps.authentication.signin.exceptions.InvalidPortalUserException
import com.esri.apps.authentication.signin.exceptions.OAuthTokenCredentialException
import com.esri.apps.authentication.signin.exceptions.PortalVersionException
import com.esri.apps.authentication.signin.exceptions.UnknownLoginTypeException
import com.esri.apps.commoncomponents.exceptions.ConnectivityException
import com.esri.apps.commoncomponents.throwable.extractCauseByType
import com.esri.arcgisruntime.io.HttpResponseException
import com.esri.arcgisruntime.security.SelfSignedCertificateException
import java.net.MalformedURLException
import java.net.UnknownHostException

/**
 * The Boolean passed to errorMessageCallback is true for the URL, server and portal-load messages.
 * It is false for user, credential, certificate, license and version messages, including those
 * taken verbatim from the exception.
 */
class DefaultAuthenticationErrorHandler(
    resourceProvider: ResourceProvider,
    errorMessageCallback: (errorMessage: String, addTrailingPeriodIfNonePresent: Boolean) -> Unit,
    noConnectivityCallback: () -> Unit,
    extraErrorHandlers: List<AuthenticationErrorHandler>? = null
) :
    AuthenticationErrorHandler {

    /**
     * Owned by this instance and filled only in the init block; canHandleError and invoke both
     * defer to it.
     */
    private val innerAuthErrorHandler = AuthenticationErrorHandlerImpl()

    // region Handler Definitions

    private val malformedUrlHandler =
        SpecificErrorTypeErrorHandler(MalformedURLException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_authentication_invalid_portal_url),
                true
            )
        })

    /**
     * An unrecognized login type is shown to the user as the server not responding, not as a
     * message of its own.
     */
    private val unknownServerTypeHandler =
        SpecificErrorTypeErrorHandler(UnknownLoginTypeException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_authentication_server_not_responding_error_message),
                true
            )
        })

    /**
     * Unlike the other handlers, this one produces no text and only fires noConnectivityCallback.
     */
    private val noConnectivityHandler =
        SpecificErrorTypeErrorHandler(ConnectivityException::class.java, errorCallback = {
            noConnectivityCallback.invoke()
        })

    //Handlers are tried in order, so a handler for a more specific case has to come before
    //a handler that catches the same exception type (or a superclass of it) more broadly.

    private val portalDownOrUnknownHandler =
        SpecificErrorTypeErrorHandler(UnknownHostException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_portal_load_error),
                true
            )
        })

    // Only claims HTTP errors whose message reports "Unauthorized"; it does nothing with them.
    private val invalidHttpCredentialsHandler =
        object : SpecificErrorTypeErrorHandler<HttpResponseException>(
            HttpResponseException::class.java,
            errorCallback = {}) {
            // Narrows the inherited type test: the base check must pass, and the
            // HttpResponseException found in the cause chain must have a message containing
            // "Unauthorized".
            override fun canHandleError(error: Throwable): Boolean {
                var superCanHandle = super.canHandleError(error)
                if (superCanHandle) {
                    val cause =
                        error.extractCauseByType(HttpResponseException::class.java)
                    // Comparing with != true also rejects a missing cause or a null message. For
                    // example, a message of "Not Found" flips the result to false, and
                    // httpNoPortalResponseHandler, registered next, accepts the same type.
                    if (cause?.message?.contains("Unauthorized") != true) {
                        superCanHandle = false
                    }
                }
                return superCanHandle
            }
        }


    /**
     * Takes HTTP errors that invalidHttpCredentialsHandler declined and reports them with the same
     * portal-load string used for UnknownHostException.
     */
    private val httpNoPortalResponseHandler =
        SpecificErrorTypeErrorHandler(HttpResponseException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_portal_load_error),
                true
            )
        })

    /**
     * Shows the exception's own localized text, so the wording comes from wherever the exception
     * was created.
     */
    private val invalidPortalUserHandler =
        SpecificErrorTypeErrorHandler(InvalidPortalUserException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                it.localizedMessage,
                false
            )
        })

    private val errorCreatingOAuthCredentialHandler =
        SpecificErrorTypeErrorHandler(OAuthTokenCredentialException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                it.localizedMessage,
                false
            )
        })

    private val invalidUserCredentialsHandler =
        SpecificErrorTypeErrorHandler(UserCredentialException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_invalid_credentials_message),
                false
            )
        })

    //Handler exists but ignores the source exception
    private val selfSignedCertificateHandler =
        SpecificErrorTypeErrorHandler(SelfSignedCertificateException::class.java, errorCallback = {
        })

    private val invalidCertificateHandler =
        SpecificErrorTypeErrorHandler(InvalidCertificateException::class.java, errorCallback = {
            val certUri = (it as InvalidCertificateException).uri
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_certificate_message, certUri),
                false
            )
        })

    /**
     * Shares the license-expired string with expiredLicenseHandler, so both exception types look
     * the same to the user.
     */
    private val licenseValidationHandler =
        SpecificErrorTypeErrorHandler(LicenseValidationException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_license_expired),
                false
            )
        })

    private val expiredLicenseHandler =
        SpecificErrorTypeErrorHandler(ExpiredLicenseException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.eaf_license_expired),
                false
            )
        })

    private val portalVersionErrorHandler =
        SpecificErrorTypeErrorHandler(PortalVersionException::class.java, errorCallback = {
            errorMessageCallback.invoke(
                resourceProvider.getString(R.string.portal_version_error_message),
                false
            )
        })
    //endregion

    init {
        // Registration order differs from declaration order: unknownServerTypeHandler sits after
        // portalDownOrUnknownHandler here, and invalidHttpCredentialsHandler must stay ahead of
        // httpNoPortalResponseHandler.
        val localHandlers: List<AuthenticationErrorHandler> = mutableListOf(
            malformedUrlHandler,
            noConnectivityHandler,
            portalDownOrUnknownHandler,
            unknownServerTypeHandler,
            invalidHttpCredentialsHandler,
            httpNoPortalResponseHandler,
            invalidPortalUserHandler,
            errorCreatingOAuthCredentialHandler,
            invalidUserCredentialsHandler,
            selfSignedCertificateHandler,
            invalidCertificateHandler,
            licenseValidationHandler,
            expiredLicenseHandler,
            portalVersionErrorHandler
        )

        innerAuthErrorHandler.authenticationErrorHandlers.addAll(localHandlers.toList())

        // Extra handlers are appended after all fourteen built-in ones; a null list is skipped and
        // an empty one adds nothing.
        extraErrorHandlers?.let {
            innerAuthErrorHandler.authenticationErrorHandlers.addAll(it.toList())
        }
    }

    /**
     * The answer depends entirely on the handlers registered in the inner composite.
     */
    override fun canHandleError(error: Throwable): Boolean =
        innerAuthErrorHandler.canHandleError(error)

    override fun invoke(error: Throwable) {
        innerAuthErrorHandler.invoke(error)
    }
}
