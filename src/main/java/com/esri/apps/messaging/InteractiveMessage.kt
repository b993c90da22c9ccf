/*
 * Extends Message with a nullable, changeable title and text; MessageFactory receives its response
 * actions.
 */
package com.esri.apps.messaging

interface InteractiveMessage : Message {

    var title: String?
    var message: String?

}
