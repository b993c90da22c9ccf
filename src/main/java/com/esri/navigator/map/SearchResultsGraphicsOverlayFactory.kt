/*
 * Factory that returns a fresh, empty graphics overlay each time it is invoked.
 */
package com.esri.navigator.map

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal object SearchResultsGraphicsOverlayFactory : () -> GraphicsOverlay {
    override fun invoke() = GraphicsOverlay()
}
