/*
 * Extension predicates that test an AuthenticationChallenge's type against the OAuth credential or
 * user credential types, used to route challenges.
 */
@file:JvmName("AuthenticationChallengeHandlerImplKt")

package com.esri.apps.authentication.signin.authchallenge

import com.esri.arcgisruntime.security.AuthenticationChallenge

internal fun AuthenticationChallenge.isOAuthCredentialChallenge() =
    type == AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE

internal fun AuthenticationChallenge.isUserCredentialChallenge() =
    type == AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE
