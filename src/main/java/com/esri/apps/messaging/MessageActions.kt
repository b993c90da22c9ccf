/*
 * Returns the first action with the given ID, or null. Since IDs default to 0, several actions can
 * share it.
 */
@file:JvmName("MessageActionKt")

package com.esri.apps.messaging

fun List<MessageAction>.findAction(actionId: Int) = this.firstOrNull { it.actionId == actionId }
