/*
 * Marks a function from a possibly null challenge response to a Boolean as a typed delegate.
 */
package com.esri.apps.authentication.signin.authchallenge

import com.esri.arcgisruntime.security.AuthenticationChallengeResponse

interface AcceptChallengeResponseDelegate : ((AuthenticationChallengeResponse?) -> Boolean)
