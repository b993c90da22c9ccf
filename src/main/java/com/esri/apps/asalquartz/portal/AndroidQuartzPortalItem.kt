/*
 * Adapts a Runtime portal item to the app's PortalItem interface, exposing it only inside this
 * module.
 */
package com.esri.apps.asalquartz.portal

import com.esri.apps.asal.portal.PortalItem
import com.esri.arcgisruntime.portal.PortalItem as RuntimePortalItem

class AndroidQuartzPortalItem(
    internal val runtimePortalItem: RuntimePortalItem
) : PortalItem
