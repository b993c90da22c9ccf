/*
 * Marks a temporary Message; it adds nothing beyond show, dismiss and their events.
 */
package com.esri.apps.messaging

interface TransientMessage : Message
