/*
 * Declares a factory that makes a portal item for an item id.
 */
package com.esri.navigator.dependencies.factories

import com.esri.apps.asal.portal.Portal
import com.esri.apps.asal.portal.PortalItem

interface PortalItemFactory {
  fun create(portal: Portal, itemId: String): PortalItem
}
