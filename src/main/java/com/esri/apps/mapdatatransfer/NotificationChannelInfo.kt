package com.esri.apps.mapdatatransfer

/** Holds Notification Channel information.
 * @property id identifier
 * @property name the channel name
 * @property description the description
 */

class NotificationChannelInfo(val id: String, val name: String, val description: String )
