/*
 * Extends Message with a changeable integer progress value; no range is enforced here.
 */
package com.esri.apps.messaging

interface ProgressMessage : Message {

    var progress: Int

}
