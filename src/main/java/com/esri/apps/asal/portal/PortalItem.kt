package com.esri.apps.asal.portal

/**
 * Represents a single item in a portal.
 */
interface PortalItem
