package com.esri.apps.androidasalquartzcomponents.map

import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol

/**
 * An instance of PictureMarkerSymbolAnimator to handle animation of PictureMarkerSymbols (symbols defined by an image).
 */
internal class PictureMarkerSymbolAnimator(
        private val pictureMarkerSymbol: PictureMarkerSymbol
): SymbolAnimator {
    /**
     * Sizes are captured once so each scale is relative to the original, not compounding; 20 wide
     * scaled by 1.5 then 2 gives 40, not 60.
     */
    private val originalWidth: Float = pictureMarkerSymbol.width
    private val originalHeight: Float = pictureMarkerSymbol.height

    override fun scaleGraphic(xFactor: Float, yFactor: Float): Symbol {
        // Update the symbol's size to the scaled size of its original size.
        pictureMarkerSymbol.width = originalWidth * xFactor
        pictureMarkerSymbol.height = originalHeight * yFactor
        return pictureMarkerSymbol
    }

    /**
     * The symbol is changed in place and returned so the caller can reassign it to its graphic.
     */
    override fun setAlpha(alpha: Float): Symbol {
        pictureMarkerSymbol.opacity = alpha
        return pictureMarkerSymbol
    }
}
