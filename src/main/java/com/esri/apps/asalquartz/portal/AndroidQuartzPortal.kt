/*
 * Adapts an ArcGIS Runtime portal to the app's Portal interface.
 */
package com.esri.apps.asalquartz.portal

import com.esri.apps.asal.portal.Portal
import com.esri.arcgisruntime.portal.Portal as RuntimePortal

class AndroidQuartzPortal(
    internal val runtimePortal: RuntimePortal
) : Portal
