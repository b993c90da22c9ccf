/*
 * Wraps a Graphic so its marker can be resized or faded. At construction it picks a
 * PictureMarkerSymbolAnimator if the graphic's symbol is a PictureMarkerSymbol, and none
 * otherwise. Each change writes the returned symbol back onto the graphic.
 */
package com.esri.apps.androidasalquartzcomponents.map

import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol

class GraphicAnimator(private val graphic:Graphic) {
    /**
     * Chosen once, from the symbol the graphic had when this object was created.
     */
    private val symbolAnimator = createSymbolAnimator(graphic)

    private fun createSymbolAnimator(graphic: Graphic): SymbolAnimator? {
        return when(val symbol = graphic.symbol) {
            is PictureMarkerSymbol -> {
                PictureMarkerSymbolAnimator(symbol)
            }
            else -> {
                // Other types of markers will need other handling. Only PictureMarkerSymbol is covered here.
                null
            }
        }
    }

    /**
     * Sizes are relative to the symbol's size when the animator was built, not cumulative: factor
     * 2 on a 10x10 marker gives 20x20 however often it is called. Does nothing for other symbol
     * types.
     */
    fun setScale(factor:Float) {
        symbolAnimator?.scaleGraphic(factor, factor)?.let {
            graphic.symbol = it
        }
    }

    private fun setAlpha(alpha:Float) {
        symbolAnimator?.setAlpha(alpha)?.let {
            graphic.symbol = it
        }
    }
}
