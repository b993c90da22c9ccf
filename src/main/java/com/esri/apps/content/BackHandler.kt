/*
 * Declares a single back-navigation hook that returns a Boolean.
 */
package com.esri.apps.content

interface BackHandler {
    fun goBack(): Boolean
}
