/*
 * Makes portal items by building the runtime's own portal item and converting it to the app's
 * type.
 */
package com.esri.navigator.dependencies.factories

import com.esri.apps.asal.portal.Portal
import com.esri.apps.asal.portal.PortalItem
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.asalquartz.toQuartzType

class PortalItemFactoryImpl : PortalItemFactory {

  /**
   * The portal is converted to the runtime type first, then the result is converted back.
   */
  override fun create(portal: Portal, itemId: String): PortalItem {
    return com.esri.arcgisruntime.portal.PortalItem(portal.toQuartzType(), itemId).toAsalType()
  }
}
