package com.esri.apps.androidasalquartzcomponents.map

import com.esri.arcgisruntime.symbology.Symbol

/**
 * A minimal interface defining the necessary functions for handling animations of symbols for graphics.
 */
internal interface SymbolAnimator {
    /**
     * Function is responsible for scaling the graphic itself and calling the relevant functions to apply to the marker symbol.
     */
    fun scaleGraphic(xFactor: Float, yFactor: Float): Symbol

    /**
     * Function is responsible for setting the new alpha (transparency) of graphic.
     */
    fun setAlpha(alpha: Float): Symbol
}
