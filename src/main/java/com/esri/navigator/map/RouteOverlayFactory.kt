/*
 * Factory that produces a new, empty graphics overlay on every call.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal object RouteOverlayFactory : () -> GraphicsOverlay {
    override fun invoke() = GraphicsOverlay()
}
