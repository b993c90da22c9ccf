package com.esri.apps.asal.portal

/**
 * Provides access to a collection of [PortalItem]'s.
 */
interface Portal
