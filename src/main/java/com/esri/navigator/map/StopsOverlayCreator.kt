/*
 * Each call builds a new overlay through the no-argument GraphicsOverlay constructor.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal object StopsOverlayCreator : () -> GraphicsOverlay by ::GraphicsOverlay
