/*
 * Each invocation builds a new, empty GraphicsOverlay, so calls never share an instance.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal object DroppedPinGraphicsOverlayFactory : () -> GraphicsOverlay {

  override fun invoke(): GraphicsOverlay = GraphicsOverlay()

}
