/*
 * Returns a new, empty GraphicsOverlay on every call, so each caller gets its own overlay
 * instance.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

/**
 * Creates instances of [GraphicsOverlay] for maneuvers.
 */
internal object ManeuverOverlayFactory : () -> GraphicsOverlay {
    override fun invoke(): GraphicsOverlay {
        val overlay = GraphicsOverlay()
        return overlay
    }
}
