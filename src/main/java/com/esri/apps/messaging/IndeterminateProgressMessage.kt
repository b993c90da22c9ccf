/*
 * Extends Message with a nullable, changeable text and title for indeterminate progress.
 */
package com.esri.apps.messaging

interface IndeterminateProgressMessage : Message {

    var message: String?
    var title: String?

}
